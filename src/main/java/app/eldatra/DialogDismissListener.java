/*
 * Cancel-button handler for the birth-plan swipe dialogs: it asks the adapter to rebind the row at
 * position, then dismisses the dialog.
 */
package app.eldatra;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final EldaTraAdapter adapter;
    public final int position;
    public final int mode;

    public DialogDismissListener(EldaTraAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both branches do the same work, so modes 0 and 1 behave identically.
        switch (mode) {
            case 0 -> {
                adapter.notifyItemChanged(position);
                dialog.dismiss();
            }
            default -> {
                adapter.notifyItemChanged(position);
                dialog.dismiss();
            }
        }
    }
}
