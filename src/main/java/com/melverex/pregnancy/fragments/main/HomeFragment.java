/*
 * Builds the pregnancy home screen from values kept in default SharedPreferences. The stored
 * firstDOP timestamp yields the current day, week and month, and these pick titles, texts and
 * images from resource arrays for the week, term, carousel, meal plan and day cards. onViewCreated
 * calls init, which binds the views and runs initAllData. initAllData fills the cards, schedules a
 * delayed native ad, and builds a newest-first list of past days whose RecyclerView grows one row
 * at a time as the outer NestedScrollView reaches its bottom. Card clicks and day-row callbacks
 * build intents that are handed to MainActivity.someMethod, onStart swaps this fragment out when a
 * stored status flag is set, and onDestroyView releases the ad, the pending ad runnable and the
 * menu provider.
 */
package com.melverex.pregnancy.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.MenuProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.BabySizeActivity;
import com.melverex.pregnancy.activities.BellyTabActivity;
import com.melverex.pregnancy.activities.DayActivity;
import com.melverex.pregnancy.activities.DevelopmentActivity;
import com.melverex.pregnancy.activities.MealPlanActivity;
import com.melverex.pregnancy.activities.UziActivity;
import com.melverex.pregnancy.activities.WeekActivity;
import com.melverex.pregnancy.adapter.HomeRVDayAdapterNoAds;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterDayCallback;
import com.melverex.pregnancy.model.HomeDay;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.melverex.pregnancy.utils.Utils;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every home card and as the AdapterDayCallback for rows of the
 * past-days list, so both paths end in building an Intent for a detail activity.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, AdapterDayCallback {

    final String TAG = "myLogs";

    private final int REQUEST_CODE_BOTTOM = 111;

    /**
     * Default preferences of the app, assigned in onViewCreated; every read in this class
     * (firstDOP, flags, username, ad error counters, Premium) goes through this field, so nothing
     * may run before onViewCreated sets it.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Taken from the host only when it is a MainActivity; with any other host it stays null.
     */
    private DBAdapter mDBAdapter;

    private NestedScrollView nestedScrollHome;

    private ImageView logoWeekTitle;
    private TextView tvWeekTitle;
    private TextView tvWeekUserName;

    private LinearProgressIndicator progressBarTerm;
    private TextView tvTerm;
    private TextView tvTermTrimester;
    private TextView tvTermBeforeDueDate;
    private TextView tvTermCurrentDay;

    private TextView tvHomeMealPlanType;
    private TextView tvHomeMealPlanTitle;
    private TextView tvHomeMealPlanTime;
    private ShapeableImageView logoHomeMealPlan;

    private TextView tvHomeDayTitle;
    private ShapeableImageView logoHomeDay;
    private TextView tvHomeDayDescription;

    private ImageView logoHomeBelly;

    private TextView tvHomeBabySizeTitle;
    private ImageView logoHomeBabySize;

    private TextView tvTitleBabySize;

    private TextView tvHomeDevelopmentMonth;
    private ImageView logoHomeDevelopment;

    private ImageView logoHomeUzi;

    private MaterialCardView containerNativeHome;

    /**
     * Backing list for the past-days RecyclerView. loadHomeDaysData fills its first rows and
     * populateDaysOtherData appends one more each time the scroll reaches the bottom, announcing
     * it with notifyItemInserted.
     */
    private final List<Object> dataDayItems = new ArrayList<>();
    private final List<NativeAd> mNativeAds = new ArrayList<>();
    public static final int NUMBER_OF_ADS = 1;

    /**
     * Day count computed from firstDOP in initAllData and sent as extra_position_day by the meal
     * plan and day cards.
     */
    private int currentDayShared;
    /**
     * Week count computed from firstDOP, unclamped; the week, belly, baby size and ultrasound
     * cards send it as their week extra.
     */
    private int currentWeek;

    /**
     * These four lists are parallel: the same index holds the number, title, description and image
     * id of one past day, and all are ordered from the most recent day down to day 1.
     */
    private List<String> listDaysTitles;
    private List<String> listDaysDescriptions;
    private List<Integer> listDaysImages;
    private List<Integer> listDaysNumbers;
    private HomeRVDayAdapterNoAds adapterHome;

    private RecyclerView recyclerViewDaysOther;
    private ProgressBar progressBarRecHome;

    private int currentRecItems;
    /**
     * Item count of the RecyclerView plus one, recomputed at each bottom-of-scroll event and
     * compared with the day count to decide whether another row may be added.
     */
    private int totalRecItems;
    private int scrollRecOutItems;
    private LinearLayoutManager layoutManager;

    /**
     * Due date, today at midnight and ovulation date, all computed in initAllData; initTerm
     * compares the first two to build the time-until-due text.
     */
    private Calendar calendarDueDate;
    private Calendar calendarCurrent;
    private Calendar calendarOvulation;

    private TextView tvHomeProgressBarWeightValue;
    private CircularProgressIndicator circularProgressBarWeight;

    private MaterialCardView babySizeCardView;

    private TextView tvTitleWeightCurrent;

    private ImageView logo_month;
    private ImageView logo_belly_small;

    private ImageView logo_baby_size_small;
    private ImageView logo_uzi_small;
    private TextView tvMonth;

    /**
     * Cached copies of the is_baby_born and is_pregnancy_stop preferences, reread at every
     * onStart.
     */
    private boolean isBabyBorn = false;

    private boolean isPregnancyStop = false;

    /**
     * The AdMob native ad now on screen; it is destroyed before a newer one replaces it and again
     * in onDestroyView.
     */
    private NativeAd nativeAd;
    private AdLoader adLoader;

    private MenuProvider menuProvider;

    /**
     * Main-looper handler and runnable that delay the ad load by one second; kept as fields so
     * onDestroyView can cancel the runnable if it has not run yet.
     */
    private Handler handler;
    private Runnable mRunnable;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Only inflates the layout without attaching it; all binding and data loading happen in
     * onViewCreated once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences must be ready before init, because initAllData reads them to fill every
        // card.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor = mSharedPreferences.edit();

        // The database adapter comes from the host activity, so the cast is guarded and any other
        // host leaves the field null.
        if (getActivity() instanceof MainActivity) {
            mDBAdapter = ((MainActivity) getActivity()).getDBAdapter();
        }

        // Binds the views and fills all cards with data in one pass; it needs the inflated view
        // passed in.
        init(view);

        // Hides the item at index 0 of the host activity's menu while this fragment's view exists;
        // the provider is removed again in onDestroyView.
        menuProvider = new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
                menu.getItem(0).setVisible(false);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                // Returning false leaves every menu selection to other handlers.
                return false;
            }
        };
        // Any exception from registering the provider is swallowed, so the screen still shows with
        // the menu unchanged.
        try {
            requireActivity().addMenuProvider(menuProvider);
        } catch (Exception ignored) {
        }

    }

    /**
     * Runs after onViewCreated, so the home content is already built when these flags decide
     * whether to replace this fragment in content_main.
     */
    @Override
    public void onStart() {
        super.onStart();
        isBabyBorn = mSharedPreferences.getBoolean("is_baby_born", false);
        isPregnancyStop = mSharedPreferences.getBoolean("is_pregnancy_stop", false);
        if (isBabyBorn) {
            HomeAfterBirthFragment fragment = new HomeAfterBirthFragment();
            // commit throws IllegalStateException once the activity has saved its state; the
            // fallback commitAllowingStateLoss still performs the swap but may lose it if the
            // activity is then recreated.
            try {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_main, fragment)
                        .commit();
            } catch (IllegalStateException e) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_main, fragment)
                        .commitAllowingStateLoss();
            }
        }

        // Checked independently of the birth flag, so when both flags are true two replacements
        // are committed and HomeStopFragment, committed last, ends up in the container.
        if (isPregnancyStop) {
            HomeStopFragment fragment = new HomeStopFragment();
            try {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_main, fragment)
                        .commit();
            } catch (IllegalStateException e) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_main, fragment)
                        .commitAllowingStateLoss();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Finds every view the fill methods write to, so initAllData must stay after the lookups;
     * click listeners are attached last and all point to onClick.
     */
    private void init(@NonNull View view) {
        nestedScrollHome = view.findViewById(R.id.nestedScrollHome);
        MaterialCardView cardWeek = view.findViewById(R.id.cardHomeWeek);
        logoWeekTitle = view.findViewById(R.id.ivHomeWeekLogo);
        tvWeekTitle = view.findViewById(R.id.tvHomeWeekTitle);
        tvWeekUserName = view.findViewById(R.id.tvHomeWeekUserName);

        progressBarTerm = view.findViewById(R.id.progressBarHomeTerm);
        tvTerm = view.findViewById(R.id.tvHomeTerm);
        tvTermTrimester = view.findViewById(R.id.tvHomeTermTrimester);
        tvTermBeforeDueDate = view.findViewById(R.id.tvHomeTermBeforeDueDate);
        tvTermCurrentDay = view.findViewById(R.id.tvHomeTermCurrentDay);

        MaterialCardView cardMealPlan = view.findViewById(R.id.cardHomeMealPlan);
        tvHomeMealPlanType = view.findViewById(R.id.tvHomeMealPlanType);
        tvHomeMealPlanTitle = view.findViewById(R.id.tvHomeMealPlanTitle);
        tvHomeMealPlanTime = view.findViewById(R.id.tvHomeMealPlanTime);
        logoHomeMealPlan = view.findViewById(R.id.ivHomeMealPlanLogo);

        MaterialCardView cardDay = view.findViewById(R.id.cardHomeDay);
        tvHomeDayTitle = view.findViewById(R.id.tvHomeDayTitle);
        logoHomeDay = view.findViewById(R.id.ivHomeDayLogo);
        tvHomeDayDescription = view.findViewById(R.id.tvHomeDayDescription);
        MaterialCardView cardBelly = view.findViewById(R.id.cardHomeCarouselBelly);
        logoHomeBelly = view.findViewById(R.id.imageRVHomeCarouselBelly);

        babySizeCardView = view.findViewById(R.id.cardHomeCarouselBabySize);
        tvHomeBabySizeTitle = view.findViewById(R.id.textRVHomeCarouselTitleBabySize);
        logoHomeBabySize = view.findViewById(R.id.imageRVHomeCarouselBabySize);

        MaterialCardView cardDevelopment = view.findViewById(R.id.cardHomeCarouselDevelopment);
        tvHomeDevelopmentMonth = view.findViewById(R.id.textRVHomeCarouselDescDevelopment);
        logoHomeDevelopment = view.findViewById(R.id.imageRVHomeCarouselDevelopment);

        MaterialCardView cardUzi = view.findViewById(R.id.cardHomeCarouselUzi);
        logoHomeUzi = view.findViewById(R.id.imageRVHomeCarouselUzi);

        containerNativeHome = view.findViewById(R.id.homeContainerNativeAd);

        recyclerViewDaysOther = view.findViewById(R.id.recyclerHome);
        // Vertical list layout; its getItemCount is read later by the scroll listener to decide on
        // paging.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewDaysOther.setLayoutManager(layoutManager);

        progressBarRecHome = view.findViewById(R.id.progressBarDaysOtherHome);

        // With nested scrolling off, the list scrolls as part of the outer NestedScrollView, which
        // is why paging is driven by that view's scroll listener in initDaysOther.
        recyclerViewDaysOther.setNestedScrollingEnabled(false);

        initAllData();

        cardWeek.setOnClickListener(this);
        cardMealPlan.setOnClickListener(this);
        cardDay.setOnClickListener(this);
        cardBelly.setOnClickListener(this);
        babySizeCardView.setOnClickListener(this);
        cardDevelopment.setOnClickListener(this);
        cardUzi.setOnClickListener(this);
    }

    /**
     * Chooses the target activity by the clicked card's id and stores the matching day or week
     * value as an extra; the intent is passed to MainActivity.someMethod only when the host is a
     * MainActivity, otherwise the click does nothing.
     */
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent;
        switch (v.getId()) {
            case R.id.cardHomeWeek:
                intent = new Intent(getActivity(), WeekActivity.class);
                intent.putExtra("extra_position_week", currentWeek);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(intent);
                }
                break;
            case R.id.cardHomeMealPlan:
                intent = new Intent(getActivity(), MealPlanActivity.class);
                intent.putExtra("extra_position_day", currentDayShared);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(intent);
                }
                break;
            case R.id.cardHomeDay:
                intent = new Intent(getActivity(), DayActivity.class);
                intent.putExtra("extra_position_day", currentDayShared);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(intent);
                }
                break;
            case R.id.cardHomeCarouselBelly:
                intent = new Intent(getActivity(), BellyTabActivity.class);
                intent.putExtra("extra_position_week_belly", currentWeek);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(intent);
                }
                break;
            case R.id.cardHomeCarouselBabySize:
                // Uses the clicked view's context instead of getActivity, which gives the same
                // host activity here.
                intent = new Intent(context, BabySizeActivity.class);
                intent.putExtra("extra_position_week_baby_size", currentWeek);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(intent);
                }
                break;
            case R.id.cardHomeCarouselDevelopment:
                // The development card sends no extra.
                intent = new Intent(getActivity(), DevelopmentActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(intent);
                }
                break;
            case R.id.cardHomeCarouselUzi:
                intent = new Intent(getActivity(), UziActivity.class);
                intent.putExtra("extra_position_week_uzi", currentWeek);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Derives every number the screen needs from firstDOP and then calls the fill methods in
     * order; the ad load is posted before the past-days list is built, so both are ready around
     * the same time.
     */
    private void initAllData() {
        // Falls back to 0 when firstDOP was never stored, and that value then flows into every
        // Utils calculation below.
        long getFirstDOP = mSharedPreferences.getLong("firstDOP", 0);
        currentDayShared = (int) Utils.getTotalDays(getFirstDOP);
        currentWeek = (int) Utils.getTotalWeeks(getFirstDOP);
        Utils.getDaysOfWeek(getFirstDOP);
        int daysSizeQuantity = 0;
        // Caps the day count at 294 for all fill methods. Example: day 300 gives 294, day 120
        // stays 120, and a negative count is passed through unchanged.
        if (currentDayShared > 294) {
            daysSizeQuantity = 294;
        } else {
            daysSizeQuantity = currentDayShared;
        }
        // The weeks_display_key setting changes only the number shown in the week title. With a
        // value containing "current", week 12 is shown as 13 and maxWeek becomes 42; with "full"
        // or anything else, week 12 shows as 12.
        String weeksCount = mSharedPreferences.getString("weeks_display_key", "");
        int currentWeekFromMain = currentWeek;
        if (weeksCount.contains("full")) {
            currentWeekFromMain = currentWeek;
        }
        int maxWeek = 41;
        if (weeksCount.contains("current")) {
            maxWeek = 42;
            currentWeekFromMain = currentWeek + 1;
        }

        // Cycle length defaults to 28 days and is replaced by the stored value only when the
        // user_cycle key exists.
        int userCycle = 28;
        if(mSharedPreferences.contains("user_cycle")) {
            userCycle = mSharedPreferences.getInt("user_cycle", 0);
        }

        // Today's calendar is reset to midnight so the due-date comparison in initTerm works on
        // whole days; both HOUR and HOUR_OF_DAY are zeroed to clear the 12-hour and 24-hour
        // fields.
        calendarDueDate = Calendar.getInstance();
        calendarOvulation = Calendar.getInstance();
        calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTimeInMillis(System.currentTimeMillis());
        calendarCurrent.set(Calendar.HOUR, 0);
        calendarCurrent.set(Calendar.HOUR_OF_DAY, 0);
        calendarCurrent.set(Calendar.MINUTE, 0);
        calendarCurrent.set(Calendar.SECOND, 0);
        calendarCurrent.set(Calendar.MILLISECOND, 0);

        // Ovulation is placed cycle minus 14 days after firstDOP, and the due date 266 days after
        // ovulation. Example: a 28-day cycle gives ovulation at day 14 and a due date 280 days
        // after firstDOP; a 32-day cycle gives day 18 and 284 days.
        calendarOvulation.setTimeInMillis(getFirstDOP);
        calendarOvulation.add(Calendar.DATE, userCycle - 14);
        calendarDueDate.setTimeInMillis(calendarOvulation.getTimeInMillis());
        calendarDueDate.add(Calendar.DATE, 280 - 14);

        // Each call writes into views found in init; initDaysOther must run after the day count is
        // capped because it indexes the day arrays by that count.
        initWeeksTitle(currentWeek, currentWeekFromMain, maxWeek);
        initTerm(daysSizeQuantity, getFirstDOP);
        initCarousel(currentWeek, getFirstDOP);
        initMealPlan(daysSizeQuantity);

        initDaysTitle(daysSizeQuantity);
        adNativeHome();
        initDaysOther(daysSizeQuantity, getFirstDOP);
    }

    /**
     * Clamps the image index to 0..41 while the title keeps the display number. Example: week -2
     * gives image 0, week 45 gives image 41, week 20 gives image 20.
     */
    private void initWeeksTitle(int currentWeek, int currentWeekFromMain, int maxWeek) {
        int position = 0;
        if (currentWeek < 0 || currentWeek > 41) {
            if (currentWeek > 41) {
                position = 41;
            } else {
                position = 0;
            }
        } else {
            position = currentWeek;
        }

        initWeekLogo(currentWeekFromMain, position);
    }

    /**
     * Writes the week title and user name, then loads the week image at the clamped position from
     * the week_image_logo array.
     */
    private void initWeekLogo(int currentWeekFromMain, int position) {
        String weekTitle = getString(R.string.week);
        tvWeekTitle.setText(weekTitle + " " + currentWeekFromMain);
        String userName = mSharedPreferences.getString("username", "");
        tvWeekUserName.setText(userName);

        // The TypedArray is read for the resource id before recycle, so Glide receives a plain int
        // and the array can be released at once.
        TypedArray arrayWeek = getResources().obtainTypedArray(R.array.week_image_logo);
        // Skips both memory and disk caches, so each call decodes the resource again; the theme
        // background colour fills the view until loading ends, and SIZE_ORIGINAL keeps the image's
        // own dimensions.
        Glide
                .with(HomeFragment.this)
                .load(arrayWeek.getResourceId(position, -1))
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())))
                        .override(Target.SIZE_ORIGINAL))
                .into(logoWeekTitle);
        arrayWeek.recycle();
    }

    /**
     * Fills the trimester, the progress bar, the gestational age text, the time until the due date
     * and the current day number from the capped day count.
     */
    private void initTerm(int currentDaysQuantity, long getFirstDOP) {
        String weekTrimester = getString(R.string.trimester);
        int currentTrimester = 0;
        // Trimester bands are days 0 to 92, 93 to 185 and 186 to 294. Example: day 100 gives
        // trimester 2; a negative count leaves currentTrimester at 0, which the next setText
        // shows.
        if (currentDaysQuantity >= 0 && currentDaysQuantity < 93) {
            currentTrimester = 1;
        } else if (currentDaysQuantity >= 93 && currentDaysQuantity < 186) {
            currentTrimester = 2;
        } else if (currentDaysQuantity >= 186 && currentDaysQuantity < 295) {
            currentTrimester = 3;
        } else {
            tvTermTrimester.setText(weekTrimester);
        }
        tvTermTrimester.setText(weekTrimester + " " + currentTrimester);

        // Days 0 to 279 animate the bar to that value; any other value, including a negative one,
        // sets 279 without animation.
        if (currentDaysQuantity >= 0  && currentDaysQuantity < 280) {
            progressBarTerm.setProgressCompat(currentDaysQuantity, true);
        } else {
            progressBarTerm.setProgressCompat(279, false);
        }

        // The singular and plural word forms are passed to Utils.getGestationalAgeNew, which
        // builds the age text from them.
        String singleWeek = getResources().getString(R.string.week_single);
        String singleWeekRU = getResources().getString(R.string.week_single_ru);
        String singleWeekI = getResources().getString(R.string.weeks_i);
        String singleWeekB = getResources().getString(R.string.weeks_b);
        String singleDay = getResources().getString(R.string.day_single);
        String singleDayI = getResources().getString(R.string.days_i);
        String singleDayB = getResources().getString(R.string.days_b);
        String and = getResources().getString(R.string.and);
        String homeBeforeBirth = getResources().getString(R.string.home_before_birth);

        // The age runs from firstDOP to now; a count above 294 shows the fixed text "> 42" with
        // the plural week word.
        if (currentDaysQuantity <= 294) {
            tvTerm.setText("" + Utils.getGestationalAgeNew(getFirstDOP, System.currentTimeMillis(), singleWeek, singleWeekRU, singleWeekI, singleWeekB, singleDay, singleDayI, singleDayB, and));
        } else {
            tvTerm.setText("> 42 " + singleWeekB);
        }
        // calendarDueDate keeps firstDOP's time of day while calendarCurrent is midnight, and
        // compareTo compares the exact instants. A due date after today shows the span from today
        // to the due date; the same instant or a past date shows "0".
        int compareCalendar = calendarDueDate.compareTo(calendarCurrent);
        if (compareCalendar == 0) {
            tvTermBeforeDueDate.setText("0");
        } else if (compareCalendar > 0) {
            tvTermBeforeDueDate.setText(homeBeforeBirth + " " + Utils.getGestationalAgeNew(calendarCurrent.getTimeInMillis(), calendarDueDate.getTimeInMillis(), singleWeek, singleWeekRU, singleWeekI, singleWeekB, singleDay, singleDayI, singleDayB, and));
        } else if (compareCalendar < 0) {
            tvTermBeforeDueDate.setText("0");
        }

        // Days 1 to 294 show their number, counts of 295 or more show "> 294", and 0 or negative
        // counts show 0.
        if (currentDaysQuantity >= 1 && currentDaysQuantity < 295) {
            tvTermCurrentDay.setText(singleDay + " " + currentDaysQuantity);
        } else if (currentDaysQuantity >= 295){
            tvTermCurrentDay.setText(singleDay + " > 294");
        } else {
            tvTermCurrentDay.setText(singleDay + " 0");
        }
    }

    /**
     * Loads the carousel images for belly, baby size, ultrasound and development from the week and
     * month counts.
     */
    private void initCarousel(int currentWeek, long getFirstDOP) {
        // Belly image index is the week for 0 to 40, 40 for week 41 and above, and 1 for negative
        // weeks. Example: week 43 uses index 40.
        int currentCarouselWeekPosition = 0;
        if (currentWeek >= 0 && currentWeek < 41) {
            currentCarouselWeekPosition = currentWeek;
        } else if (currentWeek >= 41) {
            currentCarouselWeekPosition = 40;
        } else {
            currentCarouselWeekPosition = 1;
        }
        TypedArray arrayBellyLogo = getResources().obtainTypedArray(R.array.belly_image_logo);
        Glide
                .with(HomeFragment.this)
                .load(arrayBellyLogo.getResourceId(currentCarouselWeekPosition, -1))
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())))
                        .override(Target.SIZE_ORIGINAL))
                .into(logoHomeBelly);
        arrayBellyLogo.recycle();

        String[] arrayBabySizeTitle = getResources().getStringArray(R.array.baby_size_titles);
        TypedArray arrayBabySizeLogo = getResources().obtainTypedArray(R.array.baby_size_image_logo);
        // The baby size card is shown only from week 3 on; weeks 3 to 40 keep the index set above,
        // week 41 and later use 40, and earlier weeks hide the card.
        if (currentWeek >= 3 && currentWeek < 41) {
            babySizeCardView.setVisibility(View.VISIBLE);
        } else if (currentWeek >= 41) {
            babySizeCardView.setVisibility(View.VISIBLE);
            currentCarouselWeekPosition = 40;
        } else {
            babySizeCardView.setVisibility(View.GONE);
            currentCarouselWeekPosition = 0;
        }
        if (babySizeCardView.getVisibility() == View.VISIBLE) {
            // The title index wraps with the array length, while the image index is used as is, so
            // the logo array must cover index 40.
            tvHomeBabySizeTitle.setText(arrayBabySizeTitle[currentCarouselWeekPosition % arrayBabySizeTitle.length]);
            Glide
                    .with(HomeFragment.this)
                    .load(arrayBabySizeLogo.getResourceId(currentCarouselWeekPosition, -1))
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerInside()
                            .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())))
                            .override(Target.SIZE_ORIGINAL))
                    .into(logoHomeBabySize);
        }
        // Recycled after the visibility check, so both the shown and the hidden case release the
        // array.
        arrayBabySizeLogo.recycle();

        // The ultrasound card always shows the same drawable, whatever the week.
        Glide
                .with(HomeFragment.this)
                .load(AppCompatResources.getDrawable(getActivity(), R.drawable.ic_home_us))
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())))
                        .override(Target.SIZE_ORIGINAL))
                .into(logoHomeUzi);

        initMonthsTitle(getFirstDOP);
    }

    /**
     * Shows the development month and its image, both clamped to the nine months the arrays hold.
     */
    private void initMonthsTitle(long getFirstDOP) {
        int getCurrentDevMonth = (int) Utils.getTotalMonth(getFirstDOP);
        String month = getResources().getString(R.string.month);
        // Month label is clamped to 1..9. Example: month 0 shows "1", month 11 shows "9", month 5
        // shows "5".
        if (getCurrentDevMonth >= 1 && getCurrentDevMonth < 10) {
            tvHomeDevelopmentMonth.setText(getCurrentDevMonth + " " + month);
        } else if (getCurrentDevMonth >= 10) {
            tvHomeDevelopmentMonth.setText("9 " + month);
        } else {
            tvHomeDevelopmentMonth.setText("1 " + month);
        }

        int currentDevelopmentImagePosition = 0;
        // Image index is month minus one, clamped to 0..8. Example: month 5 gives index 4, month
        // 12 gives 8, month 0 gives 0.
        if (getCurrentDevMonth - 1 < 0 || getCurrentDevMonth - 1 >= 9) {
            if (getCurrentDevMonth - 1 >= 9) {
                currentDevelopmentImagePosition = 8;
            } else {
                currentDevelopmentImagePosition = 0;
            }
        } else {
            currentDevelopmentImagePosition = getCurrentDevMonth - 1;
        }
        TypedArray array_month = getResources().obtainTypedArray(R.array.month_image_logo);
        Glide
                .with(HomeFragment.this)
                .load(array_month.getResourceId(currentDevelopmentImagePosition, -1))
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())))
                        .override(Target.SIZE_ORIGINAL))
                .into(logoHomeDevelopment);
        array_month.recycle();
    }

    /**
     * Picks the meal for the current time of day and the plan day, then shows its type, title,
     * cooking time and image.
     */
    private void initMealPlan(int currentDaysQuantity) {
        int currentMealPlanDayPosition = Math.max(currentDaysQuantity, 0);
        // Folds the day count into the 25-entry meal plan range 0..24, which for non-negative
        // counts is the same as day % 25. Example: day 60 -> 35 -> 10. Negative counts are
        // treated as day 0.
        while (currentMealPlanDayPosition >= 25) {
            currentMealPlanDayPosition = currentMealPlanDayPosition - 25;
            if (currentMealPlanDayPosition <= 24) {
                break;
            }
        }

        // Current time; the slot boundaries below are built from a copy of it set to midnight.
        Calendar calendarSystem = Calendar.getInstance();
        calendarSystem.setTimeInMillis(System.currentTimeMillis());
        long calSystemTimeInMillis = calendarSystem.getTimeInMillis();
        String mealPlanType;
        String[] arrayMealPlan;
        int[] arrayCookTime;
        TypedArray arrayLogoMealPlan;

        // Midnight today starts the breakfast slot.
        Calendar calendarMealPlanBF = (Calendar) calendarSystem.clone();
        calendarMealPlanBF.set(Calendar.HOUR, 0);
        calendarMealPlanBF.set(Calendar.HOUR_OF_DAY, 0);
        calendarMealPlanBF.set(Calendar.MINUTE, 0);
        calendarMealPlanBF.set(Calendar.SECOND, 0);
        calendarMealPlanBF.set(Calendar.MILLISECOND, 0);
        long calMealPlanBF = calendarMealPlanBF.getTimeInMillis();

        // Two additions move the copy to 10:00, the end of breakfast; the 6:00 value on the way is
        // kept in its own variable.
        Calendar calendarMealPlanSN1 = (Calendar) calendarMealPlanBF.clone();
        calendarMealPlanSN1.add(Calendar.HOUR, 6); // 6:00
        long calMealPlanSN1Short = calendarMealPlanSN1.getTimeInMillis();
        calendarMealPlanSN1.add(Calendar.HOUR, 4); // 10:00
        long calMealPlanSN1 = calendarMealPlanSN1.getTimeInMillis();

        // Each later boundary clones the previous one, so the slots are breakfast 0:00 to 10:00,
        // snack 10:00 to 12:00, lunch 12:00 to 15:00, snack 15:00 to 17:00 and dinner from 17:00
        // to midnight.
        Calendar calendarMealPlanLN = (Calendar) calendarMealPlanSN1.clone();
        calendarMealPlanLN.add(Calendar.HOUR, 2); // 12:00
        long calMealPlanLN = calendarMealPlanLN.getTimeInMillis();

        Calendar calendarMealPlanSN2 = (Calendar) calendarMealPlanLN.clone();
        calendarMealPlanSN2.add(Calendar.HOUR, 3); // 15:00
        long calMealPlanSN2 = calendarMealPlanSN2.getTimeInMillis();
        calendarMealPlanSN2.add(Calendar.HOUR, 2); // 17:00
        long calMealPlanDN = calendarMealPlanSN2.getTimeInMillis();

        // Chooses one slot from the current time. Example: 13:30 is at or after 12:00 and before
        // 15:00, so the lunch arrays are used.
        if (calSystemTimeInMillis >= calMealPlanBF && calSystemTimeInMillis < calMealPlanSN1) {
            mealPlanType = getResources().getString(R.string.breakfast);
            arrayMealPlan = getResources().getStringArray(R.array.mp_breakfast_title);
            arrayLogoMealPlan = getResources().obtainTypedArray(R.array.mp_breakfast_logo);
            arrayCookTime = getResources().getIntArray(R.array.mp_bf_cook_time);
        } else if (calSystemTimeInMillis >= calMealPlanSN1 && calSystemTimeInMillis < calMealPlanLN) {
            mealPlanType = getResources().getString(R.string.snack);
            arrayMealPlan = getResources().getStringArray(R.array.mp_snack1_title);
            arrayLogoMealPlan = getResources().obtainTypedArray(R.array.mp_snack1_logo);
            arrayCookTime = getResources().getIntArray(R.array.mp_sn1_cook_time);
        } else if (calSystemTimeInMillis >= calMealPlanLN && calSystemTimeInMillis < calMealPlanSN2) {
            mealPlanType = getResources().getString(R.string.lunch);
            arrayMealPlan = getResources().getStringArray(R.array.mp_lunch_title);
            arrayLogoMealPlan = getResources().obtainTypedArray(R.array.mp_lunch_logo);
            arrayCookTime = getResources().getIntArray(R.array.mp_ln_cook_time);
        } else if (calSystemTimeInMillis >= calMealPlanSN2 && calSystemTimeInMillis < calMealPlanDN) {
            mealPlanType = getResources().getString(R.string.snack);
            arrayMealPlan = getResources().getStringArray(R.array.mp_snack2_title);
            arrayLogoMealPlan = getResources().obtainTypedArray(R.array.mp_snack2_logo);
            arrayCookTime = getResources().getIntArray(R.array.mp_sn2_cook_time);
        } else if (calSystemTimeInMillis >= calMealPlanDN) {
            mealPlanType = getResources().getString(R.string.dinner);
            arrayMealPlan = getResources().getStringArray(R.array.mp_dinner_title);
            arrayLogoMealPlan = getResources().obtainTypedArray(R.array.mp_dinner_logo);
            arrayCookTime = getResources().getIntArray(R.array.mp_dn_cook_time);
        } else {
            mealPlanType = getResources().getString(R.string.breakfast);
            arrayMealPlan = getResources().getStringArray(R.array.mp_breakfast_title);
            arrayLogoMealPlan = getResources().obtainTypedArray(R.array.mp_breakfast_logo);
            arrayCookTime = getResources().getIntArray(R.array.mp_dn_cook_time);
        }
        // Title and cooking time indices wrap with each array's length. Example: plan position 10
        // with 25 titles picks title 10.
        tvHomeMealPlanType.setText(mealPlanType);
        tvHomeMealPlanTitle.setText(arrayMealPlan[currentMealPlanDayPosition % arrayMealPlan.length]);
        tvHomeMealPlanTime.setText(arrayCookTime[currentMealPlanDayPosition % arrayCookTime.length] + " " + getResources().getString(R.string.mp_minute));

        // The image index is used without wrapping, so each logo array must hold at least 25
        // entries.
        Glide
                .with(HomeFragment.this)
                .load(arrayLogoMealPlan.getResourceId(currentMealPlanDayPosition, -1))
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())))
                        .override(Target.SIZE_ORIGINAL))
                .into(logoHomeMealPlan);
        arrayLogoMealPlan.recycle();
    }

    /**
     * Shows the title, description and image for the current day. Days 1 to 294 use their own
     * index, 295 and above use 294, and 0 or negative counts use day 1; texts wrap with array
     * length while the image index is used directly.
     */
    private void initDaysTitle(int currentDaysQuantity) {
        int position = 0;
        String[] arrayDays = getResources().getStringArray(R.array.day_info_title);
        String[] arrayDaysDesc = getResources().getStringArray(R.array.day_info_desc);
        TypedArray arrayDaysLogo = getResources().obtainTypedArray(R.array.day_image_logo);
        if (currentDaysQuantity >= 1 && currentDaysQuantity < 295) {
            position = currentDaysQuantity;
            tvHomeDayTitle.setText(arrayDays[position % arrayDays.length]);
            tvHomeDayDescription.setText(arrayDaysDesc[position % arrayDaysDesc.length]);
            Glide
                    .with(HomeFragment.this)
                    .load(arrayDaysLogo.getResourceId(position, -1))
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(Target.SIZE_ORIGINAL))
                    .into(logoHomeDay);
            arrayDaysLogo.recycle();
        } else if (currentDaysQuantity >= 295) {
            position = 294;
            tvHomeDayTitle.setText(arrayDays[position % arrayDays.length]);
            tvHomeDayDescription.setText(arrayDaysDesc[position % arrayDaysDesc.length]);
            Glide
                    .with(HomeFragment.this)
                    .load(arrayDaysLogo.getResourceId(position, -1))
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(Target.SIZE_ORIGINAL))
                    .into(logoHomeDay);
            arrayDaysLogo.recycle();
        } else {
            position = 1;
            tvHomeDayTitle.setText(arrayDays[position % arrayDays.length]);
            tvHomeDayDescription.setText(arrayDaysDesc[position % arrayDaysDesc.length]);
            Glide
                    .with(HomeFragment.this)
                    .load(arrayDaysLogo.getResourceId(position, -1))
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(Target.SIZE_ORIGINAL))
                    .into(logoHomeDay);
            arrayDaysLogo.recycle();
        }
    }

    /**
     * Builds the parallel lists of all previous days, seeds the adapter with the first few and
     * pages in more as the outer scroll reaches the bottom.
     */
    private void initDaysOther(int currentDaysQuantity, long getFirstDOP) {
        String[] arrayDayTitle = getResources().getStringArray(R.array.day_info_title);
        String[] arrayDayDesc = getResources().getStringArray(R.array.day_info_desc);

        TypedArray arrayDaysLogo = getResources().obtainTypedArray(R.array.day_image_logo);
        // Image ids are copied into an int array sized by the title array; a missing entry becomes
        // 0.
        int[] dayImageLogo = new int[arrayDayTitle.length];
        for (int i = 0; i < dayImageLogo.length; i++) {
            dayImageLogo[i] = arrayDaysLogo.getResourceId(i, 0);
        }
        arrayDaysLogo.recycle();

        listDaysNumbers = new ArrayList<>();
        listDaysTitles = new ArrayList<>();
        listDaysDescriptions = new ArrayList<>();
        listDaysImages = new ArrayList<>();
        // Collects days 1 to count minus one, leaving out today, and indexes the arrays by day
        // number, so they must have at least count entries. Example: count 8 collects days 1 to 7.
        for (int i = 1; i < currentDaysQuantity; i++) {
            listDaysNumbers.add(i);
            listDaysTitles.add(arrayDayTitle[i]);
            listDaysDescriptions.add(arrayDayDesc[i]);
            listDaysImages.add(dayImageLogo[i]);
        }
        // All four lists are reversed the same way so their indices stay aligned and the newest
        // day comes first. Example: days 1 to 7 become 7, 6, 5, 4, 3, 2, 1.
        Collections.reverse(listDaysNumbers);
        Collections.reverse(listDaysTitles);
        Collections.reverse(listDaysDescriptions);
        Collections.reverse(listDaysImages);

        // Must run after the lists are built, since it copies their first entries into
        // dataDayItems.
        loadHomeDaysData(currentDaysQuantity);

        // The adapter gets this fragment as its callback, so row taps reach onMethodCallback.
        adapterHome = new HomeRVDayAdapterNoAds(getActivity(), HomeFragment.this, dataDayItems, currentDaysQuantity, getFirstDOP);

        recyclerViewDaysOther.setAdapter(adapterHome);

        // Worked example with count 20: the lists hold days 19 to 1; with 5 rows, 5 plus 1 is
        // below 20 so one row is added, and paging stops once 19 rows are shown, because 19 plus 1
        // is no longer below 20.
        nestedScrollHome.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next day once the scroll reaches the bottom
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    totalRecItems = layoutManager.getItemCount() + 1;
                    if (totalRecItems < currentDaysQuantity) {
                        populateDaysOtherData(currentDaysQuantity);
                    }
                }
            }
        });
    }

    /**
     * Seeds the list with at most five rows. Example: count 7 or more gives 5 rows, count 4 gives
     * 3 rows (days 3, 2, 1), count 0 gives none, and a negative count makes the loop run zero
     * times.
     */
    private void loadHomeDaysData(int currentDaysQuantity) {
        int daysForQuantity = 0;
        if (currentDaysQuantity > 6) {
            daysForQuantity = 5;
        } else if (currentDaysQuantity == 0) {
            daysForQuantity = 0;
        } else {
            daysForQuantity = currentDaysQuantity - 1;
        }
        for (int i = 0; i < daysForQuantity; i++) {
            dataDayItems.add(new HomeDay(listDaysNumbers.get(i), listDaysTitles.get(i), listDaysDescriptions.get(i), listDaysImages.get(i)));
        }
    }

    /**
     * Shows the spinner and, one second later, appends the next day from the lists at the end of
     * dataDayItems; each bottom-of-scroll event posts its own delayed run, and each run adds at
     * most one row.
     */
    private void populateDaysOtherData(int currentDaysQuantity) {
        progressBarRecHome.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop covers one index, the current size, so the new row is inserted at the
                // end; an index outside the lists is caught and logged instead of crashing.
                int indexStart = dataDayItems.size();
                int indexEnd = dataDayItems.size() + 1;
                for (int i = indexStart; i < indexEnd; i++) {
                    if (i < currentDaysQuantity) {
                        try {
                            dataDayItems.add(indexStart, new HomeDay(listDaysNumbers.get(i), listDaysTitles.get(i), listDaysDescriptions.get(i), listDaysImages.get(i)));
                            adapterHome.notifyItemInserted(indexStart);
                        } catch (IndexOutOfBoundsException e) {
                            Log.e("TAG", e.getMessage() );
                        }
                    }
                    // Hides the spinner after the single pass whether or not a row was added.
                    progressBarRecHome.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    /**
     * Premium users get the ad container hidden and no load; everyone else gets a load posted one
     * second later on the main looper, kept in fields so onDestroyView can cancel it.
     */
    private void adNativeHome() {
        boolean isPremium = mSharedPreferences.getBoolean("Premium", false);
        String usedLocale = getResources().getString(R.string.used_locale);
        if (isPremium) {
            containerNativeHome.setVisibility(View.GONE);
        } else {
            try {
                handler = new Handler(Looper.getMainLooper());
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The activity check stops a run that fires after the fragment left its
                        // host from touching resources or views.
                        if(getActivity() != null) {
                            // The Yandex loader is used first only when the used_locale string
                            // contains "ru" and shouldSkipAdMob is true; otherwise AdMob is tried.
                            if (usedLocale.contains("ru") && shouldSkipAdMob()) {
                                loadYaNativeAdsHome();
                            } else {
                                loadNativeAdsHome();
                            }
                        }
                    }
                };
                handler.postDelayed(mRunnable, 1000);
            } catch(Exception e) {
                Log.e("AD_ERROR",  e.getMessage());
            }
        }
    }

    /**
     * True when at least three errors are stored and the last one is under 72 hours old
     * (259,200,000 ms). Example: 3 errors with the last 10 hours ago gives true, 80 hours ago
     * gives false; with no stored time the difference is the full current time, so it is false.
     */
    private boolean shouldSkipAdMob() {
        long lastErrorTime = mSharedPreferences.getLong("ad_error_last_time", 0);
        int errorCount = mSharedPreferences.getInt("ad_error_count", 0);

        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - lastErrorTime;

        return (timeDifference < 72 * 60 * 60 * 1000L) && (errorCount >= 3);
    }

    /**
     * Requests one AdMob native ad for the home unit id; a loaded ad replaces the container's
     * content, and a failed load either falls back to Yandex or hides the container depending on
     * the error code.
     */
    private void loadNativeAdsHome() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getResources().getString(R.string.native_ad_home_unit_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // isAdded is tested before getActivity is dereferenced, and the
                        // short-circuit of && keeps a detached fragment from reaching that call.
                        if (!isDetached() && isAdded()
                                && !getActivity().isChangingConfigurations() && !getActivity().isFinishing()) {
                            // The previous ad is destroyed before the field points to the new one,
                            // so only one ad is held at a time.
                            if (HomeFragment.this.nativeAd != null) {
                                HomeFragment.this.nativeAd.destroy();
                            }
                            HomeFragment.this.nativeAd = nativeAd;
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_native_home, null);
                            populateNativeAdViewHome(nativeAd, adView);
                            containerNativeHome.removeAllViews();
                            containerNativeHome.addView(adView);
                        } else {
                            // An ad that arrives after the fragment left or while its activity is
                            // finishing is destroyed at once and never shown.
                            nativeAd.destroy();
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.v("ads_show", "admob native loaded");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Any error code other than 2 drops the current ad and tries Yandex while
                        // the activity is attached; code 2 only hides the container.
                        if (loadAdError.getCode() != 2) {
                            if (HomeFragment.this.nativeAd != null) {
                                HomeFragment.this.nativeAd.destroy();
                            }
                            if (getActivity() != null) {
                               loadYaNativeAdsHome();
                            }
                        } else {
                            containerNativeHome.setVisibility(View.GONE);
                        }
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers the asset views with the NativeAdView and fills them; optional advertiser, body
     * and call-to-action fields are hidden when the ad has no value for them.
     */
    private void populateNativeAdViewHome(NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((MaterialButton) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Called after all asset views are assigned and filled, so the ad is tied to views that
        // are already in place.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads one Yandex native ad for the home unit id; on success the bound view replaces the
     * container's content, on failure the container is hidden.
     */
    private void loadYaNativeAdsHome() {
        NativeAdLoader nativeAdLoader = new NativeAdLoader(getActivity());
        nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull com.yandex.mobile.ads.nativeads.NativeAd nativeAd) {
                Log.v("ads_show", "yandex native loaded");
                // Same attachment guard as the AdMob path; a late result is dropped without being
                // shown.
                if (!isDetached() && isAdded()
                        && !getActivity().isChangingConfigurations() && !getActivity().isFinishing()) {
                    com.yandex.mobile.ads.nativeads.NativeAdView nativeAdView = (com.yandex.mobile.ads.nativeads.NativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_ya_native_home, null);
                    // A bind failure is only logged, and the inflated view is still added to the
                    // container.
                    try {
                        bindYaNativeAdHome(nativeAd, nativeAdView);
                    } catch (Exception e) {
                        Log.e("AD_ERROR", "1 " + e.getMessage());
                    }
                    containerNativeHome.removeAllViews();
                    containerNativeHome.addView(nativeAdView);
                }
            }
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Log.e("AD_ERROR", "Ya Native Home error = " + adRequestError.getDescription());
                containerNativeHome.setVisibility(View.GONE);
            }
        });

        // Extra request parameters, built as an anonymous HashMap subclass with a single entry.
        final Map<String, String> localParameters = new HashMap<String, String>() {{
            put("feedback_image", "feedback_dark_dots");
        }};

        nativeAdLoader.loadAd(new NativeAdRequestConfiguration.Builder(getResources().getString(R.string.native_ya_unit_home))
                .setShouldLoadImagesAutomatically(true)
                .setParameters(localParameters)
                .build());
    }

    /**
     * Maps each asset view in the inflated layout to its role and binds the ad to them.
     */
    private void bindYaNativeAdHome(com.yandex.mobile.ads.nativeads.NativeAd nativeAd, com.yandex.mobile.ads.nativeads.NativeAdView nativeAdView) {
        NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder.Builder(nativeAdView)
                .setBodyView((TextView) nativeAdView.findViewById(R.id.ad_ya_body))
                .setCallToActionView((TextView) nativeAdView.findViewById(R.id.ad_ya_call_to_action))
                .setDomainView((TextView) nativeAdView.findViewById(R.id.ad_ya_domain))
                .setFeedbackView((ImageView) nativeAdView.findViewById(R.id.ad_ya_feedback))
                .setIconView((ImageView) nativeAdView.findViewById(R.id.ad_ya_icon))
                .setMediaView((com.yandex.mobile.ads.nativeads.MediaView) nativeAdView.findViewById(R.id.ad_ya_media))
                .setPriceView((TextView) nativeAdView.findViewById(R.id.ad_ya_price))
                .setSponsoredView((TextView) nativeAdView.findViewById(R.id.ad_ya_sponsored))
                .setTitleView((TextView) nativeAdView.findViewById(R.id.ad_ya_title))
                .setWarningView((TextView) nativeAdView.findViewById(R.id.ad_ya_warning))
                .build();
        // On a NativeAdException the error is logged and setVisibility is skipped, so the view
        // keeps the visibility from its layout.
        try {
            nativeAd.bindNativeAd(nativeAdViewBinder);
            nativeAdView.setVisibility(View.VISIBLE);
        } catch (NativeAdException e) {
            Log.e("AD_ERROR", "2 " + e.getMessage());
        }
    }

    /**
     * Releases what this view created: the AdMob ad, the delayed ad runnable and the menu
     * provider.
     */
    @Override
    public void onDestroyView() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The handler stays null for premium users and when no load was posted, which the null
        // check covers.
        try {
            if (handler != null) {
                handler.removeCallbacks(mRunnable);
            }
        } catch (NullPointerException e) {
            Log.e("AD_ERROR", e.getMessage() );
        }

        super.onDestroyView();
        // Removes the provider added in onViewCreated so the hidden menu item shows again once
        // this view is gone.
        if(menuProvider != null) {
            requireActivity().removeMenuProvider(menuProvider);
        }
    }

    /**
     * Receives a position from the day adapter and passes it unchanged as extra_position_day, the
     * same key the day card fills with currentDayShared; nothing happens when the host is not a
     * MainActivity.
     */
    @Override
    public void onMethodCallback(int position) {
        Intent intent = new Intent(getActivity(), DayActivity.class);
        intent.putExtra("extra_position_day", position);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).someMethod(intent);
        }
    }
}
