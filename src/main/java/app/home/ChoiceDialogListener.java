/*
 * Handles clicks in ItemPickerClickListener's single-choice dialog: tapping an item updates the
 * owner's label, and pressing OK stores the checked position.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ItemPickerClickListener owner;

    public ChoiceDialogListener(ItemPickerClickListener parent, int which) {
        mode = which;
        owner = parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Mode 0 is the item listener, whose which is the tapped index into items. The other mode
        // is the positive button, whose which is a button constant, so it reads the position from
        // the ListView instead.
        switch (mode) {
            case 0: {
                owner.textView.setText(owner.items[which]);
                break;
            }

            default: {
                AlertDialog dialog = (AlertDialog) dialogInterface;
                ListView listView = dialog.getListView();
                owner.fragment.selectedItem = listView.getCheckedItemPosition();

                dialogInterface.dismiss();
                break;
            }
        }
    }
}
