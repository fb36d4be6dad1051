/*
 * Holds the card, icon and title views of one category row; CategoryAdapter fills these fields
 * after construction.
 */
package app.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public ImageView icon;
    public TextView title;

    public CategoryViewHolder(View view) {
        super(view);
    }
}
