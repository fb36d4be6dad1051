/*
 * Shows recipe steps as numbered rows, one per element of items, each read as a TitleRecord. A row
 * shows the record's title, and its number is taken from the adapter position rather than from the
 * record.
 */
package com.melverex.pregnancy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import app.records.TitleRecord;

import java.util.List;

public class MeanPlanDetailRecipeAdapter extends RecyclerView.Adapter<MeanPlanDetailRecipeAdapter.ViewHolder> {

    private List<Object> items;
    Activity mActivity;

    public MeanPlanDetailRecipeAdapter(Activity mActivity, List<Object> items) {
        this.mActivity = mActivity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_mean_plan_recipe, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeanPlanDetailRecipeAdapter.ViewHolder holder, int position) {

        // Every element of items must be a TitleRecord, or this cast throws.
        final TitleRecord model = (TitleRecord) items.get(position);

        holder.textTitle.setText(model.title);
        // The number is position plus one with a trailing dot, so position 0 shows "1." and
        // position 4 shows "5."; inserting a row changes the numbers of the rows after it.
        holder.textNumber.setText((position + 1) + ".");

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textNumber, textTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            // These IDs must exist in row_mean_plan_recipe, or the fields stay null and binding
            // throws.
            textNumber = (TextView) itemView.findViewById(R.id.tvMPRecipeNumber);
            textTitle = (TextView) itemView.findViewById(R.id.tvMPRecipeTitle);

        }
    }
}
