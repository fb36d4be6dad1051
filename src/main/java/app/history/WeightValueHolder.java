/*
 * Holds the text view that shows one weight value with its unit.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WeightValueHolder extends RecyclerView.ViewHolder {
    public TextView valueView;
    public WeightValueHolder(View v) { super(v); }
}
