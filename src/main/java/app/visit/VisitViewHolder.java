/*
 * Holds the views of one visit row. Each field is null until VisitAdapter.onCreateViewHolder fills
 * it after construction, and iconView stays null when the layout lacks that view.
 */
package app.visit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class VisitViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView dateView;
    public TextView rangeView;
    public TextView typeView;
    public CardView cardView;
    public ImageView iconView;

    public VisitViewHolder(View itemView) {
        super(itemView);
    }
}
