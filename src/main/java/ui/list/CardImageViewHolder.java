/*
 * Caches the card, image and three text views of a row, so MainAdapter can bind it without
 * searching the view tree again.
 */
package ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;

public final class CardImageViewHolder extends RecyclerView.ViewHolder {

    public final MaterialCardView card;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView caption;

    /**
     * Each id must exist in the inflated layout with the cast type; otherwise the field is null or
     * a ClassCastException is thrown.
     */
    public CardImageViewHolder(View view) {
        super(view);
        this.card = (MaterialCardView) view.findViewById(R.id.main_past_card);
        this.image = (ImageView) view.findViewById(R.id.main_past_image);
        this.title = (TextView) view.findViewById(R.id.main_past_title);
        this.subtitle = (TextView) view.findViewById(R.id.main_past_subtitle);
        this.caption = (TextView) view.findViewById(R.id.main_past_caption);
    }
}
