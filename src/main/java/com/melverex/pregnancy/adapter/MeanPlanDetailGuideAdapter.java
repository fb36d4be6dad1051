/*
 * Shows one card per element of items, reading each element as an EntryInfo, with the count of
 * cards following the list's size.
 */
package com.melverex.pregnancy.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.AdapterModelCallBack;
import app.records.EntryInfo;

import java.util.List;

/**
 * Lists guide entries, each as a card with a title and an image. Tapping a card hands its
 * EntryInfo to the callback.
 */
public class MeanPlanDetailGuideAdapter extends RecyclerView.Adapter<MeanPlanDetailGuideAdapter.ViewHolder> {

    /**
     * Kept by reference, so getItemCount and onBindViewHolder see the caller's current list.
     */
    private List<Object> items;
    /**
     * Serves as the Glide context when loading each card's image.
     */
    Activity mActivity;
    /**
     * Receives the bound EntryInfo when its card is tapped.
     */
    private AdapterModelCallBack callback;

    public MeanPlanDetailGuideAdapter(Activity mActivity, AdapterModelCallBack callback, List<Object> items) {
        this.mActivity = mActivity;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_meal_plan_guide, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeanPlanDetailGuideAdapter.ViewHolder holder, int position) {

        // Every element of items must be an EntryInfo. Any other type throws ClassCastException
        // here, outside the listener's catch.
        final EntryInfo mpModel = (EntryInfo) items.get(position);

        // The first field of the entry supplies the card's title text.
        holder.textTitle.setText(mpModel.first);
        // The count field is handed to Glide as the image source; with both caches off, it is
        // reloaded on every bind and fitted inside the view.
        Glide.with(mActivity)
                .load(mpModel.count).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .into(holder.logo);

        // Each bind sets a new listener, so a recycled card always reports the entry at its
        // current position.
        holder.cardGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only ClassCastException from the callback is caught and logged; other exceptions
                // propagate.
                try {
                    callback.onMethodCallback(mpModel);
                } catch (ClassCastException e) {
                    Log.e("TAG", e.getMessage());
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView textTitle;
        MaterialCardView cardGuide;

        public ViewHolder(View itemView) {
            super(itemView);

            logo = (ImageView) itemView.findViewById(R.id.imageMPGuide);
            textTitle = (TextView) itemView.findViewById(R.id.tvMPGuideTitle);
            cardGuide = itemView.findViewById(R.id.cardMPGuide);
        }
    }
}
