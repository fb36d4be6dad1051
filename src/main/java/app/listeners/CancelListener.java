package app.listeners;

import android.content.DialogInterface;

import app.names.ui2.NamesAdapter;

/**
 * Negative button of the delete-name dialog: redraws the swiped row at position, so it slides
 * back, and closes the dialog.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final NamesAdapter adapter;
    public final int position;
    public final int mode;

    public CancelListener(NamesAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        adapter.notifyItemChanged(position);
        dialog.dismiss();
    }
}
