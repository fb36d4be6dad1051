/*
 * Binds a list of HomeDay items to cards that show a date, title, description and image, and
 * reports each card tap through AdapterDayCallback with that item's day number. A card's date is
 * the stored period-start time plus the item's day number. The item one day before currentDay is
 * labeled with the localized "yesterday" string instead. The list is held by reference and each
 * element is cast to HomeDay when bound.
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
import com.melverex.pregnancy.interfaces.AdapterDayCallback;
import com.melverex.pregnancy.model.HomeDay;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class HomeRVDayAdapterNoAds extends RecyclerView.Adapter<HomeRVDayAdapterNoAds.ViewHolder> {

    private AdapterDayCallback callBack;
    private Activity mActivity;

    /**
     * Typed as Object, but onBindViewHolder casts every element to HomeDay, so any other element
     * type throws ClassCastException at bind time.
     */
    private List<Object> recyclerViewItems;
    private String yesterday;
    private int currentDay;
    /**
     * Time in milliseconds from which every item's day number is counted.
     */
    private long menses;


    public HomeRVDayAdapterNoAds(Activity mActivity, AdapterDayCallback callback, List<Object> recyclerViewItems, int currentDay, long menses) {
        this.mActivity = mActivity;
        this.callBack = callback;
        this.recyclerViewItems = recyclerViewItems;
        this.currentDay = currentDay;
        this.menses = menses;
        this.yesterday = mActivity.getString(R.string.yesterday);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeDay homeDay = (HomeDay) recyclerViewItems.get(position);
        String title = homeDay.getTitle();
        String description = homeDay.getDescription();
        int logo = homeDay.getLogo();
        final int dayNumber = homeDay.getDay();

        // Date of this day, counted from the first day of the last period
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(menses);
        // Calendar.add rolls over month and year ends, so dayNumber 10 always gives a time exactly
        // ten calendar days after menses.
        calendar.add(Calendar.DATE, dayNumber);

        String dateFormatted;

        // With currentDay 100, the item with dayNumber 99 shows "yesterday", while 98 or 100 show
        // a formatted date. Once currentDay reaches 294, no item gets the label.
        if ((currentDay - dayNumber) == 1 && currentDay < 294) {
            dateFormatted = yesterday;
        } else {
            dateFormatted = Utils.getDateWithoutTime(calendar.getTimeInMillis());
        }

        holder.textDayNumber.setText(dateFormatted);
        holder.textTitle.setText(title);
        holder.textDescription.setText(description);

        // Loads the drawable by resource id with memory and disk caching both off, so every bind
        // decodes the image again.
        Glide.with(mActivity)
                .load(logo).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .into(holder.imageDay);

        // A new listener per bind captures this item's dayNumber, so a recycled holder reports the
        // day it currently shows.
        holder.cardDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ClassCastException thrown by the callback is only logged.
                try {
                    callBack.onMethodCallback(dayNumber);
                } catch (ClassCastException e) {
                    Log.e("TAG", "onMethodCallback");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.recyclerViewItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textTitle, textDescription, textDayNumber;
        private ImageView imageDay;
        private MaterialCardView cardDay;

        public ViewHolder(View v) {
            super(v);

            cardDay = (MaterialCardView) v.findViewById(R.id.cardRowHomeDay);
            imageDay = (ImageView) v.findViewById(R.id.imageRVHomeDay);
            textTitle = (TextView) v.findViewById(R.id.tvRVHomeTitle);
            textDescription = (TextView) v.findViewById(R.id.tvRVHomeDescription);
            textDayNumber = (TextView) v.findViewById(R.id.textRVHomeDay);

        }

    }
}
