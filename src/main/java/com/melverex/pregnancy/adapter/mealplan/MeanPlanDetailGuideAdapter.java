/*
 * Binds a list of EntryInfo items, given at construction, into guide cards. Each bind shows the
 * item's first field as the title and hands its count field to Glide as the image source. It then
 * wires a card tap to pass the same item to the callback.
 */
package com.melverex.pregnancy.adapter.mealplan;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.AdapterModelCallBack;
import app.records.EntryInfo;

import java.util.List;

/**
 * Lists EntryInfo items, each with a title and a logo. A tap hands the tapped item to the
 * callback.
 */
public class MeanPlanDetailGuideAdapter extends RecyclerView.Adapter<MeanPlanDetailGuideAdapter.ViewHolder> {

    private Context mContext;
    private AdapterModelCallBack callback;
    /**
     * Kept as passed in; there is no setter and no change notification, and the row count always
     * equals this list's size.
     */
    private List<EntryInfo> items;

    public MeanPlanDetailGuideAdapter(Context mContext, AdapterModelCallBack callback, List<EntryInfo> items) {
        this.mContext = mContext;
        this.callback = callback;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates row_meal_plan_guide, which has to contain imageMPGuide, tvMPGuideTitle and
        // cardMPGuide for the holder's lookups.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_meal_plan_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        EntryInfo mpModel = items.get(position);
        holder.textTitle.setText(mpModel.first);
        // Glide gets the count value as its load model; caching is off in memory and on disk, so
        // it loads again on each bind, and centerInside fits it without cropping.
        Glide.with(mContext).load(mpModel.count)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .into(holder.logo);

        holder.cardGuide.setOnClickListener(view -> {
            // Only ClassCastException from the callback is caught and logged under tag TAG; the
            // item passed is the one captured at this bind.
            try {
                callback.onMethodCallback(mpModel);
            } catch (ClassCastException e) {
                Log.e("TAG", e.getMessage());
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView textTitle;
        MaterialCardView cardGuide;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imageMPGuide);
            textTitle = itemView.findViewById(R.id.tvMPGuideTitle);
            cardGuide = itemView.findViewById(R.id.cardMPGuide);
        }
    }
}
