/*
 * Lists meal-plan entries as cards, each with a localized meal type, a title, a cook time and a
 * picture loaded with Glide. Each element of the list is cast to MealPlanDaysModel on bind.
 * Tapping a card calls setMPFromMore on the model and then passes the model to the
 * AdapterMealPlanCallBack.
 */
package com.melverex.pregnancy.adapter;

import android.app.Activity;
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
import com.melverex.pregnancy.interfaces.AdapterMealPlanCallBack;
import com.melverex.pregnancy.model.MealPlanDaysModel;

import java.util.List;

public class MealPlanMoreAdapter extends RecyclerView.Adapter<MealPlanMoreAdapter.ViewHolder> {

    Activity mActivity;
    private AdapterMealPlanCallBack callback;
    private List<Object> items;
    /**
     * The cook-time label and the minute unit are fetched once in the constructor and placed
     * around each entry's cook time.
     */
    private String sCookTime, sMinute;

    public MealPlanMoreAdapter(Activity mActivity, AdapterMealPlanCallBack callback, List<Object> items) {
        this.mActivity = mActivity;
        this.callback = callback;
        this.items = items;
        sCookTime = mActivity.getResources().getString(R.string.cook_time);
        sMinute = mActivity.getResources().getString(R.string.mp_minute);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView textType, textTitle, textCookTime;
        MaterialCardView cardMore;

        public ViewHolder(View v) {
            super(v);

            logo = (ImageView) v.findViewById(R.id.imageMPMore);
            textType = (TextView) v.findViewById(R.id.textMPMore);
            textTitle = (TextView) v.findViewById(R.id.tvMpMoreTitle);
            textCookTime = (TextView) v.findViewById(R.id.textMPMoreCookTime);
            cardMore = v.findViewById(R.id.cardMPMore);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_meal_plan_more, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final MealPlanDaysModel mpModel = (MealPlanDaysModel) items.get(position);

        holder.textType.setText(getStringType(mpModel.getType()));
        holder.textTitle.setText(mpModel.getTitleMP());
        // With a cook time of 25, this reads the cook-time label, then " 25 ", then the minute
        // label.
        holder.textCookTime.setText(sCookTime + " " +  mpModel.getCookTimeMP() + " " + sMinute);

        // Both caches are skipped, so the picture is loaded again each time a row binds.
        Glide.with(mActivity)
                .load(mpModel.getLogoMP())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .into(holder.logo);

        holder.cardMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // setMPFromMore changes the model before the callback receives it, and that
                    // change stays on the same object held in items.
                    mpModel.setMPFromMore();
                    callback.onMethodCallback(mpModel);
                } catch (ClassCastException ex) {
                    Log.e("TAG", ex.getMessage());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps a raw type key to a localized label by substring, checking breakfast, snack1, lunch,
     * snack2 and dinner in that order, so the first match wins. For example, "lunch_2" gives the
     * lunch label, both snack keys give the same snack label, and anything unmatched gives an
     * empty string. A null type throws.
     */
    private String getStringType(String type) {
        String strType;

        if (type.contains("breakfast")) {
            strType = mActivity.getResources().getString(R.string.breakfast);
        } else if (type.contains("snack1")) {
            strType = mActivity.getResources().getString(R.string.snack);
        } else if (type.contains("lunch")) {
            strType = mActivity.getResources().getString(R.string.lunch);
        } else if (type.contains("snack2")) {
            strType = mActivity.getResources().getString(R.string.snack);
        } else if (type.contains("dinner")) {
            strType = mActivity.getResources().getString(R.string.dinner);
        } else {
            strType = "";
        }

        return strType;
    }
}
