/*
 * Row holder with two text views; the adapter sets both fields right after inflating.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DoubleTextHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView valueView;
    public DoubleTextHolder(View v) { super(v); }
}
