/*
 * Serves both roles in the visit-type dialog built by VisitTypeChooserClickListener: mode 0
 * handles taps on list rows, and any other mode handles the done button.
 */
package app.listeners3;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {

    public final VisitTypeChooserClickListener owner;
    public final int mode;

    public ChoiceDialogClickListener(VisitTypeChooserClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                VisitTypeChooserClickListener owner = this.owner;
                // which is the tapped row here, so the text view follows each tap at once, before
                // done is pressed.
                owner.valueView.setText(owner.items[which]);
                return;
            }
            default:
                // For a button click, which is a button constant rather than a row, so the chosen
                // row is read from the dialog's list view instead.
                this.owner.activity.selectedOption = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                dialog.dismiss();
                return;
        }
    }
}
