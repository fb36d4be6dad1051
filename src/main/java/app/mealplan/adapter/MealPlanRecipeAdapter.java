/*
 * Lists TitleRecord recipes. Each row shows the record's title and detail as text and loads its id
 * into the image with Glide, with memory and disk caching off and centerInside scaling. Set
 * recipes before attaching the adapter and activity before binding. Glide is given the application
 * context, so the loads follow the application lifecycle rather than the activity's.
 */
package app.mealplan.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.records.TitleRecord;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.MealPlanDetailActivity;

import java.util.ArrayList;

public final class MealPlanRecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MealPlanDetailActivity activity;
    public ArrayList<TitleRecord> recipes;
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
        final MealPlanRecipeHolder tagHolder = (MealPlanRecipeHolder) holder;
        final TitleRecord record = recipes.get(position);
        tagHolder.title.setText(record.title);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity.getApplicationContext())
                .load(record.id).skipMemoryCache(true)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).centerInside()).into(tagHolder.image);

        // The description is set after the image request starts; the request loads asynchronously,
        // so this order does not delay the text.
        tagHolder.description.setText(record.detail);
    }

    @Override
    public final int getItemCount() {
        // recipes must be non-null even for an empty list.
        return recipes.size();
    }
}
