/*
 * Row holder for category cards; CategoriesAdapter fills in its three view fields right after
 * inflation.
 */
package app.names.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class NameViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public ImageView image;
    public TextView nameText;

    public NameViewHolder(View itemView) {
        super(itemView);
    }
}
