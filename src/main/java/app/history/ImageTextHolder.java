/*
 * Holds a visit row's views; amountView receives the visit's label from the adapter's unitLabels.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView amountView;
    public TextView dateView;

    public ImageTextHolder(View v) {
        super(v);
    }
}
