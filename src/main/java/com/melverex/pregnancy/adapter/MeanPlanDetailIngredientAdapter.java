/*
 * Lists ingredients, one row per element of items, each read as a TitleRecord. A row shows the
 * record's title, an image loaded from its id, and its detail text as the amount.
 */
package com.melverex.pregnancy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;
import app.records.TitleRecord;

import java.util.List;

public class MeanPlanDetailIngredientAdapter extends RecyclerView.Adapter<MeanPlanDetailIngredientAdapter.ViewHolder> {

    private List<Object> items;
    Activity mActivity;
    /**
     * Filled once in the constructor from the mp_products string array.
     */
    private String[] products;

    public MeanPlanDetailIngredientAdapter(Activity mActivity, List<Object> items) {
        this.mActivity = mActivity;
        this.items = items;
        // Needs mActivity to be non-null, since the resources are read here at construction.
        products = mActivity.getResources().getStringArray(R.array.mp_products);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_mean_plan_ingredients, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeanPlanDetailIngredientAdapter.ViewHolder holder, int position) {

        // Every element of items must be a TitleRecord, or this cast throws.
        final TitleRecord model = (TitleRecord) items.get(position);

        // The title field supplies the ingredient name.
        holder.textTitle.setText(model.title);
        // The id field is handed to Glide as the image source. With both caches off it is reloaded
        // on every bind and fitted inside the view.
        Glide.with(mActivity)
                .load(model.id).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .into(holder.imageIngredients);

        // The detail field supplies the amount text.
        holder.textAmount.setText(model.detail);

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageIngredients;
        TextView textTitle, textUnit, textAmount;

        public ViewHolder(View itemView) {
            super(itemView);

            // These IDs must exist in row_mean_plan_ingredients, or the fields stay null and
            // binding throws.
            imageIngredients = (ImageView) itemView.findViewById(R.id.ivMPIngredients);
            textTitle = (TextView) itemView.findViewById(R.id.tvMPIngredientsTitle);
            textAmount = (TextView) itemView.findViewById(R.id.tvMPIngredientsAmount);

        }
    }
}
