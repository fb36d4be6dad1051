package ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/**
 * Holder for an image card. Clicks are set on the inner card view, not on the root item view.
 */
public final class CardImageViewHolder extends RecyclerView.ViewHolder {

    public final MaterialCardView card;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView caption;

    public CardImageViewHolder(View view) {
        super(view);
        this.card = (MaterialCardView) view.findViewById(2131362129);
        this.image = (ImageView) view.findViewById(2131362498);
        this.title = (TextView) view.findViewById(2131363779);
        this.subtitle = (TextView) view.findViewById(2131363778);
        this.caption = (TextView) view.findViewById(2131363503);
    }
}
