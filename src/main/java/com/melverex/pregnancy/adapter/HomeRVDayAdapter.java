/*
 * Feeds a RecyclerView from one list that mixes HomeDay entries with Google Mobile Ads NativeAd
 * objects, and picks the row layout for each position by the element's runtime type. A day row
 * shows a date, its title and description, and a logo loaded with Glide. The date is the menses
 * timestamp plus the entry's day count, or the localized "yesterday" text when the entry is the
 * day just before currentDay. Tapping a day row passes its day number to the AdapterDayCallback.
 * Ad rows register their asset views once when the holder is built, and binding only fills in
 * content.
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.AdapterDayCallback;
import com.melverex.pregnancy.model.HomeDay;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class HomeRVDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every element must be either a NativeAd or a HomeDay; anything else fails the HomeDay cast
     * in onBindViewHolder.
     */
    private List<Object> recyclerViewItems;
    private Activity mActivity;
    private int currentDay;
    /**
     * Start timestamp in milliseconds; each row's date is this value plus the row's day count in
     * calendar days.
     */
    private long menses;
    /**
     * Resolved once from resources in the constructor, so binding doesn't look it up for each row.
     */
    private String yesterday;
    private AdapterDayCallback callBack;

    private static final int ITEM_VIEW_TYPE = 0;
    private static final int AD_VIEW_TYPE = 1;

    /**
     * Only the element's type decides; the same value keys onCreateViewHolder and the branch in
     * onBindViewHolder, so the two must agree.
     */
    @Override
    public int getItemViewType(int position) {
        //if this is native ad -> it's type AD_VIEW_TYPE
        if (recyclerViewItems.get(position) instanceof NativeAd) {
            return AD_VIEW_TYPE;
        }

        return ITEM_VIEW_TYPE;
    }

    public HomeRVDayAdapter(Activity activity, AdapterDayCallback callBack, List<Object> recyclerViewItems, int currentDay, long menses) {
        this.mActivity = activity;
        this.callBack = callBack;
        this.recyclerViewItems = recyclerViewItems;
        this.currentDay = currentDay;
        this.menses = menses;
        yesterday = mActivity.getString(R.string.yesterday);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private MaterialCardView cardDay;
        private ImageView imageDay;
        private  TextView textTitle;
        private  TextView textDescription;
        private TextView textDayNumber;

        public ItemViewHolder(View v) {
            super(v);

            cardDay = v.findViewById(R.id.cardHomeDay);
            imageDay = (ImageView) v.findViewById(R.id.imageRVHomeDay);
            textTitle = (TextView) v.findViewById(R.id.tvRVHomeTitle);
            textDescription = (TextView) v.findViewById(R.id.tvRVHomeDescription);
            textDayNumber = (TextView) v.findViewById(R.id.textRVHomeDay);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;

        public NativeAdView getAdView() {
            return adView;
        }

        /**
         * Asset views are registered once per holder. populateNativeAdView then only sets their
         * content, and it needs the headline and body to be TextViews and the call-to-action to be
         * a MaterialButton in ad_native_home.
         */
        public NativeAdViewHolder(View view) {
            super(view);
            adView = (NativeAdView) view.findViewById(R.id.nativeAdView);

            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case AD_VIEW_TYPE:
                View unifiedNativeLayoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.ad_native_home,
                        parent, false);
                return new NativeAdViewHolder(unifiedNativeLayoutView);

            // Any unknown view type falls through to the day row layout.
            case ITEM_VIEW_TYPE:
            default:

                View v;
                v = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_home_day, parent, false);
                return new ItemViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) != AD_VIEW_TYPE) {

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            String title, summary;
            int logo, day;

            final HomeDay home = (HomeDay) recyclerViewItems.get(position);
            title = home.getTitle();
            summary = home.getDescription();
            logo = home.getLogo();
            day = home.getDay();

            // A fresh Calendar is used on each bind; for example, day 98 gives the date 98
            // calendar days after menses, in the device's time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(menses);
            calendar.add(Calendar.DAY_OF_MONTH, day);

            String strDate;
            // With currentDay 100, day 99 shows "yesterday" and day 98 shows a formatted date;
            // once currentDay reaches 294, every row shows a date.
            if ((currentDay - day) == 1 && currentDay < 294) {
                strDate = yesterday;
            } else {
                strDate = Utils.getDateWithoutTime(calendar.getTimeInMillis());
            }

            itemHolder.textDayNumber.setText(strDate);
            itemHolder.textTitle.setText(title);
            itemHolder.textDescription.setText(summary);

            // Both caches are skipped, so the logo resource is decoded again on every bind.
            Glide.with(mActivity)
                    .load(logo)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .into(itemHolder.imageDay);

            // The listener is replaced on each bind, so a recycled card reports the day of the row
            // it now shows, captured from this bind.
            itemHolder.cardDay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        callBack.onMethodCallback(day);
                    } catch (ClassCastException ex) {
                        Log.e("TAG", "onMethodCallback");
                    }
                }
            });

        } else {

            NativeAd nativeAd = (NativeAd) recyclerViewItems.get(position);
            populateNativeAdView(nativeAd, ((NativeAdViewHolder) holder).getAdView());

        }
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    /**
     * Fills the asset views registered in the holder, then attaches the ad object as the final
     * step after all assets are set.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((MaterialButton) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The else branch makes the advertiser view visible again, because a recycled holder may
        // have hidden it for an earlier ad.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }
}
