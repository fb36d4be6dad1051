/*
 * Binds a list of MPDataModel items into compact cards showing type, title, logo and cooking time.
 * The list arrives after construction through setMpData. Each bind reads the item at its position
 * and fills the holder's views, and a card tap passes that item to the callback given at
 * construction.
 */
package com.melverex.pregnancy.adapter.mealplan;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.AdapterModelCallBack;
import com.melverex.pregnancy.model.mealplan.MPDataModel;

import java.util.List;

public class MealPlanDataRVAdapter extends RecyclerView.Adapter<MealPlanDataRVAdapter.ViewHolder> {

    /**
     * Null until setMpData runs, and getItemCount reads its size, so the list has to be set before
     * the RecyclerView lays out rows.
     */
    private List<MPDataModel> mpData;
    private Context mContext;
    private AdapterModelCallBack mCallBack;

    public MealPlanDataRVAdapter(Context mContext, AdapterModelCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
    }

    public void setMpData(List<MPDataModel> mpData) {
        this.mpData = mpData;
        // Reports the whole list as changed, so every visible row is rebound; no per-item change
        // events are sent.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_meal_plan_data_mini, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MPDataModel mpModel = mpData.get(position);
        holder.type.setText(mpModel.getType());
        holder.title.setText(mpModel.getTitle());
        // Memory and disk caching are both off, so the logo is loaded again on each bind;
        // centerInside scales it to fit the view without cropping.
        Glide.with(mContext).load(mpModel.getLogo())
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside().into(holder.logo);
        // Joins the number and the localized minute word with a space; a time of 20 gives "20", a
        // space, then the mp_minute string.
        holder.time.setText(mpModel.getTime() + " " + mContext.getResources().getString(R.string.mp_minute));

        holder.cardView.setOnClickListener(view -> {
            // The lambda captured mpModel at bind time, so the tap reports the item this holder
            // was last bound to; only ClassCastException from the callback is caught and logged
            // under tag ERROR.
            try {
                mCallBack.onMethodCallback(mpModel);
            } catch (ClassCastException e) {
                Log.e("ERROR", e.getMessage());
            }
        });


    }

    @Override
    public int getItemCount() {
        return mpData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView type, title, time;
        private ShapeableImageView logo;
        private MaterialCardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardMealPlanData);
            logo = itemView.findViewById(R.id.imageRowMealPlanDataLogo);
            title = itemView.findViewById(R.id.tvRowMealPlanDataTitle);
            type = itemView.findViewById(R.id.tvRowMealPlanDataType);
            time = itemView.findViewById(R.id.tvRowMealPlanDataTime);
        }
    }
}
