/*
 * Handles the Cancel button of the adapter's edit and delete dialogs. Both branches rebind the row
 * at the stored position and dismiss the dialog, and the edit branch also logs that position and
 * the next one. Any mode value other than 0 takes the second branch.
 */
package app.weight.ui;

import android.content.DialogInterface;
import android.util.Log;

public final class WeightDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode; // 0 => Edit dialog, 1 => Delete dialog
    public final WeightAdapter adapter;
    public final int position;

    public WeightDialogClickListener(WeightAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                int pos = this.position;
                Log.e("WEIGHT_TAG", "position " + pos + "| position_next " + (pos + 1));
                WeightAdapter adapter = this.adapter;
                adapter.notifyItemChanged(pos);
                dialog.dismiss();
                break;
            }
            default: {
                WeightAdapter adapter = this.adapter;
                adapter.notifyItemChanged(this.position);
                dialog.dismiss();
                break;
            }
        }
    }
}
