package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.bridge.MultiListener;
import yads.ci0;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object source;

    public DismissListener(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: ci0.a((ci0) this.source, dialogInterface); break;
            case 1: com.vungle.ads.internal.presenter.g_2.b((com.vungle.ads.internal.presenter.g_2) this.source, dialogInterface); break;
            default: {
                // Dismissing the permission prompt records the time and stops further prompts
                MultiListener holder = (MultiListener) this.source;
                // Throws ClassCastException unless holder.preferences is a SharedPreferences.
                SharedPreferences preferences = (SharedPreferences) holder.preferences;
                // Two separate apply() calls commit as two edits, so a reader between them can see
                // the wall-clock timestamp without the disabled flag.
                preferences.edit().putLong("last_permission_prompt", System.currentTimeMillis()).apply();
                preferences.edit().putBoolean("permission_disabled", true).apply();
                break;
            }
        }
    }
}
