/*
 * Holds the image, card and title views of one detail row. The fields start null, and
 * MealPlanDetailAdapter fills them right after construction.
 */
package app.mealplan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class MealPlanDetailHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public MaterialCardView card;
    public TextView title;
    public MealPlanDetailHolder(View view) {
        super(view);
    }
}
