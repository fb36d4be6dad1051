/*
 * Dialog button handler that rebinds one adapter row and then closes the dialog. Case 0 and the
 * default branch share one body, so every mode, including the 0 and 1 that EditableTaskAdapter
 * passes, does the same thing.
 */
package app.todo.ui;

import android.content.DialogInterface;

public final class EditableDialogClickListener implements DialogInterface.OnClickListener{

    public final EditableTaskAdapter adapter;
    public final int position;
    public final int mode;

    public EditableDialogClickListener(EditableTaskAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch(mode){
            case 0:
            default:
                // Rebinding redraws the row that was swiped to open this dialog, so it no longer
                // shows its swiped state.
                adapter.notifyItemChanged(position);
                dialogInterface.dismiss();
                break;
        }
    }
}
