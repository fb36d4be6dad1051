/*
 * Holds the photo, title and description views of one recipe row. MealPlanRecipeAdapter fills them
 * after construction.
 */
package app.mealplan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MealPlanRecipeHolder extends RecyclerView.ViewHolder{
    public ImageView image;
    public TextView title;
    public TextView description;
    public MealPlanRecipeHolder(View view) {
        super(view);
    }
}
