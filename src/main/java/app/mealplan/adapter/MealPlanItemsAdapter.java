/*
 * Shows meals as item_meal_plan_recipe rows, each with a photo loaded by Glide, and opens a meal's
 * detail screen on tap. onCreateViewHolder keeps the row's three views in a MealPlanRecipeHolder,
 * and onBindViewHolder fills them from the DayItem at that position. activity and items are public
 * and never assigned here, so they must be set before binding.
 */
package app.mealplan.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.records.DayItem;

import com.applovin.impl.adview.RowInflater;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.MealPlanActivity;
import com.melverex.pregnancy.activities.MealPlanDetailActivity;
import com.melverex.pregnancy.fragments.mealplan.MealPlanTypeSelectedFragment;
import com.melverex.pregnancy.fragments.mealplan.MealPlanTypesFragment;

import java.util.ArrayList;

/**
 * Meals of one type: the horizontal list in a MealPlanTypesAdapter row (typesFragment set) and the
 * full list of MealPlanTypeSelectedFragment (fragment set). A tap opens MealPlanDetailActivity with
 * the meal under "MP_OBJECT", through MealPlanActivity's launcher.
 */
public final class MealPlanItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the Glide context, the Intent's context and, when it is a MealPlanActivity, the
     * owner of the launcher.
     */
    public FragmentActivity activity;
    public ArrayList<DayItem> items;
    public MealPlanTypesFragment typesFragment;
    public MealPlanTypeSelectedFragment fragment;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.item_meal_plan_recipe, parent, false);
        MealPlanRecipeHolder holder = new MealPlanRecipeHolder(view);
        holder.image = view.findViewById(R.id.recipePhoto);
        holder.title = view.findViewById(R.id.recipeTitle);
        holder.description = view.findViewById(R.id.recipeDescription);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MealPlanRecipeHolder mealHolder = (MealPlanRecipeHolder) holder;
        DayItem item = items.get(position);
        // The title view shows item.products and the description view shows item.title.
        mealHolder.title.setText(item.products);
        mealHolder.description.setText(item.title);
        // Skips both the memory and the disk cache, so every bind loads the image from
        // item.imageUrl again.
        com.bumptech.glide.Glide.with(activity)
                .load(item.imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .into(mealHolder.image);
        // Set again on every bind and capturing this item, so a recycled row opens the meal it now
        // shows.
        mealHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MealPlanDetailActivity.class);
            intent.putExtra("MP_OBJECT", item);
            // Only MealPlanActivity holds the launcher; under any other host the tap does nothing.
            if (activity instanceof MealPlanActivity)
                ((MealPlanActivity) activity).activityResultLauncher.launch(intent);
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
