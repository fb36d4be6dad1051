package app.mealplan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views are assigned in MealPlanTypesAdapter.onCreateViewHolder and are null before then.
 */
public final class MealPlanTypeHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public RecyclerView typesRecycler;
    public ConstraintLayout container;

    public MealPlanTypeHolder(View view) {
        super(view);
    }
}
