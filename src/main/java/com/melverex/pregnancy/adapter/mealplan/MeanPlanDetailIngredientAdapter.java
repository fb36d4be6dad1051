/*
 * Binds a list of TitleRecord entries to ingredient rows in a RecyclerView. Each row shows a
 * title, an amount taken from the record's detail, and an image loaded by Glide from the record's
 * id. The adapter keeps the caller's list reference as given rather than copying it. The
 * ViewHolder looks up the row's views once at inflation, so binding only sets values.
 */
package com.melverex.pregnancy.adapter.mealplan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;
import app.records.TitleRecord;

import java.util.List;

public class MeanPlanDetailIngredientAdapter extends RecyclerView.Adapter<MeanPlanDetailIngredientAdapter.ViewHolder> {
    private String[] products;
    private List<TitleRecord> items;
    Activity mActivity;

    public MeanPlanDetailIngredientAdapter(Activity activity, List<TitleRecord> items) {
        mActivity = activity;
        this.items = items;

        products = mActivity.getResources().getStringArray(R.array.mp_products);

    }

    @NonNull
    @Override
    public MeanPlanDetailIngredientAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_mean_plan_ingredients, parent, false);
        return new MeanPlanDetailIngredientAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeanPlanDetailIngredientAdapter.ViewHolder holder, int position) {
        // The list is read by position on every bind, so changes to the shared list appear only
        // after the caller notifies the adapter.
        TitleRecord model = items.get(position);
        holder.textTitle.setText(model.title);
        // Integer.valueOf turns the id into an Integer, which Glide loads as a resource id; with
        // memory and disk caching both off, each bind decodes the image again.
        Glide
                .with(mActivity)
                .load(Integer.valueOf(model.id))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .into(holder.imageIngredients);
        holder.textAmount.setText(model.detail);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageIngredients;
        TextView textTitle;
        TextView textUnit;
        TextView textAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIngredients  = itemView.findViewById(R.id.ivMPIngredients);
            textTitle         = itemView.findViewById(R.id.tvMPIngredientsTitle);
            textAmount        = itemView.findViewById(R.id.tvMPIngredientsAmount);
        }
    }
}
