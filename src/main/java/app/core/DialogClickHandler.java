package app.core;

import android.content.DialogInterface;

import yads.m90;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickHandler(int kind) {
        this.kind = kind;
    }

    private final void ignoreClick(DialogInterface dialog, int id) {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 0 and 1 forward to m90. Kind 2 leaves the dialog open, and kind 3 and above
        // dismiss it.
        switch (this.kind) {
            case 0: m90.b(dialogInterface, i); return;
            case 1: m90.a(dialogInterface, i); return;
            case 2: break;
            case 3: dialogInterface.dismiss(); break;
            default: dialogInterface.dismiss(); return;
        }
    }
}
