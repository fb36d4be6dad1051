/*
 * Handles both callbacks of the visit-type dialog opened by EditItemClickListener, chosen by kind.
 * Kind 0 is a row click and writes that row's type name into the listener's text view. Any other
 * kind is the positive button: it stores the checked row in the adapter's selectedPosition and
 * closes the dialog.
 */
package app.visit;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final EditItemClickListener listener;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                TextView tv = this.listener.textView;
                VisitAdapter adapter = this.listener.adapter;
                // For a row click, which is the row index and goes straight into typeNames.
                tv.setText(adapter.typeNames[which]);
                return;
            default:
                VisitAdapter adapter2 = this.listener.adapter;
                // The checked row is read from the dialog's list because a button click's which
                // value is a button id, not a row.
                adapter2.selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                dialog.dismiss();
                return;
        }
    }

    public DialogClickListener(EditItemClickListener listener, int i) {
        this.kind = i;
        this.listener = listener;
    }
}
