/*
 * Caches the container, image and two text views of a nested-list card that ItemAdapter fills in.
 */
package ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.melverex.pregnancy.R;

public final class CardItemViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout container;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    /**
     * Each id must be present in item_main_nested_card with the cast type; the container is the
     * view that ItemAdapter colors on every bind.
     */
    public CardItemViewHolder(View view) {
        super(view);
        this.container = (ConstraintLayout) view.findViewById(R.id.main_card_container);
        this.image = (ImageView) view.findViewById(R.id.main_card_image);
        this.title = (TextView) view.findViewById(R.id.main_card_title);
        this.subtitle = (TextView) view.findViewById(R.id.main_card_subtitle);
    }
}
