/*
 * Shows a list of TextHolder entries as numbered recipe steps in a RecyclerView, one row per
 * entry. Each row has the entry's text and a 1-based step number derived from the row position.
 * The adapter holds the caller's list directly, so the row count and contents follow that list.
 */
package com.melverex.pregnancy.adapter.mealplan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import app.records.TextHolder;

import java.util.List;

public class MeanPlanDetailRecipeAdapter extends RecyclerView.Adapter<MeanPlanDetailRecipeAdapter.ViewHolder> {

    private List<TextHolder> items;
    Activity mActivity;


    public MeanPlanDetailRecipeAdapter(Activity activity, List<TextHolder> items) {
        mActivity = activity;
        this.items = items;

    }

    @NonNull
    @Override
    public MeanPlanDetailRecipeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_mean_plan_recipe, parent, false);
        return new MeanPlanDetailRecipeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeanPlanDetailRecipeAdapter.ViewHolder holder, int position) {
        TextHolder model = items.get(position);
        holder.textTitle.setText(model.text);
        // The addition runs before the concatenation, so position 0 becomes 1 and then "1."; the
        // number comes from the bound position, not from a field of the item.
        holder.textNumber.setText(position + 1 + ".");


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textTitle;
        TextView textNumber;

        public ViewHolder(@NonNull View v) {
            super(v);
            textTitle  = v.findViewById(R.id.tvMPRecipeTitle);
            textNumber = v.findViewById(R.id.tvMPRecipeNumber);

        }
    }
}
