/*
 * Renders a list of MPDataModel items, passed to the constructor, as full-size meal cards with
 * type, title, logo and cooking time. Each bind reads the item at its position and fills the
 * views. A card tap then sends that item to the callback, as in the other meal plan adapters here.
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

public class MealPlanTypeSelectedAdapter extends RecyclerView.Adapter<MealPlanTypeSelectedAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Fixed at construction; there is no setter or change notification, and the row count is the
     * size of this list.
     */
    private List<MPDataModel> listMP;
    private AdapterModelCallBack mpCallback;

    public MealPlanTypeSelectedAdapter(Context mContext, List<MPDataModel> listMP, AdapterModelCallBack mpCallback) {
        this.mContext = mContext;
        this.listMP = listMP;
        this.mpCallback = mpCallback;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates row_meal_plan_data; the holder looks up cardMealPlanData and the
        // tvRowMealPlanData and imageRowMealPlanDataLogo views, so this layout has to define them.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_meal_plan_data, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MPDataModel mpModel = listMP.get(position);
        holder.type.setText(mpModel.getType());
        holder.title.setText(mpModel.getTitle());
        // With both caches off, the logo is reloaded on every bind; centerInside shrinks it to fit
        // without cropping.
        Glide.with(mContext).load(mpModel.getLogo())
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside().into(holder.logo);
        // A time of 30 shows as "30", a space, then the mp_minute string from resources.
        holder.time.setText(mpModel.getTime() + " " + mContext.getResources().getString(R.string.mp_minute));

        holder.cardView.setOnClickListener(view -> {
            // Sends the item captured in this bind; only ClassCastException is caught, logged
            // under tag ERROR.
            try {
                mpCallback.onMethodCallback(mpModel);
            } catch (ClassCastException e) {
                Log.e("ERROR", e.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listMP.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private MaterialCardView cardView;
        private ShapeableImageView logo;
        private TextView type, title, time;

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
