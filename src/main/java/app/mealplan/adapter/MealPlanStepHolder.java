package app.mealplan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the number and text views of one step row. MealPlanStepAdapter fills them after
 * construction.
 */
public final class MealPlanStepHolder extends RecyclerView.ViewHolder {
    public TextView number;
    public TextView text;
    public MealPlanStepHolder(View view) {
        super(view);
    }
}
