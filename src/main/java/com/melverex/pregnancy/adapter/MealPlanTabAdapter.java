/*
 * Supplies a RecyclerView with exactly four pages, and each page uses the same five-card layout:
 * breakfast, snack1, lunch, snack2 and dinner. Positions 0 to 2 fill the cards from a
 * MealPlanDaysModel taken from items. Tapping a card on those pages sets that meal's type on the
 * model and passes the model to the AdapterMealPlanCallBack. Position 3 shows fixed drawables
 * under the view_all text, and a tap there sends only the meal-type string to the
 * AdapterCallbackValue. The page count comes from tabs rather than from items, so items must hold
 * MealPlanDaysModel objects at indices 0, 1 and 2.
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
import com.melverex.pregnancy.interfaces.AdapterCallbackValue;
import com.melverex.pregnancy.interfaces.AdapterMealPlanCallBack;
import com.melverex.pregnancy.model.MealPlanDaysModel;

import java.util.List;

public class MealPlanTabAdapter extends RecyclerView.Adapter<MealPlanTabAdapter.ViewHolder> {

    /**
     * Fixed page count that getItemCount returns whatever the size of items; positions 0 to 2 read
     * from items, and position 3 reads nothing from it.
     */
    int tabs = 4;
    /**
     * Holds plain Objects, and only indices 0 to 2 are read, each cast to MealPlanDaysModel during
     * binding.
     */
    private List<Object> items;
    /**
     * Serves as the Glide context and as the source of the cook_time and mp_minute strings.
     */
    private Activity mActivity;
    /**
     * Receives the tapped day's MealPlanDaysModel, with its type already set to the meal that was
     * tapped.
     */
    private AdapterMealPlanCallBack callBack;
    /**
     * Receives only the meal key ("breakfast", "snack1", "lunch", "snack2" or "dinner") from the
     * cards on the last page.
     */
    private AdapterCallbackValue callBackValue;
    private int yesterday, today, tomorrow;
    /**
     * Used as the title of all five cards on the last page.
     */
    private String view_all;

    public MealPlanTabAdapter(Activity mActivity, AdapterMealPlanCallBack callBack, AdapterCallbackValue callBackValue,
                              List<Object> items, int yesterday, int today, int tomorrow, String view_all) {
        this.mActivity = mActivity;
        this.callBack = callBack;
        this.callBackValue = callBackValue;
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // at the next bind.
        this.items = items;
        this.yesterday = yesterday;
        this.today = today;
        this.tomorrow = tomorrow;
        this.view_all = view_all;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_meal_plan_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * All four positions share one layout and holders are recycled between positions, so each
     * branch must set every visibility, text, image and listener it depends on.
     */
    @Override
    public void onBindViewHolder(MealPlanTabAdapter.ViewHolder holder, int position) {

        // The first three tabs show a day's meal plan, the last one links to the full lists
        if (position < 3) {
            // A non-MealPlanDaysModel element throws ClassCastException here, outside any catch.
            // The variable is final so the anonymous listeners below can capture it.
            final MealPlanDaysModel mpModel = (MealPlanDaysModel) items.get(position);

            holder.tvBreakfastTitle.setText(mpModel.getTitleBreakfast());
            // With the memory cache skipped and the disk cache disabled, Glide loads the image
            // from its source again on every bind, and centerInside shrinks it to fit the view
            // while keeping its aspect ratio.
            Glide.with(mActivity)
                    .load(mpModel.getLogoBreakfast()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(holder.ivBreakfast);

            holder.tvSnack1Title.setText(mpModel.getTitleSnack1());
            Glide.with(mActivity)
                    .load(mpModel.getLogoSnack1()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(holder.ivSnack1);

            holder.tvLunchTitle.setText(mpModel.getTitleLunch());
            Glide.with(mActivity)
                    .load(mpModel.getLogoLunch()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(holder.ivLunch);

            holder.tvSnack2Title.setText(mpModel.getTitleSnack2());
            Glide.with(mActivity)
                    .load(mpModel.getLogoSnack2()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(holder.ivSnack2);

            holder.tvDinnerTitle.setText(mpModel.getTitleDinner());
            Glide.with(mActivity)
                    .load(mpModel.getLogoDinner()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(holder.ivDinner);

            // Both strings are read on each bind, so they follow the Activity's current resources.
            String cook_time = mActivity.getResources().getString(R.string.cook_time);
            String minute = mActivity.getResources().getString(R.string.mp_minute);

            // Restores visibility because a holder last bound at position 3 had these labels set
            // INVISIBLE.
            holder.tvCookTimeBF.setVisibility(View.VISIBLE);
            holder.tvCookTimeSN1.setVisibility(View.VISIBLE);
            holder.tvCookTimeLN.setVisibility(View.VISIBLE);
            holder.tvCookTimeSN2.setVisibility(View.VISIBLE);
            holder.tvCookTimeDN.setVisibility(View.VISIBLE);

            // Each label reads cook_time, a space, the number, a space, then minute; a breakfast
            // cook time of 15 gives cook_time + " 15 " + minute.
            holder.tvCookTimeBF.setText(cook_time + " " + mpModel.getCookTime_bf() + " " + minute);
            holder.tvCookTimeSN1.setText(cook_time + " " + mpModel.getCookTime_sn1() + " " + minute);
            holder.tvCookTimeLN.setText(cook_time + " " + mpModel.getCookTime_ln() + " " + minute);
            holder.tvCookTimeSN2.setText(cook_time + " " + mpModel.getCookTime_sn2() + " " + minute);
            holder.tvCookTimeDN.setText(cook_time + " " + mpModel.getCookTime_dn() + " " + minute);

            // Replaces any listener left on a recycled holder, including the view-all one. setType
            // changes the same model object that sits in items, so the model keeps the type of the
            // last card tapped on that day.
            holder.cardBreakfast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only ClassCastException is caught and logged here; any other exception from
                    // the callback propagates.
                    try {
                        mpModel.setType("breakfast");
                        callBack.onMethodCallback(mpModel);
                    } catch (ClassCastException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });

            // Same pattern as breakfast, tagging the model "snack1" before handing it over.
            holder.cardSnack1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mpModel.setType("snack1");
                        callBack.onMethodCallback(mpModel);
                    } catch (ClassCastException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });

            // Same pattern, tagging the model "lunch".
            holder.cardLunch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mpModel.setType("lunch");
                        callBack.onMethodCallback(mpModel);
                    } catch (ClassCastException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });
            // Same pattern, tagging the model "snack2".
            holder.cardSnack2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mpModel.setType("snack2");
                        callBack.onMethodCallback(mpModel);
                    } catch (ClassCastException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });
            // Same pattern, tagging the model "dinner".
            holder.cardDinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        mpModel.setType("dinner");
                        callBack.onMethodCallback(mpModel);
                    } catch (ClassCastException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });

        } else {
            // INVISIBLE rather than GONE keeps the labels' space, so the cards keep the same size
            // as on the day pages.
            holder. tvCookTimeBF.setVisibility(View.INVISIBLE);
            holder. tvCookTimeSN1.setVisibility(View.INVISIBLE);
            holder. tvCookTimeLN.setVisibility(View.INVISIBLE);
            holder. tvCookTimeSN2.setVisibility(View.INVISIBLE);
            holder. tvCookTimeDN.setVisibility(View.INVISIBLE);

            // Every title on this page shows view_all, and each image is a fixed drawable rather
            // than a model value.
            holder.tvBreakfastTitle.setText(view_all);
            Glide.with(mActivity)
                    .load(R.drawable.mp_all_bf).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(holder.ivBreakfast);

            // Sends only the meal key; no model is passed from this page.
            holder.cardBreakfast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        callBackValue.onMethodCallback("breakfast");
                    } catch (ClassCastException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });

            holder.tvSnack1Title.setText(view_all);
            Glide.with(mActivity)
                    .load(R.drawable.mp_all_sn1).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(holder.ivSnack1);
            // Same pattern as breakfast, sending "snack1".
            holder.cardSnack1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        callBackValue.onMethodCallback("snack1");
                    } catch (ClassCastException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });

            holder.tvLunchTitle.setText(view_all);
            Glide.with(mActivity)
                    .load(R.drawable.mp_all_ln).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(holder.ivLunch);
            // Same pattern, sending "lunch".
            holder.cardLunch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        callBackValue.onMethodCallback("lunch");
                    } catch (ClassCastException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });

            holder.tvSnack2Title.setText(view_all);
            Glide.with(mActivity)
                    .load(R.drawable.mp_all_sn2).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(holder.ivSnack2);
            // Same pattern, sending "snack2".
            holder.cardSnack2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        callBackValue.onMethodCallback("snack2");
                    } catch (ClassCastException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });

            holder.tvDinnerTitle.setText(view_all);
            Glide.with(mActivity)
                    .load(R.drawable.mp_all_dn).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(holder.ivDinner);
            // Same pattern, sending "dinner".
            holder.cardDinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        callBackValue.onMethodCallback("dinner");
                    } catch (ClassCastException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });

        }
    }

    /**
     * Always 4, even when items is shorter or longer.
     */
    @Override
    public int getItemCount() {
        return tabs;
    }

    /**
     * Looks up all twenty views once per holder, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBreakfast, ivSnack1, ivLunch, ivSnack2, ivDinner;
        TextView tvBreakfastTitle, tvSnack1Title, tvLunchTitle, tvSnack2Title, tvDinnerTitle;
        TextView tvCookTimeBF, tvCookTimeSN1, tvCookTimeLN, tvCookTimeSN2, tvCookTimeDN;
        MaterialCardView cardBreakfast, cardSnack1, cardLunch, cardSnack2, cardDinner;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each ID must exist in fragment_meal_plan_list; a missing ID leaves the field null,
            // and the first bind that uses it throws.
            cardBreakfast = (MaterialCardView) itemView.findViewById(R.id.cardMPBreakfast);
            cardSnack1 = (MaterialCardView) itemView.findViewById(R.id.cardMPSnack1);
            cardLunch = (MaterialCardView) itemView.findViewById(R.id.cardMPLunch);
            cardSnack2 = (MaterialCardView) itemView.findViewById(R.id.cardMPSnack2);
            cardDinner = (MaterialCardView) itemView.findViewById(R.id.cardMPDinner);

            ivBreakfast = (ImageView) itemView.findViewById(R.id.imageListMPBreakfast);
            ivSnack1 = (ImageView) itemView.findViewById(R.id.imageListMPSnack1);
            ivLunch = (ImageView) itemView.findViewById(R.id.imageListMPLunch);
            ivSnack2 = (ImageView) itemView.findViewById(R.id.imageListMPSnack2);
            ivDinner = (ImageView) itemView.findViewById(R.id.imageListMPDinner);

            tvBreakfastTitle = (TextView) itemView.findViewById(R.id.tvListMPBreakfastTitle);
            tvSnack1Title = (TextView) itemView.findViewById(R.id.tvListMPSnack1Title);
            tvLunchTitle = (TextView) itemView.findViewById(R.id.tvListMPLunchTitle);
            tvSnack2Title = (TextView) itemView.findViewById(R.id.tvListMPSnack2Title);
            tvDinnerTitle = (TextView) itemView.findViewById(R.id.tvListMPDinnerTitle);

            tvCookTimeBF = (TextView) itemView.findViewById(R.id.textListMPBFCookTime);
            tvCookTimeSN1 = (TextView) itemView.findViewById(R.id.textListMPSN1CookTime);
            tvCookTimeLN = (TextView) itemView.findViewById(R.id.textListMPLNCookTime);
            tvCookTimeSN2 = (TextView) itemView.findViewById(R.id.textListMPSN2CookTime);
            tvCookTimeDN = (TextView) itemView.findViewById(R.id.textListMPDNCookTime);
        }
    }
}
