/*
 * Answers a dialog button for CategoryAdapter by rebinding the row at the stored position and
 * dismissing the dialog. Both branches of the mode switch take these same steps, so mode 0, mode 1
 * and any other value behave alike.
 */
package app.questions2;

import android.content.DialogInterface;

public final class ItemChangeDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CategoryAdapter adapter;
    public final int position;

    public ItemChangeDialogListener(final CategoryAdapter adapter, final int position, final int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.mode) {
            case 0:
                this.adapter.notifyItemChanged(this.position);
                dialogInterface.dismiss();
                return;
            default:
                this.adapter.notifyItemChanged(this.position);
                dialogInterface.dismiss();
                return;
        }
    }
}
