/*
 * Holds a row whose root view is itself a MaterialCardView; MainAdapter hands that card to
 * AdManager.
 */
package ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final MaterialCardView card;

    public CardViewHolder(View view) {
        super(view);
        this.card = (MaterialCardView) view;
    }
}
