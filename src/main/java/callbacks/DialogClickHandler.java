package callbacks;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Cancel button of a swipe dialog: rebinds the row at position, which brings the swiped row back,
 * and dismisses the dialog. Every mode does the same.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int mode;

    public DialogClickHandler(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        adapter.notifyItemChanged(position);
        dialog.dismiss();
    }
}
