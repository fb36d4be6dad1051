/*
 * Holds the four text views of one item_contraction row, so each bind reuses them instead of
 * searching the view again.
 */
package app.contraction;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Its text fields are null until ContractionAdapter.onCreateViewHolder assigns them.
 */
public final class ContractionViewHolder extends RecyclerView.ViewHolder {
    public TextView startText;
    public TextView endText;
    public TextView durationText;
    public TextView intervalText;

    public ContractionViewHolder(View view) {
        super(view);
    }
}
