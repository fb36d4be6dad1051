package app.mealplan.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.records.DayItem;

import com.melverex.pregnancy.R;

/**
 * Opens the list of all meals of the tapped type row, passing them as a DayItem array under
 * "MP_OBJECT", which MealPlanTypeSelectedFragment reads.
 */
public final class MealPlanTypeClickListener implements View.OnClickListener {
    public final MealPlanTypesAdapter adapter;
    public final MealPlanTypeHolder holder;

    public MealPlanTypeClickListener(MealPlanTypesAdapter adapter, MealPlanTypeHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so the list matches the row's current place.
        Bundle args = new Bundle();
        args.putSerializable("MP_OBJECT", adapter.buildItems(holder.getBindingAdapterPosition()).toArray(new DayItem[0]));
        NavHostFragment.findNavController(adapter.typesFragment).navigate(R.id.mealPlanTypeSelectedFragment, args);
    }
}
