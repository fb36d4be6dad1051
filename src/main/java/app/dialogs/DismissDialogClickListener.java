/*
 * Closes the dialog whose button was clicked, with the mode fixed at construction choosing the
 * branch, so one class serves many dialogs that need only a plain dismissing button. The which
 * argument is ignored, so positive, negative and neutral buttons behave alike.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor; VisitorDialogClickListener, for example, passes 0 for its
     * Cancel button.
     */
    public final int mode;

    public DismissDialogClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Modes 16 and 18 leave the dialog open
        switch (mode) {
            // Here break and return end the method the same way because nothing follows the
            // switch, so mixing them changes nothing.
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                break;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            case 4:
                dialogInterface.dismiss();
                return;
            case 5:
                dialogInterface.dismiss();
                return;
            case 6:
                dialogInterface.dismiss();
                return;
            case 7:
                dialogInterface.dismiss();
                return;
            case 8:
                dialogInterface.dismiss();
                return;
            case 9:
                dialogInterface.dismiss();
                return;
            case 10:
                dialogInterface.dismiss();
                return;
            case 11:
                dialogInterface.dismiss();
                return;
            case 12:
                dialogInterface.dismiss();
                return;
            case 13:
                dialogInterface.dismiss();
                return;
            case 14:
                dialogInterface.dismiss();
                return;
            case 15:
                dialogInterface.dismiss();
                return;
            case 16:
                break;
            case 17:
                dialogInterface.dismiss();
                break;
            case 18:
                return;
            // Any value outside 0 to 18, such as 19 or -1, lands here and dismisses.
            default:
                dialogInterface.dismiss();
        }
    }
}
