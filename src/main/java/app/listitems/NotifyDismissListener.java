/*
 * Cancel-button handler for the hospital bag dialogs. It rebinds the row at position so the swiped
 * row is drawn again, then dismisses the dialog. Mode 0 and every other mode run the same two
 * steps.
 */
package app.listitems;

import android.content.DialogInterface;

public final class NotifyDismissListener implements DialogInterface.OnClickListener {
    public final HospitalBagAdapter adapter;
    public final int position;
    public final int mode;

    public NotifyDismissListener(HospitalBagAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                adapter.notifyItemChanged(position);
                dialog.dismiss();
                break;
            default:
                adapter.notifyItemChanged(position);
                dialog.dismiss();
                break;
        }
    }
}
