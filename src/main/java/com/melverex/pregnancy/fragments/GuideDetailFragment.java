/*
 * Shows one guide entry inside GuideSubActivity. The entry index comes from the fragment arguments
 * and the section from the activity's intent extra; together they pick a description, an image and
 * a title out of parallel resource arrays. Unless the shared "Premium" flag is set, a native ad
 * slot is filled one second after the view is built. The build string decides whether the Google
 * or the Yandex loader starts, and the Google loader falls back to Yandex on non-network errors. A
 * tap on the error notice opens a feedback email with device details, and onDestroyView releases
 * the held Google ad and the delayed task.
 */
package com.melverex.pregnancy.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.GuideSubActivity;
import com.melverex.pregnancy.utils.ConnectivityHelper;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import java.util.HashMap;
import java.util.Map;

public class GuideDetailFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the entry index that onCreate reads back.
     */
    public static final String MANUAL_POSITION = "manual_position";
    private SharedPreferences mSharedPreferences;
    private TextView header, description;
    private ImageView logo;
    private View mView;
    /**
     * Index of the entry within the current section; it stays 0 when no arguments were supplied.
     */
    private int mPosition;
    /**
     * The Google native ad currently shown, kept so it can be destroyed when it is replaced or
     * when the view is torn down.
     */
    private NativeAd nativeAd;
    private MaterialCardView containerNativeGuideDetail;
    /**
     * Main-thread handler for the delayed ad-loading task. It is kept so onDestroyView can cancel
     * the task if the view dies during the one-second delay.
     */
    private Handler handler;
    private Runnable mRunnable;

    /**
     * Passes the position through arguments rather than a constructor so it survives the system
     * recreating the fragment; for example, newInstance(3) makes getPosition() return 3 once
     * onCreate has run.
     */
    public static GuideDetailFragment newInstance(int position) {

        Bundle bundle = new Bundle();
        GuideDetailFragment guideFragment = new GuideDetailFragment();
        bundle.putInt(MANUAL_POSITION, position);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mPosition keeps its default of 0, so the section's first entry is
        // shown.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(MANUAL_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up before init and adNative run, because both of them write into
        // these fields.
        mView = inflater.inflate(R.layout.fragment_guide_detail, container, false);
        logo = mView.findViewById(R.id.secondLogoIV);
        header = mView.findViewById(R.id.manualTitleInfo);
        description = mView.findViewById(R.id.manualDescription);
        containerNativeGuideDetail = mView.findViewById(R.id.guideContainerNativeAd);
        init();
        adNative();
        return mView;
    }

    /**
     * Fills the description, image, header and activity title. The host must be GuideSubActivity.
     * Its "extra_manual_position" extra (default 0) selects one of sections 0 to 6, and any other
     * value reuses section 0's descriptions and images.
     */
    private void init() {
        GuideSubActivity mGuideSubActivity = (GuideSubActivity) getActivity();
        int mManualPosition = mGuideSubActivity.getIntent().getIntExtra("extra_manual_position", 0);

        TypedArray mTypedArray;
        String[] mCategory = {};
        CharSequence[] mTextInfo;

        if (mManualPosition == 0) {
            mTextInfo = getResources().getTextArray(R.array.env_descriptions);
            mTypedArray = getResources().obtainTypedArray(R.array.env_image_logo);
            mCategory = getResources().getStringArray(R.array.env_category);

        } else if (mManualPosition == 1) {
            mTextInfo = getResources().getTextArray(R.array.food_descriptions);
            mTypedArray = getResources().obtainTypedArray(R.array.food_images_logo);
            mCategory = getResources().getStringArray(R.array.food_category);

        } else if (mManualPosition == 2) {
            mTextInfo = getResources().getTextArray(R.array.sport_descriptions);
            mTypedArray = getResources().obtainTypedArray(R.array.sport_image_logo);
            mCategory = getResources().getStringArray(R.array.sport_category);

        } else if (mManualPosition == 3) {
            mTextInfo = getResources().getTextArray(R.array.sex_descriptions);
            mTypedArray = getResources().obtainTypedArray(R.array.sex_image_logo);
            mCategory = getResources().getStringArray(R.array.sex_category);

        } else if (mManualPosition == 4) {
            mTextInfo = getResources().getTextArray(R.array.relax_descriptions);
            mTypedArray = getResources().obtainTypedArray(R.array.relax_image_logo);
            mCategory = getResources().getStringArray(R.array.relax_category);

        } else if (mManualPosition == 5) {
            mTextInfo = getResources().getTextArray(R.array.problem_pregnancy_descriptions);
            mTypedArray = getResources().obtainTypedArray(R.array.problem_image_pregnancy_logo);
            mCategory = getResources().getStringArray(R.array.problem_pregnancy_category);

        } else if (mManualPosition == 6) {
            mTextInfo = getResources().getTextArray(R.array.before_birth_descriptions);
            mTypedArray = getResources().obtainTypedArray(R.array.before_image_birth_logo);
            mCategory = getResources().getStringArray(R.array.before_birth_category);

        } else {
            mTextInfo = getResources().getTextArray(R.array.env_descriptions);
            mTypedArray = getResources().obtainTypedArray(R.array.env_image_logo);
        }
        // The modulo wraps the entry index into the description array; for example, position 7
        // with 5 descriptions shows description 2.
        description.setText(mTextInfo[mPosition % mTextInfo.length]);

        // Memory and disk caching are both turned off, so the drawable is decoded again every time
        // the view opens, with a white placeholder shown until then. The resource id is read at
        // the raw position, with -1 returned when there is none.
        Glide.with(this)
                .load(mTypedArray.getResourceId(mPosition, -1)).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(R.color.white)
                .into(logo);

        // Glide already holds the integer id, so the TypedArray is no longer needed and is
        // recycled.
        mTypedArray.recycle();
        // The same wrapped index feeds both the activity title and the header text, so the two
        // always match.
        mGuideSubActivity.setTitle(mCategory[mPosition % mCategory.length]);

        header.setText(mCategory[mPosition % mCategory.length]);

        TextView textError = mView.findViewById(R.id.textInformError);
        // Tapping the error notice starts the feedback email flow.
        textError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedBack();
            }
        });
    }

    /**
     * Runs only when the host is GuideSubActivity, whose shared preferences hold the "Premium"
     * flag. Premium users get the ad card hidden. For everyone else, ad loading is posted to the
     * main looper to run after a delay.
     */
    private void adNative() {
        if (getActivity() instanceof GuideSubActivity) {
            mSharedPreferences = ((GuideSubActivity) getActivity()).getSharedPreferences();
            boolean premiumVersion = mSharedPreferences.getBoolean("Premium", false);
            if (premiumVersion) {
                containerNativeGuideDetail.setVisibility(View.GONE);
            } else {
                try {
                    handler = new Handler(Looper.getMainLooper());
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The runnable can fire after the fragment has lost its activity, so
                            // it checks for one before reading resources.
                            if (getActivity() != null) {
                                Resources resources = getResources();
                                String buildForEU = resources.getString(R.string.release_version);
                                // Builds whose release_version string contains "ru" go straight to
                                // the Yandex loader; every other build starts with the Google
                                // loader.
                                if (buildForEU.contains("ru")) {
                                    loadYaNativeAdsHome();
                                } else {
                                    loadNativeAdsHome();
                                }
                            } else {
                                Log.e("AD_ERROR", "getActivity is " + getActivity() + "| getContext is " + getContext());
                            }
                        }
                    };
                    // The delay is 1000 ms. If the view is torn down first, onDestroyView removes
                    // this runnable.
                    handler.postDelayed(mRunnable, 1000);
                } catch (Exception e) {
                    Log.e("AD_ERROR", e.getMessage());
                }
            }
        }
    }

    /**
     * Requests one Google native ad using the guide unit id. On success the ad replaces the card's
     * contents. On failure the card is either hidden or the Yandex loader is tried instead.
     */
    private void loadNativeAdsHome() {
        AdLoader adLoader = new AdLoader.Builder(getActivity(),
                getResources().getString(R.string.native_ad_guide_unit_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAdContent) {
                        // The callback can arrive after the user has left or during a
                        // configuration change. In those cases the new ad is destroyed at once and
                        // nothing is inflated.
                        if (isDetached() || !isAdded() || getActivity().isChangingConfigurations() ||
                                getActivity().isFinishing()) {
                            nativeAdContent.destroy();
                            return;
                        }
                        // Only one ad is held at a time, so the previous ad is destroyed before
                        // the field is overwritten.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = nativeAdContent;
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_native_layout_constr, null);
                        populateNativeAdViewHome(nativeAdContent, adView);
                        // The card is cleared before adding, which keeps at most one ad view in it
                        // even if several loads complete.
                        containerNativeGuideDetail.removeAllViews();
                        containerNativeGuideDetail.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A network error hides the card with no retry. Any other error code
                        // destroys a held ad and, if the activity is still present, tries the
                        // Yandex loader.
                        if (loadAdError.getCode() != AdRequest.ERROR_CODE_NETWORK_ERROR) {
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            if (getActivity() != null) {
                                loadYaNativeAdsHome();
                            }
                        } else {
                            containerNativeGuideDetail.setVisibility(View.GONE);
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the NativeAdView and copies the ad's assets into them. Each
     * optional asset (icon, advertiser, rating, body, price, store and call to action) is hidden
     * when the ad returns null for it. setNativeAd is called only after all asset views are
     * registered.
     */
    private void populateNativeAdViewHome(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setStarRatingView(adView.findViewById(R.id.ad_rating));
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // Media content and headline are set unconditionally, unlike the optional assets below.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((MaterialButton) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        }
        adView.setNativeAd(nativeAd);

    }

    /**
     * Loads one Yandex native ad using the guide unit id, with images loaded automatically. On
     * success the ad replaces the card's contents; on failure the error description is logged and
     * the card is hidden.
     */
    private void loadYaNativeAdsHome() {
        final NativeAdLoader nativeAdLoader = new NativeAdLoader(getActivity());
        nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull com.yandex.mobile.ads.nativeads.NativeAd nativeAd) {
                // Applies the same lifecycle guard as the Google path. Here the loaded ad is
                // simply not shown, since no field holds it.
                if (isDetached() || !isAdded() || getActivity().isChangingConfigurations() ||
                        getActivity().isFinishing()) {

                    return;
                }

                com.yandex.mobile.ads.nativeads.NativeAdView adView = (com.yandex.mobile.ads.nativeads.NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_ya_native_home, null);

                // If binding throws, the error is only logged and the view is still added to the
                // card.
                try {
                    bindYaNativeAdHome(nativeAd, adView);
                } catch (Exception e) {
                    Log.e("AD_ERROR", e.getMessage());
                }
                containerNativeGuideDetail.removeAllViews();
                containerNativeGuideDetail.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Log.e("AD_ERROR", "Ya Native Home error = " + adRequestError.getDescription());
                containerNativeGuideDetail.setVisibility(View.GONE);
            }
        });

        // Extra request parameters sent with the load; the map holds a single feedback_image
        // entry.
        final Map<String, String> pageParameters = new HashMap<String, String>() {
            {
                put("feedback_image", "feedback_dark_dots");
            }
        };

        nativeAdLoader.loadAd(new NativeAdRequestConfiguration.Builder(getResources().getString(R.string.native_ya_unit_guide))
                .setShouldLoadImagesAutomatically(true)
                .setParameters(pageParameters)
                .build());
    }

    /**
     * Connects each ad_ya_* view in the inflated layout to its asset slot in a binder, then binds
     * the ad through it.
     */
    private void bindYaNativeAdHome(com.yandex.mobile.ads.nativeads.NativeAd nativeAd,
                                    com.yandex.mobile.ads.nativeads.NativeAdView adView) {
        final NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder.Builder(adView)
                .setBodyView((TextView) adView.findViewById(R.id.ad_ya_body))
                .setCallToActionView((TextView) adView.findViewById(R.id.ad_ya_call_to_action))
                .setDomainView((TextView) adView.findViewById(R.id.ad_ya_domain))
                .setFeedbackView((ImageView) adView.findViewById(R.id.ad_ya_feedback))
                .setIconView((ImageView) adView.findViewById(R.id.ad_ya_icon))
                .setMediaView((com.yandex.mobile.ads.nativeads.MediaView) adView.findViewById(R.id.ad_ya_media))
                .setPriceView((TextView) adView.findViewById(R.id.ad_ya_price))
                .setSponsoredView((TextView) adView.findViewById(R.id.ad_ya_sponsored))
                .setTitleView((TextView) adView.findViewById(R.id.ad_ya_title))
                .setWarningView((TextView) adView.findViewById(R.id.ad_ya_warning))
                .build();
        try {
            // The view is made visible only after binding succeeds. A NativeAdException is logged
            // and leaves the view's visibility as inflated.
            nativeAd.bindNativeAd(nativeAdViewBinder);
            adView.setVisibility(View.VISIBLE);
        } catch (NativeAdException e) {
            Log.e("AD_ERROR", e.getMessage());
        }
    }

    /**
     * Returns the entry index read from the arguments in onCreate.
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * Without a network connection, shows a short toast instead of the email. With one, it opens
     * an email chooser addressed to the support mailbox. The subject joins two string resources,
     * and the body lists OS release, manufacturer and model, API level, app version, screen size
     * and density, followed by a notice. Any exception along the way is only logged.
     */
    private void sendFeedBack() {
        try {
            if (ConnectivityHelper.isConnectedNetwork(getActivity())) {
                String subject = getString(R.string.feedback_about);
                String appName = getString(R.string.app_name);
                String titleEmail = getString(R.string.feedback_send_message);
                int dpi = getResources().getDisplayMetrics().densityDpi;
                String notice = getString(R.string.feedback_notice);
                // Each string appends to the one before it, so textEmail ends up holding the whole
                // block in this order.
                String os = "\n ---\n Version OS: " + android.os.Build.VERSION.RELEASE;
                String device = os + "\n Device: " + android.os.Build.MANUFACTURER + " " + Build.MODEL;
                String apiLevel = device + "\n API Level: " + Build.VERSION.SDK_INT;
                String versionApp = apiLevel + "\n App version: 1.1.18";
                // The number labelled "dp" is the screen's densityDpi value.
                String screenSize = versionApp + "\n Screen Size: " + getScreenResolution(getActivity()) + ", " + dpi + " dp";
                String textEmail = screenSize + "\n\n " + notice;
                String addressee = "support@guide-app.example";

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/email");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{addressee});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject + " " + appName);
                emailIntent.putExtra(Intent.EXTRA_TEXT, textEmail);
                startActivity(Intent.createChooser(emailIntent, titleEmail));
            } else {
                Toast.makeText(getActivity().getApplicationContext(),
                        getString(R.string.network_unable), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Formats the default display's pixel size as "{width,height}", for example "{1080,2220}".
     */
    private static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        return "{" + widthPixels + "," + heightPixels + "}";
    }

    @Override
    public void onDestroyView() {
        // Only the Google ad is held in a field, so it is the only ad destroyed here.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Removing the pending runnable cancels the delayed ad load if the view is torn down
        // within the first second.
        try {
            if (handler != null) {
                handler.removeCallbacks(mRunnable);
            }
        } catch (NullPointerException e) {
            Log.e("AD_ERROR", e.getMessage());
        }
        super.onDestroyView();
    }
}
