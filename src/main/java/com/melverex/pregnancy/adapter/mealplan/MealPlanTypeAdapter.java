/*
 * Shows a list of MPDataModel items, given at construction, as cards with title, logo and cooking
 * time. Each bind reads the item at its position and loads the logo with Glide. It also hooks a
 * card tap that hands that item to the callback.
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

public class MealPlanTypeAdapter extends RecyclerView.Adapter<MealPlanTypeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept as given; the adapter offers no way to replace it and sends no change notifications,
     * and getItemCount returns its size.
     */
    private List<MPDataModel> listMP;
    private AdapterModelCallBack mpCallBack;

    public MealPlanTypeAdapter(Context mContext, List<MPDataModel> listMP, AdapterModelCallBack mpCallBack) {
        this.mContext = mContext;
        this.listMP = listMP;
        this.mpCallBack = mpCallBack;
    }

    @NonNull
    @Override
    public MealPlanTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MealPlanTypeAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_meal_plan_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MealPlanTypeAdapter.ViewHolder holder, int position) {
        MPDataModel mpDataModel = listMP.get(position);
        holder.titleType.setText(mpDataModel.getTitle());
        // Caching is disabled in memory and on disk, so each bind fetches the logo again;
        // centerInside fits it inside the view without cropping.
        Glide.with(mContext).load(mpDataModel.getLogo())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).
                centerInside().into(holder.logoType);
        // For a time of 15 the text is "15", a space, then the localized mp_minute string.
        holder.cookingTime.setText(mpDataModel.getTime() + " "
                + mContext.getResources().getString(R.string.mp_minute));


        // The listener reports the item captured in this bind; a ClassCastException from the
        // callback is logged under tag ERROR, and any other exception is not caught here.
        holder.cardType.setOnClickListener(view -> {
            try {
                mpCallBack.onMethodCallback(mpDataModel);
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

        private ShapeableImageView logoType;
        private TextView titleType, cookingTime;
        private MaterialCardView cardType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The four views are looked up once when the holder is created and reused on every
            // later bind, so row_meal_plan_type has to define these IDs.
            logoType = itemView.findViewById(R.id.imageRowMealPlanChildLogo);
            titleType = itemView.findViewById(R.id.tvRowMealPlanChildType);
            cookingTime = itemView.findViewById(R.id.tvRowMealPlanChildTime);
            cardType = itemView.findViewById(R.id.cardMealPlanType);
        }
    }

}
