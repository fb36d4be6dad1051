/*
 * Handles the negative button of ProductAdapter's rename and delete dialogs. It rebinds the swiped
 * row at the stored position so it is drawn again in place, then closes the dialog.
 */
package app.shop;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ProductAdapter adapter;
    public final int position;

    public DialogClickListener(ProductAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ProductAdapter passes 0 from the rename dialog and 1 from the delete dialog; both values
        // take the same steps here.
        switch (this.mode) {
            case 0:
                this.adapter.notifyItemChanged(this.position);
                dialog.dismiss();
                break;
            default:
                this.adapter.notifyItemChanged(this.position);
                dialog.dismiss();
        }
    }
}
