/*
 * Dialog button listener whose action depends only on kind; the button index is ignored. Kind 2
 * does nothing, and every other value, including 0, 1 and negatives, dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickHandler(int kind) {
        this.kind = kind;
    }

    private final void ignoreClick(DialogInterface dialog, int id) {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 2 leaves the dialog open, and kind 3 and above dismiss it.
        switch (this.kind) {
            case 2: break;
            case 3: dialogInterface.dismiss(); break;
            // Return and break end the method the same way here.
            default: dialogInterface.dismiss(); return;
        }
    }
}
