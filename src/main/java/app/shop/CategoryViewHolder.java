/*
 * Holds the card, icon, title and count views for one category row. The constructor sets none of
 * them; CategoryAdapter.onCreateViewHolder fills them right after construction.
 */
package app.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public MaterialCardView cardView;
    public ImageView iconView;
    public TextView titleView, countView;

    // The constructor for your ViewHolder
    public CategoryViewHolder(View v) {
        super(v);
    }
}
