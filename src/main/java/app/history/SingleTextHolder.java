/*
 * Holds the one text view of a date header row in the history list.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleTextHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public SingleTextHolder(View v) { super(v); }
}
