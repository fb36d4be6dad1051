/*
 * Shows an ordered list of step texts. Each row gets its TextHolder's text and a number label
 * built from its position. steps must be assigned before the adapter is attached, since
 * getItemCount reads its size directly.
 */
package app.mealplan.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.records.TextHolder;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;

import java.util.ArrayList;

public final class MealPlanStepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<TextHolder> steps;
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.tip_item, parent, false);
        MealPlanStepHolder holder = new MealPlanStepHolder(view);
        holder.number = view.findViewById(R.id.number);
        holder.text = view.findViewById(R.id.text);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MealPlanStepHolder tagHolder = (MealPlanStepHolder) holder;
        final TextHolder step = steps.get(position);
        tagHolder.text.setText(step.text);
        // position is zero-based, so adding one labels the first step from 1, the second from 2,
        // and so on. The label is recomputed on every bind, so it follows the row's current
        // position.
        tagHolder.number.setText(com.bumptech.glide.NumberFormatting.formatCount(position + 1) + ".");
    }

    @Override
    public final int getItemCount() {
        return steps.size();
    }
}
