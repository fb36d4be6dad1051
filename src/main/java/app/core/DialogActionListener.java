package app.core;

import android.content.DialogInterface;

import app.functions.a_2;

import yads.m90;

/**
 * Dialog button listener that passes the dialog and the pressed button index to a static handler
 * chosen by kind. Kind 0 needs the owner to be an app.functions a_2; any other kind needs the
 * presenter g_2 type. A mismatched owner throws ClassCastException only when a button is clicked.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogActionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: m90.a((a_2) this.owner, dialog, which); break;
            default: com.vungle.ads.internal.presenter.g_2.a((com.vungle.ads.internal.presenter.g_2) this.owner, dialog, which); break;
        }
    }
}
