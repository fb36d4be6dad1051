/*
 * Dialog dismiss listener that writes two values to the SharedPreferences held in a
 * MultiListener's target field. The switch has only a default branch, so every kind takes the same
 * path.
 */
package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.bridge.MultiListener;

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
            default: {
                // Dismissing the permission prompt records the time and stops further prompts
                MultiListener holder = (MultiListener) this.source;
                // Throws ClassCastException unless holder.target is a SharedPreferences.
                SharedPreferences preferences = (SharedPreferences) holder.target;
                // Each write opens its own editor and calls apply, which commits in memory at once
                // and writes to disk in the background. The timestamp is therefore stored even if
                // the second edit is not.
                preferences.edit().putLong("last_permission_prompt", System.currentTimeMillis()).apply();
                preferences.edit().putBoolean("permission_disabled", true).apply();
                break;
            }
        }
    }
}
