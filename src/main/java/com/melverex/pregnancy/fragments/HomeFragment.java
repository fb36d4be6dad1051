/*
 * Fills a dashboard of cards from one stored start date, the firstDOP value in the default
 * SharedPreferences, plus a weight history read through the host MainActivity's DBAdapter.
 * onViewCreated runs init, which binds the views and calls initAllData. initAllData derives the
 * day, week and due-date calendars once and feeds them to one initializer per card. It then
 * schedules a native ad and seeds a list of past days that grows by one row each time the
 * NestedScrollView reaches its bottom. onStart swaps the whole fragment out when the baby-born or
 * pregnancy-stop flag is set, onResume refreshes only the weight card, and card taps build Intents
 * that are handed to MainActivity.someMethod.
 */
package com.melverex.pregnancy.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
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
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.BabySizeActivity;
import com.melverex.pregnancy.activities.BellyTabActivity;
import com.melverex.pregnancy.activities.DayActivity;
import com.melverex.pregnancy.activities.DevelopmentActivity;
import com.melverex.pregnancy.activities.MealPlanActivity;
import com.melverex.pregnancy.activities.UziActivity;
import com.melverex.pregnancy.activities.WeekActivity;
import com.melverex.pregnancy.activities.WeightActivity;
import com.melverex.pregnancy.adapter.HomeRVDayAdapterNoAds;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterDayCallback;
import com.melverex.pregnancy.model.HomeDay;
import com.melverex.pregnancy.utils.ProgressDrawable;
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

/**
 * Listens to clicks on its eight cards itself, and is handed to the list adapter as the
 * AdapterDayCallback that opens a chosen day.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, AdapterDayCallback {

    /**
     * weekActual and weekMaxActual are set from weeks_display_key in initAllData and keep their
     * earlier values (0 in a new instance) when that string contains neither "full" nor "current".
     * currentWeek and currentDayShared are the raw counts from Utils; currentDayShared goes
     * uncapped to the day and meal-plan screens, while the cards use a copy capped at 294.
     */
    private int weekActual, weekMaxActual, currentWeek, currentDayShared;
    /**
     * Rebuilt on each initAllData call and read afterwards by initRestDaysBeforeDueDate;
     * calendarDueDate is derived from calendarOvulation, so the ovulation calendar must be set
     * first.
     */
    private Calendar calendarCurrent, calendarDueDate, calendarOvulation;

    private TextView tvInfoWeek, tvTermBeforeDueDate, tvDay, tvWeek, tvTrimesterProgress, tvTitleDay, tvInfoDay, tvTitleBabySize,
            tvMonth, tvTypeMP, tvTitleMP, tvTitleWeightCurrent, tvHomeProgressBarWeightValue;

    private ImageView logoWeek, logo_day_small, logo_uzi_small, logo_baby_size_small, logo_belly_small, logo_meal_plan, logo_month;
    private ProgressBar progressBarDOP, progressBarRecHome;
    private MaterialCardView containerNativeHome, babySizeCardView;
    private CircularProgressIndicator circularProgressBarWeight;

    public static final int NUMBER_OF_ADS = 1;
    private AdLoader adLoader;
    private NativeAd nativeAd;

    private RecyclerView recyclerViewDaysOther;
    private LinearLayoutManager layoutManager;
    private int totalRecItems;
    private int currentRecItems;
    private int scrollRecOutItems;
    /**
     * The four day lists are parallel: one index holds one day's number, title, description and
     * image resource, and once initDaysOther reverses them, index 0 is the day just before the
     * current one.
     */
    private List<String> listDaysTitles;
    private List<String> listDaysDescriptions;
    private List<Integer> listDaysImages, listDaysNumbers;
    /**
     * Backing list shared with HomeRVDayAdapterNoAds; rows are appended by loadHomeDaysData and
     * populateDaysOtherData, and any insertion after the adapter exists must be reported with
     * notifyItemInserted.
     */
    private final List<Object> dataDayItems = new ArrayList<>();
    private final List<NativeAd> mNativeAds = new ArrayList<>();
    private HomeRVDayAdapterNoAds adapterHome;
    private NestedScrollView nestedScrollHome;
    /**
     * Taken from MainActivity in onViewCreated; under any other host it stays null and
     * getWeightInformation leaves the weight card as it is.
     */
    private DBAdapter mDBAdapter;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    final String TAG = "myLogs";
    /**
     * Both flags are reread from preferences in every onStart, so a change made on another screen
     * takes effect the next time this fragment starts.
     */
    private boolean isBabyBorn = false;
    private boolean isPregnancyStop = false;
    /**
     * Passed to the host activity's startActivityForResult when the height dialog opens
     * WeightActivity, so any result is delivered to the activity rather than to this fragment.
     */
    private final int REQUEST_CODE_BOTTOM = 111;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_main_home, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Preferences must be ready before init, since initAllData reads the stored date and
        // display settings at once; mDBAdapter is needed only later, by getWeightInformation on
        // resume.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor = mSharedPreferences.edit();

        if (getActivity() instanceof MainActivity) {
            mDBAdapter = ((MainActivity) getActivity()).getDBAdapter();
        }

        // call views and init
        init(view);

        // Without this call onCreateOptionsMenu never runs and the first menu item stays visible
        // on this screen.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // Hides the first item of the menu inflated by the host; getItem(0) throws if the menu is
        // empty, so the host must inflate at least one item first.
        menu.getItem(0).setVisible(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reading the flags here rather than once means a flag set while another screen was on top
        // is honoured when the user comes back.
        isBabyBorn = mSharedPreferences.getBoolean("is_baby_born", false);
        isPregnancyStop = mSharedPreferences.getBoolean("is_pregnancy_stop", false);

        // The fragment replaces itself in content_main. commit throws IllegalStateException once
        // the activity has saved its state, so the same replacement is retried with
        // commitAllowingStateLoss, which accepts that it may be lost if that state is restored.
        if (isBabyBorn) {
            MainAlternativeFragment fragment = new MainAlternativeFragment();
            try {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_main, fragment)
                        .commit();
            } catch (IllegalStateException e) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_main, fragment)
                        .commitAllowingStateLoss();
            }
        }

        // Checked after the baby-born flag, so when both flags are set both replacements are
        // committed in this order and MainPregnancyStoppedFragment is the one left in
        // content_main.
        if (isPregnancyStop) {
            MainPregnancyStoppedFragment fragment = new MainPregnancyStoppedFragment();
            try {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_main, fragment)
                        .commit();
            } catch (IllegalStateException e) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_main, fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the weight card is refreshed on resume, so returning from WeightActivity shows new
        // entries; every other card is computed once when the view is created.
        updatedInformation();
    }

    private void init(@NonNull View view) {
        // Initial views
        nestedScrollHome = view.findViewById(R.id.nestedScrollHome);
        CardView weekCardView = view.findViewById(R.id.weekCardView);
        logoWeek = view.findViewById(R.id.mainWeekLogo);
        progressBarDOP = view.findViewById(R.id.progressBarDOP);
        tvInfoWeek = view.findViewById(R.id.tvInfoWeek);
        tvTrimesterProgress = view.findViewById(R.id.tvTrimesterProgress);
        tvTermBeforeDueDate = view.findViewById(R.id.tvInfoLeftDOP);
        tvDay = view.findViewById(R.id.tvHomeCurrentDays);
        tvWeek = view.findViewById(R.id.tvHomeCurrentWeeks);

        // A ProgressDrawable built from the theme's fill and empty colours replaces the bar's
        // drawable; if building it throws, the error is logged and the layout's own drawable
        // stays.
        try {
            int progressBarTheme = ThemeUtils.getProgressBarFillTheme(getActivity());
            int progressBarBackground = ThemeUtils.getProgressBarEmptyTheme(getActivity());
            ProgressDrawable progressDrawable = new ProgressDrawable(9,
                    progressBarTheme,
                    progressBarBackground);
            progressBarDOP.setProgressDrawable(progressDrawable);
        } catch (Exception ignore) {
            Log.e("TAG", ignore.getMessage());
        }

        MaterialCardView dayCardView = view.findViewById(R.id.dayCardView);
        tvTitleDay = view.findViewById(R.id.tvTitleDay);
        logo_day_small = view.findViewById(R.id.daySmallImageView);
        tvInfoDay = view.findViewById(R.id.tvInfoDay);

        babySizeCardView = view.findViewById(R.id.babySizeCardView);
        logo_baby_size_small = view.findViewById(R.id.babySizeMainLogo);
        tvTitleBabySize = view.findViewById(R.id.tvTitleBabySize);

        MaterialCardView developmentCardView = view.findViewById(R.id.developmentCardView);
        logo_month = view.findViewById(R.id.developmentImageView);
        tvMonth = view.findViewById(R.id.tvTitleDevelopment);

        MaterialCardView bellyCardView = view.findViewById(R.id.bellyCardView);
        logo_belly_small = view.findViewById(R.id.bellySmallImageView);

        MaterialCardView uziCardView = view.findViewById(R.id.uziCardView);
        logo_uzi_small = view.findViewById(R.id.uziSmallImageView);

        // weight
        MaterialCardView weightCardView = view.findViewById(R.id.weightCardView);
        tvTitleWeightCurrent = view.findViewById(R.id.tvTitleWeightCurrent);
        circularProgressBarWeight = view.findViewById(R.id.circularMainProgressBar);
        tvHomeProgressBarWeightValue = view.findViewById(R.id.tvHomeWeightValue);

        MaterialCardView mealPlanCardView = view.findViewById(R.id.mealPlanCardView);
        logo_meal_plan = view.findViewById(R.id.mealPlanImageView);
        tvTypeMP = view.findViewById(R.id.tvTypeMealPlan);
        tvTitleMP = view.findViewById(R.id.tvTitleMealPlan);

        containerNativeHome = view.findViewById(R.id.homeContainerNativeAd);

        recyclerViewDaysOther = view.findViewById(R.id.recyclerHome);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewDaysOther.setLayoutManager(layoutManager);

        // Spinner shown while populateDaysOtherData waits to append the next row.
        progressBarRecHome = view.findViewById(R.id.progressBarDaysOtherHome);

        // With nested scrolling off, the RecyclerView does not scroll on its own and the outer
        // NestedScrollView scrolls the whole page, which is the scroll that the bottom check in
        // initDaysOther listens to.
        recyclerViewDaysOther.setNestedScrollingEnabled(false);

        // Get data
        initAllData();

        // init click listeners
        weekCardView.setOnClickListener(this);
        dayCardView.setOnClickListener(this);
        developmentCardView.setOnClickListener(this);
        babySizeCardView.setOnClickListener(this);
        weightCardView.setOnClickListener(this);
        mealPlanCardView.setOnClickListener(this);
        bellyCardView.setOnClickListener(this);
        uziCardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each card opens its screen through MainActivity.someMethod and does nothing under
        // another host; week-based screens get currentWeek as an extra, while the day and
        // meal-plan screens get currentDayShared.
        Context context = view.getContext();
        switch (view.getId()) {
            case R.id.weekCardView:
                Intent week = new Intent(getActivity(), WeekActivity.class);
                week.putExtra("extra_position_week", currentWeek);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(week);
                }
                break;
            case R.id.dayCardView:
                Intent day = new Intent(getActivity(), DayActivity.class);
                day.putExtra("extra_position_day", currentDayShared);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(day);
                }
                break;
            case R.id.developmentCardView:
                Intent development = new Intent(getActivity(), DevelopmentActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(development);
                }
                break;
            case R.id.babySizeCardView:
                Intent babySize = new Intent(context, BabySizeActivity.class);
                babySize.putExtra("extra_position_week_baby_size", currentWeek);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(babySize);
                }
                break;
            case R.id.weightCardView:
                // Without a stored height the weight screen is not opened directly; getHeight asks
                // for one first and opens WeightActivity itself once it is saved.
                if (!mSharedPreferences.contains("height")) getHeight();
                else {
                    Intent weight = new Intent(getActivity(), WeightActivity.class);
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).someMethod(weight);
                    }
                }
                break;
            case R.id.bellyCardView:
                Intent belly = new Intent(getActivity(), BellyTabActivity.class);
                belly.putExtra("extra_position_week_belly", currentWeek);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(belly);
                }
                break;
            case R.id.uziCardView:
                Intent uzi = new Intent(getActivity(), UziActivity.class);
                uzi.putExtra("extra_position_week_uzi", currentWeek);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(uzi);
                }
                break;
            case R.id.mealPlanCardView:
                Intent mealPlan = new Intent(getActivity(), MealPlanActivity.class);
                mealPlan.putExtra("extra_position_day", currentDayShared);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).someMethod(mealPlan);
                }
                break;
        }
    }

    private void initAllData() {
        // Gestational age
        long savedDate = mSharedPreferences.getLong("firstDOP", 0);
        // Day, week and day-of-week counts come from Utils for the stored date; a missing firstDOP
        // reads as 0 and is passed on unchanged. currentDayShared keeps the full value, while the
        // currentDay copy below is capped at 294.
        currentDayShared = (int) Utils.getTotalDays(savedDate);
        currentWeek = (int) Utils.getTotalWeeks(savedDate);
        int currentWeekAtDay = (int) Utils.getDaysOfWeek(savedDate);

        // Max gestational age based in days
        int currentDay = Math.min(currentDayShared, 294);

        // weeks_display_key sets how the week is numbered: with "full" week 12 shows as 12 with a
        // cap of 41, with "current" it shows as 13 with a cap of 42. A string holding both runs
        // both blocks, so "current" wins.
        String weekType = mSharedPreferences.getString("weeks_display_key", "");
        if (weekType.contains("full")) {
            weekActual = currentWeek;
            weekMaxActual = 41;
        }
        if (weekType.contains("current")) {
            weekActual = currentWeek + 1;
            weekMaxActual = 42;
        }

        // Used in days remaining until the due date
        int userCycle;
        // A missing user_cycle defaults to 28; a stored value is used as is, even 0.
        if (mSharedPreferences.contains("user_cycle")) {
            userCycle = mSharedPreferences.getInt("user_cycle", 0);
        } else userCycle = 28;

        // Initial calendar
        calendarDueDate = Calendar.getInstance();
        calendarOvulation = Calendar.getInstance();
        calendarCurrent = Calendar.getInstance();
        // Today is truncated to midnight so the later compareTo against the due date measures
        // whole days; calendarDueDate keeps whatever time of day savedDate carries.
        calendarCurrent.setTimeInMillis(System.currentTimeMillis());
        calendarCurrent.set(Calendar.HOUR, 0);
        calendarCurrent.set(Calendar.HOUR_OF_DAY, 0);
        calendarCurrent.set(Calendar.MINUTE, 0);
        calendarCurrent.set(Calendar.SECOND, 0);
        calendarCurrent.set(Calendar.MILLISECOND, 0);
        // The due date is savedDate plus (userCycle - 14) days plus 266 days: with the default
        // 28-day cycle that is 14 + 266 = 280 days after savedDate, with a 32-day cycle 18 + 266 =
        // 284.
        calendarOvulation.setTimeInMillis(savedDate);
        calendarOvulation.add(Calendar.DATE, userCycle - 14);
        calendarDueDate.setTimeInMillis(calendarOvulation.getTimeInMillis());
        calendarDueDate.add(Calendar.DATE, 266);

        // Each call fills one card from the values above; day-based cards take the capped
        // currentDay, week-based ones the uncapped currentWeek, and initMonthsTitle works from
        // savedDate again.
        initDaysOfWeek(currentDay, currentWeek, currentWeekAtDay);

        initRestDaysBeforeDueDate();

        initWeeksTitle(currentWeek, weekActual, weekMaxActual);

        initMealPlan(currentDay);

        initDaysTitle(currentDay);

        initMonthsTitle(savedDate);

        initProgressBarMethod(currentDay);

        // The ad is only scheduled here and loads about a second later, so the day list below is
        // built without waiting for it.
        adNativeHome();

        initDaysOther(currentDay, savedDate);
    }

    private void updatedInformation() {
        // getWeightInformation parses the stored height and reads database cursors; any exception
        // from that, such as an unparsable height, is logged and the card keeps what it showed
        // before.
        try {
            getWeightInformation();
        } catch (Exception ignore) {
            Log.e("TAG", ignore.getMessage());
        }
    }

    /**
     * Builds the age line from plural word forms. Weeks use one word for 1, a second for 2 to 4
     * and a third for 5 to 20; from 21 on the last digit decides, so 21 and 31 take the first, 22
     * to 24 the second and 25 to 30 the third. Days use the same 1 / 2 to 4 / 5 and up split.
     */
    private void initDaysOfWeek(int currentDay, int currentWeek, int currentWeekAtDay) {
        String result = "";

        // Current days
        String days;

        String info_days_ii;
        String info_days;
        String info_days_bb;

        // "Days" show at screen
        info_days = getResources().getString(R.string.day_single);
        info_days_ii = getResources().getString(R.string.days_i);
        info_days_bb = getResources().getString(R.string.days_b);

        String and = getResources().getString(R.string.and);
        String endingWeek;
        // Shown in place of the age when the range check at the end fails.
        String skippedHomeDays = "> 42 " + getResources().getString(R.string.weeks_b);

        // Weeks
        if (currentWeek != 0) {
            // rest is the last decimal digit and matters only from week 21 on, so weeks 11 to 14
            // stay in the first branch and take the third form; a negative week reaches the final
            // else and gives an empty week part.
            int rest = currentWeek % 10;
            if (currentWeek >= 1 && currentWeek < 21) {
                if (currentWeek == 1) {
                    endingWeek = currentWeek + " " + getResources().getString(R.string.week_single);
                } else if (currentWeek >= 2 && currentWeek < 5) {
                    endingWeek = currentWeek + " " + getResources().getString(R.string.weeks_i);
                } else {
                    endingWeek = currentWeek + " " + getResources().getString(R.string.weeks_b);
                }
            } else if (currentWeek >= 21) {
                if (rest == 1) {
                    endingWeek = currentWeek + " " + getResources().getString(R.string.week_single);
                } else if (rest >= 2 && rest < 5) {
                    endingWeek = currentWeek + " " + getResources().getString(R.string.weeks_i);
                } else {
                    endingWeek = currentWeek + " " + getResources().getString(R.string.weeks_b);
                }
            } else {
                endingWeek = "";
            }
        } else {
            endingWeek = "";
        }

        // Current days gestation
        if (currentWeekAtDay != 0) {
            // A day-of-week of 0 or below leaves the day part empty.
            if (currentWeekAtDay == 1) {
                days = currentWeekAtDay + " " + info_days;
            } else if (currentWeekAtDay >= 2 && currentWeekAtDay < 5) {
                days = currentWeekAtDay + " " + info_days_ii;
            } else if (currentWeekAtDay >= 5) {
                days = currentWeekAtDay + " " + info_days_bb;
            } else {
                days = "";
            }
        } else {
            days = "";
        }

        // Show
        if ((currentDay >= 0 && currentDay < 295) && (currentWeek < 43)) {
            // currentDay is already capped at 294, so the fallback text appears only for week 43
            // or more or a negative day. Day 0 shows "0"; week 12 with day-of-week 3 gives "12
            // weeks_b and 3 days_i" in the localised words; week 12 with day-of-week 0 gives just
            // "12 weeks_b".
            if (currentDay == 0) {
                result = "0";
            } else if (currentWeek == 0) {
                result = days;
            } else if (currentWeek >= 1 && currentWeekAtDay == 0) {
                result = endingWeek;
            } else if (currentWeek >= 1 && currentWeekAtDay >= 1) {
                result = endingWeek + " " + and + " " + days;
            }
        } else {
            result = skippedHomeDays;
        }
        tvInfoWeek.setText(result);
    }

    /**
     * Shows the time from today to calendarDueDate, formatted by Utils.getGestationalAgeNew from
     * the week and day word forms; a due date that is today or already past shows "0".
     */
    private void initRestDaysBeforeDueDate() {
        String info_week = getResources().getString(R.string.week_single);
        String info_week_ru = getResources().getString(R.string.week_single_ru);
        String info_weeks_i = getResources().getString(R.string.weeks_i);
        String info_weeks_b = getResources().getString(R.string.weeks_b);
        String info_day = getResources().getString(R.string.day_single);
        String info_days_i = getResources().getString(R.string.days_i);
        String info_days_b = getResources().getString(R.string.days_b);
        String and = getResources().getString(R.string.and);
        int compare = calendarDueDate.compareTo(calendarCurrent);
        if (compare == 0) {
            tvTermBeforeDueDate.setText("0");
        } else if (compare > 0) {
            String weeksDays = Utils.getGestationalAgeNew(calendarCurrent.getTimeInMillis(), calendarDueDate.getTimeInMillis(), info_week, info_week_ru, info_weeks_i, info_weeks_b, info_day, info_days_i, info_days_b, and);
            tvTermBeforeDueDate.setText(weeksDays + "");
        } else if (compare < 0) {
            tvTermBeforeDueDate.setText("0");
        }
    }

    /**
     * The weekActual parameter shadows the field, so the clamping below changes only the local
     * copy that feeds the title.
     */
    private void initWeeksTitle(int currentWeek, int weekActual, int weekMaxActual) {
        String info_week = getString(R.string.week);
        String info_week_ya = getString(R.string.week_number_ending_st_ya);
        String info_week_ii = getString(R.string.week_number_ending_nd);
        String info_week_rd = getString(R.string.week_number_ending_rd);
        String info_week_tt = getString(R.string.week_number_ending_th);
        String info_week_ss = getString(R.string.week_single);

        String[] babyDescription = getResources().getStringArray(R.array.week_array_baby);
        String[] babySizeTitle = getResources().getStringArray(R.array.baby_size_titles);
        TypedArray weekImage = getResources().obtainTypedArray(R.array.week_image_logo);
        TypedArray bellySmallImage = getResources().obtainTypedArray(R.array.belly_small_image_logo);
        TypedArray babySizeSmallImage = getResources().obtainTypedArray(R.array.baby_size_small_logo);
        int resId, resIdBellySmall, resIdBabySizeSmall;
        String titleWeek;

        int weekPosition;
        // weekPosition indexes week_image_logo and is clamped to 0..41. Above 41 the title shows
        // weekMaxActual, and a negative week shows 0. Example: currentWeek 45 with the "current"
        // setting shows 42 and the image at index 41.
        if ((currentWeek >= 0) && (currentWeek <= 41)) {
            weekPosition = currentWeek;
        } else if (currentWeek > 41) {
            weekPosition = 41;
            weekActual = weekMaxActual;
        } else {
            weekPosition = 0;
            weekActual = 0;
        }

        String ytRu;
        // Week 1 takes the "st_ya" ending, week 2 the "nd" ending, week 3 the "rd" ending, and
        // every other week takes the "th" ending.
        if (weekActual == 1) {
            ytRu = info_week_ya;
        } else if (weekActual == 2) {
            ytRu = info_week_ii;
        } else if (weekActual == 3) {
            ytRu = info_week_rd;
        } else {
            ytRu = info_week_tt;
        }
        // Example: weekActual 13 takes the th ending and gives "13" + that ending + " " + the
        // single week word.
        titleWeek = weekActual + ytRu + " " + info_week_ss;

        tvWeek.setText(titleWeek);

        // connect logo_week image
        resId = weekImage.getResourceId(weekPosition, -1);

        // Every image on this screen is loaded with Glide's memory and disk caches both skipped,
        // at original size, with a theme-coloured placeholder until it decodes; an absent array
        // entry yields resource id -1.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())));

        Glide.with(this)
                .load(resId)
                .apply(options.override(Target.SIZE_ORIGINAL))
                .into(logoWeek);

        // The TypedArray is recycled as soon as its id is read; the Glide request already holds
        // the plain int id.
        weekImage.recycle();

        // Baby Size
        if ((currentWeek >= 3) && (currentWeek < 41)) {
            // The baby-size card appears from week 3: weeks 3 to 40 use their own title and image
            // index, week 41 and above reuse index 40, and weeks below 3 hide the card. The title
            // index wraps with % length, the image index does not, and each branch recycles
            // babySizeSmallImage exactly once.
            babySizeCardView.setVisibility(View.VISIBLE);
            tvTitleBabySize.setText(babySizeTitle[currentWeek % babySizeTitle.length]);

            // connect logo image baby size
            resIdBabySizeSmall = babySizeSmallImage.getResourceId(currentWeek, -1);

            RequestOptions optionsBys = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())));

            Glide.with(this)
                    .load(resIdBabySizeSmall)
                    .apply(optionsBys.override(Target.SIZE_ORIGINAL))
                    .into(logo_baby_size_small);

            babySizeSmallImage.recycle();

        } else if (currentWeek >= 41) {
            babySizeCardView.setVisibility(View.VISIBLE);
            tvTitleBabySize.setText(babySizeTitle[40 % babySizeTitle.length]);

            // connect logo image baby size
            resIdBabySizeSmall = babySizeSmallImage.getResourceId(40, -1);

            RequestOptions optionsBys = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())));

            Glide.with(this)
                    .load(resIdBabySizeSmall)
                    .apply(optionsBys.override(Target.SIZE_ORIGINAL))
                    .into(logo_baby_size_small);

            babySizeSmallImage.recycle();
        } else {
            babySizeCardView.setVisibility(View.GONE);
            babySizeSmallImage.recycle();
        }

        // The belly image index is clamped on its own: weeks 0 to 40 as they are, 41 and above to
        // 40, and a negative week to 1.
        if ((currentWeek >= 0) && (currentWeek < 41)) {
            weekPosition = currentWeek;
        } else if (currentWeek >= 41) {
            weekPosition = 40;
        } else {
            weekPosition = 1;
        }

        // connect image belly small logo
        resIdBellySmall = bellySmallImage.getResourceId(weekPosition, -1);

        RequestOptions optionsBelly = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())));

        Glide.with(this)
                .load(resIdBellySmall)
                .apply(optionsBelly.override(Target.SIZE_ORIGINAL))
                .into(logo_belly_small);

        bellySmallImage.recycle();

        // The uzi card always shows the ic_home_us drawable, loaded through Glide with the same
        // options as the other cards.
        Drawable usLogo = AppCompatResources.getDrawable(getActivity(), R.drawable.ic_home_us);
        RequestOptions optionsUsi = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())));

        Glide.with(this)
                .load(usLogo)
                .apply(optionsUsi.override(Target.SIZE_ORIGINAL))
                .into(logo_uzi_small);
    }

    /**
     * Picks the meal card from the time of day and from the day's place in a 25-day rotation.
     */
    private void initMealPlan(int currentDay) {
        int dayPosition = currentDay;

        // Subtracts 25 until the value is at most 24, which equals currentDay % 25 for a
        // non-negative day: day 57 becomes 32, then 7. A negative day is left unchanged.
        while (true) {
            if (dayPosition >= 25) {
                dayPosition = dayPosition - 25;
                if (dayPosition <= 24) {
                    break;
                }
            } else {
                break;
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        long currentDate = calendar.getTimeInMillis();
        Log.d("myLogs", "time is " + Utils.getDateTime(currentDate));

        // The clone starts at today's midnight and each add moves it further, so the boundaries
        // are cumulative: 06:00, 10:00, 12:00, 15:00 and 17:00; breakfastLate is only logged.
        Calendar clone = (Calendar) calendar.clone();
        clone.set(Calendar.HOUR, 0);
        clone.set(Calendar.HOUR_OF_DAY, 0);
        clone.set(Calendar.MINUTE, 0);
        clone.set(Calendar.SECOND, 0);
        clone.set(Calendar.MILLISECOND, 0);
        long breakfastEarly = clone.getTimeInMillis();

        clone.add(Calendar.HOUR, 6);
        long breakfastLate = clone.getTimeInMillis();

        clone.add(Calendar.HOUR, 4);
        long snack1Early = clone.getTimeInMillis();

        clone.add(Calendar.HOUR, 2);
        long lunchEarly = clone.getTimeInMillis();

        clone.add(Calendar.HOUR, 3);
        long snack2Early = clone.getTimeInMillis();

        clone.add(Calendar.HOUR, 2);
        long dinnerEarly = clone.getTimeInMillis();

        Log.d("myLogs", "time BF is " + Utils.getDateTime(breakfastLate));
        Log.d("myLogs", "time SN1 is " + Utils.getDateTime(snack1Early));
        Log.d("myLogs", "time LN is " + Utils.getDateTime(lunchEarly));
        Log.d("myLogs", "time SN2 is " + Utils.getDateTime(snack2Early));
        Log.d("myLogs", "time DN is " + Utils.getDateTime(dinnerEarly));

        String mealTypeCurrent;
        String[] mealTitle;
        TypedArray mealImage;

        // Midnight to 10:00 is breakfast, 10:00 to 12:00 the first snack, 12:00 to 15:00 lunch,
        // 15:00 to 17:00 the second snack and from 17:00 dinner; 13:30, for example, selects
        // lunch. The last else, for a time before today's midnight, falls back to breakfast.
        if ((currentDate >= breakfastEarly) && (currentDate < snack1Early)) {
            mealTitle = getResources().getStringArray(R.array.mp_breakfast_title);
            mealImage = getResources().obtainTypedArray(R.array.mp_breakfast_logo);
            mealTypeCurrent = getResources().getString(R.string.breakfast);

        } else if ((currentDate >= snack1Early) && (currentDate < lunchEarly)) {
            mealTitle = getResources().getStringArray(R.array.mp_snack1_title);
            mealImage = getResources().obtainTypedArray(R.array.mp_snack1_logo);
            mealTypeCurrent = getResources().getString(R.string.snack);

        } else if ((currentDate >= lunchEarly) && (currentDate < snack2Early)) {
            mealTitle = getResources().getStringArray(R.array.mp_lunch_title);
            mealImage = getResources().obtainTypedArray(R.array.mp_lunch_logo);
            mealTypeCurrent = getResources().getString(R.string.lunch);

        } else if ((currentDate >= snack2Early) && (currentDate < dinnerEarly)) {
            mealTitle = getResources().getStringArray(R.array.mp_snack2_title);
            mealImage = getResources().obtainTypedArray(R.array.mp_snack2_logo);
            mealTypeCurrent = getResources().getString(R.string.snack);

        } else if (currentDate >= dinnerEarly) {
            mealTitle = getResources().getStringArray(R.array.mp_dinner_title);
            mealImage = getResources().obtainTypedArray(R.array.mp_dinner_logo);
            mealTypeCurrent = getResources().getString(R.string.dinner);

        } else {
            mealTitle = getResources().getStringArray(R.array.mp_breakfast_title);
            mealImage = getResources().obtainTypedArray(R.array.mp_breakfast_logo);
            mealTypeCurrent = getResources().getString(R.string.breakfast);
        }

        tvTypeMP.setText(mealTypeCurrent);
        // The title index wraps with % length, while the image index below uses dayPosition
        // directly, a value from 0 to 24 for a non-negative day.
        tvTitleMP.setText(mealTitle[dayPosition % mealTitle.length]);

        // connect meal plan image
        int resId = mealImage.getResourceId(dayPosition, -1);

        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())));

        Glide.with(this)
                .load(resId)
                .apply(options.override(Target.SIZE_ORIGINAL))
                .into(logo_meal_plan);

        mealImage.recycle();
    }

    /**
     * Fills the day card. Day 1 takes the ii ending, 2 the nd ending, 3 the rd ending, and every
     * other day, 0 included, the th ending; title, story and image come from the arrays at the
     * day's index.
     */
    private void initDaysTitle(int currentDay) {
        String[] dayDescription = getResources().getStringArray(R.array.day_info_title);
        String[] dayStoryInfo = getResources().getStringArray(R.array.day_info_desc);
        String dayEndingTh = getString(R.string.day_number_ending_th);
        String dayEndingSt = getString(R.string.day_number_ending_ii);
        String dayEndingNd = getString(R.string.day_number_ending_nd);
        String dayEndingRd = getString(R.string.day_number_ending_rd);
        String daySingle = getString(R.string.day_single);

        char zero = '0';
        String titleDay;

        TypedArray dayImage = getResources().obtainTypedArray(R.array.day_image_logo);
        int resId;

        // Days
        String dayTtUa;
        if (currentDay != 1) {
            if (currentDay == 2) {
                dayTtUa = dayEndingNd;
            } else if (currentDay == 3) {
                dayTtUa = dayEndingRd;
            } else dayTtUa = dayEndingTh;
        } else dayTtUa = dayEndingSt;

        // Days 1 to 294 use their own entries, 295 and above show day 294, and 0 or below show a
        // zero with the ending and day 1's content. Text indexes wrap with % length; image indexes
        // do not.
        if ((currentDay >= 1) && (currentDay < 295)) {
            titleDay = currentDay + dayTtUa + " " + daySingle;
            tvDay.setText(titleDay);
            tvTitleDay.setText(dayDescription[currentDay % dayDescription.length]);
            tvInfoDay.setText(dayStoryInfo[currentDay % dayStoryInfo.length]);
            resId = dayImage.getResourceId(currentDay, -1);

            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(this)
                    .load(resId)
                    .apply(options.override(Target.SIZE_ORIGINAL))
                    .into(logo_day_small);

            dayImage.recycle();
        } else if (currentDay >= 295) {
            titleDay = "294" + dayTtUa + " " + daySingle;
            tvDay.setText(titleDay);
            tvTitleDay.setText(dayDescription[294 % dayDescription.length]);
            tvInfoDay.setText(dayStoryInfo[294 % dayStoryInfo.length]);
            resId = dayImage.getResourceId(294, -1);

            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(this)
                    .load(resId)
                    .apply(options.override(Target.SIZE_ORIGINAL))
                    .into(logo_day_small);

            dayImage.recycle();
        } else {
            tvTitleDay.setText(dayDescription[1 % dayDescription.length]);
            tvInfoDay.setText(dayStoryInfo[1 % dayStoryInfo.length]);
            // Example: day 0 gives the zero character followed by the th ending, with no day word
            // after it.
            tvDay.setText(zero + dayTtUa);
            resId = dayImage.getResourceId(1, -1);

            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(this)
                    .load(resId)
                    .apply(options.override(Target.SIZE_ORIGINAL))
                    .into(logo_day_small);

            dayImage.recycle();
        }
    }

    /**
     * Prepares the list of earlier days under the cards and the scroll hook that extends it.
     * imagesDay is sized by the title array, and positions absent from day_image_logo read as 0.
     */
    private void initDaysOther(int currentDay, long savedDate) {
        String[] dayDescription = getResources().getStringArray(R.array.day_info_title);
        String[] dayStoryInfo = getResources().getStringArray(R.array.day_info_desc);
        int imagesLength = dayDescription.length;
        int[] imagesDay = new int[imagesLength];
        TypedArray dayImage = getResources().obtainTypedArray(R.array.day_image_logo);
        for (int i = 0; i < imagesLength; i++) {
            imagesDay[i] = dayImage.getResourceId(i, 0);
        }
        dayImage.recycle();

        // Initial arrays
        listDaysNumbers = new ArrayList<>();
        listDaysTitles = new ArrayList<>();
        listDaysDescriptions = new ArrayList<>();
        listDaysImages = new ArrayList<>();

        // Filling the arrays
        for (int i = 1; i < currentDay; i++) {
            // Collects days 1 to currentDay - 1, so the current day is not listed and day 0 or 1
            // gives empty lists; the text arrays are indexed here without wrapping.
            listDaysNumbers.add(i);
            listDaysTitles.add(dayDescription[i]);
            listDaysDescriptions.add(dayStoryInfo[i]);
            listDaysImages.add(imagesDay[i]);
        }

        // newest days first
        Collections.reverse(listDaysNumbers);
        Collections.reverse(listDaysTitles);
        Collections.reverse(listDaysDescriptions);
        Collections.reverse(listDaysImages);

        // set temporary items
        loadHomeDaysData(currentDay);

        // create adapter
        adapterHome = new HomeRVDayAdapterNoAds(getActivity(), this, dataDayItems, currentDay, savedDate);

        // set adapter
        recyclerViewDaysOther.setAdapter(adapterHome);

        // The outer NestedScrollView is watched rather than the list, because the list does not
        // scroll by itself; scrollY equals the child's height minus the viewport's height only at
        // the very bottom.
        nestedScrollHome.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load one more day when scrolled to the bottom
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // One is added to the row count to test the row about to come: with currentDay
                    // 10 and 8 rows, 9 < 10 adds the ninth row (day 1); at 9 rows, 10 is not below
                    // 10 and loading stops, matching the nine entries in the lists.
                    totalRecItems = layoutManager.getItemCount();
                    totalRecItems++;

                    if (totalRecItems < currentDay) {
                        populateDaysOtherData(currentDay);
                    }
                }
            }
        });
    }

    /**
     * Logs the layout manager's visible, total and first visible row counts under the TAG12 tag.
     */
    private void checkItemsCount() {
        Log.d("TAG12", "current items " + layoutManager.getChildCount()
                + "\ntotal items " + layoutManager.getItemCount()
                + "\nscroll out items " + layoutManager.findFirstVisibleItemPosition());
    }

    /**
     * Logs the size of the backing list under the TAG12 tag.
     */
    private void checkRecyclerItemsCount() {
        Log.w("TAG12", "recycler items = " + dataDayItems.size());
    }

    /**
     * Seeds the list with the newest days, at most 5 rows: currentDay 4 gives 3 rows (days 3, 2,
     * 1), currentDay 9 gives 5 rows (days 8 to 4), and 0, 1 or a negative day give none. The count
     * never exceeds the list length of currentDay - 1.
     */
    private void loadHomeDaysData(int currentDay) {
        // Create a temporary list of days to represent the 'dataDayItems' (Object type)
        int newDays = currentDay > 6 ? 5 : (currentDay == 0 ? 0 : currentDay - 1);

        for (int i = 0; i < newDays; i++) {
            dataDayItems.add(new HomeDay(
                    listDaysNumbers.get(i),
                    listDaysTitles.get(i),
                    listDaysDescriptions.get(i),
                    listDaysImages.get(i)));
        }
    }

    /**
     * Shows the spinner, then after 1000 ms appends the next day at the end of the list.
     * positionStart is read when the runnable runs, so several bottom events in a row each append
     * the following day rather than the same one; the loop body runs once.
     */
    private void populateDaysOtherData(int currentDay) {
        progressBarRecHome.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's looper; the scroll callback calls this on
        // the main thread, so the runnable may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int positionStart = dataDayItems.size();
                for (int i = positionStart; i < (positionStart + 1); i++) {
                    // The lists hold currentDay - 1 entries, so an index below currentDay can
                    // still be past their end; that throws IndexOutOfBoundsException, which is
                    // logged, and no row is added.
                    if (i < currentDay) {
                        try {
                            dataDayItems.add(positionStart, new HomeDay(
                                    listDaysNumbers.get(i),
                                    listDaysTitles.get(i),
                                    listDaysDescriptions.get(i),
                                    listDaysImages.get(i)));
                            adapterHome.notifyItemInserted(positionStart);
                        } catch (IndexOutOfBoundsException e) {
                            Log.e("TAG", e.getMessage());
                        }
                    }
                    // Hidden after the single pass whether or not a row was added.
                    progressBarRecHome.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    /**
     * Premium users get no ad and the container is hidden. Otherwise the load is posted to the
     * main looper one second later, with handler and mRunnable kept in fields so onDestroyView can
     * remove it.
     */
    private void adNativeHome() {
        if (mSharedPreferences.getBoolean("Premium", false)) {
            containerNativeHome.setVisibility(View.GONE);
        } else {
            try {
                handler = new Handler(Looper.getMainLooper());
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            // The release_version string picks the ad library: one containing "ru"
                            // loads through the Yandex Mobile Ads loader, anything else through
                            // the Google Mobile Ads loader, which turns to the Yandex loader on
                            // any failure code other than 2.
                            if (getResources().getString(R.string.release_version).contains("ru")) {
                                loadYaNativeAdsHome();
                            } else {
                                loadNativeAdsHome();
                            }
                        } else {
                            Log.e("AD_ERROR", "getActivity is " + getActivity() + "| getContext is " + getContext());
                        }
                    }
                };

                handler.postDelayed(mRunnable, 1000L);

            } catch (Exception e) {
                Log.e("AD_ERROR", e.getMessage());
            }
        }
    }

    /**
     * Requests one native ad for the home unit id; a loaded ad is rendered into ad_native_home and
     * swapped into the container, while onAdLoaded in the listener only logs.
     */
    private void loadNativeAdsHome() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getResources().getString(R.string.native_ad_home_unit_id));

        adLoader = builder.forNativeAd(ad -> {
                    // OnNativeAdLoadedListener implementation.
                    // If this callback occurs after the activity is destroyed, you must call
                    // destroy and return or you may get a memory leak.
                    if (isDetached() || !isAdded() || getActivity().isChangingConfigurations() || getActivity().isFinishing()) {
                        ad.destroy();
                        return;
                    }
                    // You must call destroy on old ads when you are done with them,
                    // otherwise you will have a memory leak.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = ad;
                    // Inflated without a parent; the filled view then replaces whatever the
                    // container held, so only one ad view is shown at a time.
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_native_home, null);
                    populateNativeAdViewHome(ad, adView);
                    containerNativeHome.removeAllViews();
                    containerNativeHome.addView(adView);
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.v("ads_show", "admob native loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        int error = loadAdError.getCode();
                        // Error code 2 hides the container; every other code releases the held ad
                        // and makes one request through the Yandex loader, provided the fragment
                        // still has an activity.
                        if (error == 2) {
                            containerNativeHome.setVisibility(View.GONE);
                        } else {
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            if (getActivity() != null) {
                                loadYaNativeAdsHome();
                            }
                        }
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the NativeAdView, fills it, and calls setNativeAd last, once
     * all assets are in place. The headline, advertiser and body views must be TextViews and the
     * call-to-action view a MaterialButton in ad_native_home, or the casts below throw.
     */
    private void populateNativeAdViewHome(@NonNull NativeAd nativeAd, @NonNull NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // Some assets are guaranteed to be in every NativeAd.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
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

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Set by adNativeHome and used by onDestroyView to remove a pending ad load; both stay null
     * for premium users.
     */
    private Handler handler;
    private Runnable mRunnable;

    /**
     * Loads one native ad through the Yandex Mobile Ads loader and, while the fragment is still
     * attached, shows it in the same container as the other ad.
     */
    private void loadYaNativeAdsHome() {
        final NativeAdLoader nativeAdLoader = new NativeAdLoader(getActivity());
        nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull com.yandex.mobile.ads.nativeads.NativeAd nativeAd) {
                Log.v("ads_show", "yandex native loaded");
                // Creating a native ad view.
                if (isDetached() || !isAdded() || getActivity().isChangingConfigurations() || getActivity().isFinishing()) {
                    // The result is dropped without touching views when the fragment is detached
                    // or not added, or its activity is finishing or changing configuration.
                    return;
                }

                com.yandex.mobile.ads.nativeads.NativeAdView adView = (com.yandex.mobile.ads.nativeads.NativeAdView) getLayoutInflater().inflate(R.layout.ad_ya_native_home, null);
                // Other exceptions from binding are logged here, and the inflated view is still
                // added to the container.
                try {
                    bindYaNativeAdHome(nativeAd, adView);
                } catch (Exception e) {
                    Log.e("AD_ERROR", "1 " + e.getMessage());
                }
                containerNativeHome.removeAllViews();
                containerNativeHome.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // Ad request failed.
                Log.e("AD_ERROR", "Ya Native Home error = " + adRequestError.getDescription());
                // On failure the container is hidden, so no empty card remains; this path makes no
                // further request.
                containerNativeHome.setVisibility(View.GONE);
            }
        });
        // The request uses the native_ya_unit_home unit id, loads images automatically and passes
        // one extra parameter, built by double-brace initialisation as an anonymous HashMap
        // subclass.
        final NativeAdRequestConfiguration nativeAdRequestConfiguration = new NativeAdRequestConfiguration.Builder(getResources().getString(R.string.native_ya_unit_home))
                .setShouldLoadImagesAutomatically(true)
                .setParameters(new HashMap<String, String>() {{
                    put("feedback_image", "feedback_dark_dots");
                }})
                .build();
        nativeAdLoader.loadAd(nativeAdRequestConfiguration);
    }

    /**
     * Maps every asset view in ad_ya_native_home to its role through a NativeAdViewBinder and
     * binds the ad; if binding throws, the view keeps the visibility it was inflated with.
     */
    private void bindYaNativeAdHome(@NonNull com.yandex.mobile.ads.nativeads.NativeAd nativeAd, @NonNull com.yandex.mobile.ads.nativeads.NativeAdView adView) {

        final NativeAdViewBinder viewBinder = new NativeAdViewBinder.Builder(adView)
                .setBodyView(adView.findViewById(R.id.ad_ya_body))
                .setCallToActionView(adView.findViewById(R.id.ad_ya_call_to_action))
                .setDomainView(adView.findViewById(R.id.ad_ya_domain))
                .setFeedbackView(adView.findViewById(R.id.ad_ya_feedback))
                .setIconView(adView.findViewById(R.id.ad_ya_icon))
                .setMediaView(adView.findViewById(R.id.ad_ya_media))
                .setPriceView(adView.findViewById(R.id.ad_ya_price))
                .setSponsoredView(adView.findViewById(R.id.ad_ya_sponsored))
                .setTitleView(adView.findViewById(R.id.ad_ya_title))
                .setWarningView(adView.findViewById(R.id.ad_ya_warning))
                .build();
        try {
            nativeAd.bindNativeAd(viewBinder);

            // the ad is bound, so make its view visible in the layout
            adView.setVisibility(View.VISIBLE);

        } catch (NativeAdException e) {
            Log.e("AD_ERROR", "2 " + e.getMessage());
        }
    }

    /**
     * Runs before super.onDestroyView: the held Google ad is destroyed and a still-pending delayed
     * ad load is removed, so that load never runs against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        try {
            if (handler != null)
                handler.removeCallbacks(mRunnable);
        } catch (NullPointerException e) {
            Log.e("AD_ERROR", e.getMessage());
        }

        super.onDestroyView();
    }

    /**
     * Months come from Utils.getTotalMonth; the label shows 1 to 9, with 10 and above shown as 9
     * and anything below 1 shown as 1.
     */
    private void initMonthsTitle(long savedDate) {
        int currentData = (int) Utils.getTotalMonth(savedDate);
        String info_month = getResources().getString(R.string.month);
        if (currentData >= 1 && currentData < 10) {
            tvMonth.setText(currentData + " " + info_month);
        } else if (currentData >= 10) {
            tvMonth.setText("9" + " " + info_month);
        } else {
            tvMonth.setText("1" + " " + info_month);
        }
        int resId, currentIndexForList;

        // The image index is the month minus one, clamped to 0..8: month 1 uses index 0, month 12
        // index 8, month 0 index 0.
        if ((currentData - 1 >= 0) && (currentData - 1 < 9)) {
            currentIndexForList = currentData - 1;
        } else if (currentData - 1 >= 9) {
            currentIndexForList = 8;
        } else {
            currentIndexForList = 0;
        }

        TypedArray monthImage = getResources().obtainTypedArray(R.array.month_image_logo);
        resId = monthImage.getResourceId(currentIndexForList, -1);

        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())));

        Glide.with(this)
                .load(resId)
                .apply(options.override(Target.SIZE_ORIGINAL))
                .into(logo_month);

        monthImage.recycle();
    }

    /**
     * Trimester label by day: 0 to 92 first, 93 to 185 second, 186 to 294 third; any other value
     * shows the word alone. The bar takes the day directly up to 279 and stays at 279 from day 280
     * on.
     */
    private void initProgressBarMethod(int currentDay) {
        String info_trimester = getString(R.string.trimester);
        String info_first = getString(R.string.number_1);
        String info_second = getString(R.string.number_2);
        String info_third = getString(R.string.number_3);

        if ((currentDay >= 0) && (currentDay < 93)) {
            tvTrimesterProgress.setText(info_first + " " + info_trimester);
        } else if ((currentDay >= 93) && (currentDay < 186)) {
            tvTrimesterProgress.setText(info_second + " " + info_trimester);
        } else if ((currentDay >= 186) && (currentDay < 295)) {
            tvTrimesterProgress.setText(info_third + " " + info_trimester);
        } else tvTrimesterProgress.setText(info_trimester);
        if ((currentDay >= 0) && (currentDay < 280)) {
            progressBarDOP.setProgress(currentDay);
        } else progressBarDOP.setProgress(279);
    }

    /**
     * Fills the weight card from the stored height and the first and latest weight rows, and only
     * when both a height and a DBAdapter exist.
     */
    private void getWeightInformation() {
        float firstKilos;
        float firstPounds;
        float pregnancyLimit;
        float lastKilos;
        float lastPounds;

        SharedPreferences preferences = mSharedPreferences;
        String selectConst = preferences.getString("weight_key", "");

        if ((mSharedPreferences.contains("height")) && (mDBAdapter != null)) {
            // getHeight stores the height as a metre string in both unit modes, for example
            // "1.65"; an unparsable value throws NumberFormatException, which updatedInformation
            // catches.
            float height = Float.parseFloat(mSharedPreferences.getString("height", ""));

            // The oldest row (getAllWeightForChart) fills the first-weight values and the newest
            // (getAllWeightCursor) fills the latest. Each cursor is closed after it is read.
            Cursor cursor = mDBAdapter.getAllWeightForChart();
            if (cursor != null && cursor.getCount() > 0) {
                firstKilos = cursor.getFloat(cursor.getColumnIndex("valuekg"));
                firstPounds = cursor.getFloat(cursor.getColumnIndex("valuelb"));

                // The first weight over height squared picks the band that sets the limit: 60 kg
                // at 1.65 m gives 60 / 2.7225 ≈ 22.0, so the middle band adds 13.6 kg for a limit
                // of 73.6. A NaN ratio fails every comparison and reaches the final else.
                float firstBMI = firstKilos / (height * height);
                if (firstBMI < 19.8) {
                    pregnancyLimit = firstKilos + 15.2f;
                } else if (firstBMI >= 19.8 && firstBMI < 26.0) {
                    pregnancyLimit = firstKilos + 13.6f;
                } else if (firstBMI >= 26.0) {
                    pregnancyLimit = firstKilos + 9.1f;
                } else {
                    pregnancyLimit = 0.0f;
                }
            } else {
                pregnancyLimit = 0.0f;
                firstKilos = 0.0f;
                firstPounds = 0.0f;
            }
            if (cursor != null) {
                cursor.close();
            }
            cursor = mDBAdapter.getAllWeightCursor();
            if (cursor != null && cursor.getCount() > 0) {
                lastKilos = cursor.getFloat(cursor.getColumnIndex("valuekg"));
                lastPounds = cursor.getFloat(cursor.getColumnIndex("valuelb"));
            } else {
                lastKilos = 0.0f;
                lastPounds = 0.0f;
            }
            if (cursor != null) {
                cursor.close();
            }

            // The bar and texts change only when all three values are non-zero; otherwise the card
            // keeps what it showed before.
            if ((firstKilos != 0.0f) && (pregnancyLimit != 0.0f) && (lastKilos != 0.0f)) {

                // Max and progress are truncated to whole kilograms: with a first weight of 60, a
                // limit of 73.6 and a latest weight of 65.4, max is 13 and progress 5. A latest
                // weight below the first gives negative progress.
                circularProgressBarWeight.setMax((int) (pregnancyLimit - firstKilos));
                float progress = lastKilos - firstKilos;
                circularProgressBarWeight.setProgress((int) progress);

                // weight_key picks the unit text: "kg" shows the latest weight and a signed
                // change, such as +5.4 with the kg unit, and an unchanged weight leaves the change
                // text empty. A key containing neither "kg" nor "lb" updates only the bar.
                if (selectConst.contains("kg")) {
                    if (firstKilos != 0.0f && lastKilos != 0.0f) {
                        tvTitleWeightCurrent.setText(Utils.getDecimalFormat(lastKilos) + " " + getString(R.string.units_weight_kg));
                        String sign = "";
                        if (lastKilos > firstKilos) {
                            sign = "+" + Utils.getDecimalFormat(progress) + " " + getString(R.string.units_weight_kg);
                        } else if (lastKilos < firstKilos) {
                            sign = Utils.getDecimalFormat(progress) + " " + getString(R.string.units_weight_kg);
                        }
                        tvHomeProgressBarWeightValue.setText(String.valueOf(sign));
                    }
                }
                // The pound branch uses the stored pound columns of both rows, so its change is
                // their difference, not a conversion of the kilogram change.
                if (selectConst.contains("lb")) {
                    if (firstPounds != 0.0f && lastPounds != 0.0f) {
                        tvTitleWeightCurrent.setText(Utils.getDecimalFormat(lastPounds) + " " + getString(R.string.units_weight_lb));
                        String sign = "";
                        float diff = lastPounds - firstPounds;
                        if (lastPounds > firstPounds) {
                            sign = "+" + Utils.getDecimalFormat(diff) + " " + getString(R.string.units_weight_lb);
                        } else if (lastPounds < firstPounds) {
                            sign = Utils.getDecimalFormat(diff) + " " + getString(R.string.units_weight_lb);
                        }
                        tvHomeProgressBarWeightValue.setText(String.valueOf(sign));
                    }
                }
            }
        }
    }

    /**
     * Asks for the height in a dialog whose pickers depend on height_key, stores it under "height"
     * as a metre string, then opens WeightActivity.
     */
    private void getHeight() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final AlertDialog.Builder dialogBuilder = builder.setTitle(getString(R.string.weight_enter_height));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View dialogView = inflater.inflate(R.layout.weight_height_dialog, null);

        String selectConst = mSharedPreferences.getString("height_key", "");
        NumberPicker npHeight_l = dialogView.findViewById(R.id.npHeightLeft);
        final NumberPicker npHeight_r = dialogView.findViewById(R.id.npHeightRight);

        final TextView h_count_l = dialogView.findViewById(R.id.tvHeightUnitOne);
        final TextView h_count_r = dialogView.findViewById(R.id.tvHeightUnitTwo);

        // A height_key containing "m" uses metre and centimetre pickers, 0 to 2 and 0 to 99,
        // preset to 1 and 65.
        if (selectConst.contains("m")) {
            npHeight_l.setMinValue(0);
            npHeight_l.setMaxValue(2);
            npHeight_r.setMinValue(0);
            npHeight_r.setMaxValue(99);
            npHeight_l.setValue(1);
            npHeight_r.setValue(65);
            h_count_l.setText(R.string.units_height_m);
            h_count_r.setText(R.string.units_height_cm);

            dialogBuilder.setView(dialogView);

            dialogBuilder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int id) {

                    String counter_r;
                    // Centimetres below 10 are zero-padded so the string reads as metres: 1 and 5
                    // give "1.05", not "1.5"; 1 and 65 give "1.65".
                    if ((npHeight_r.getValue() >= 0) && (npHeight_r.getValue() < 10)) {
                        counter_r = "0" + npHeight_r.getValue();
                    } else counter_r = npHeight_r.getValue() + "";

                    String height = npHeight_l.getValue() + "." + counter_r;

                    mEditor.putString("height", height);
                    // commit writes synchronously, so the height is stored before WeightActivity
                    // opens and before getWeightInformation reads it on resume.
                    mEditor.commit();

                    try {
                        Intent intent = new Intent(getActivity(), WeightActivity.class);
                        // Started from the host activity with REQUEST_CODE_BOTTOM, unlike the card
                        // taps, which go through MainActivity.someMethod.
                        if (getActivity() != null)
                            getActivity().startActivityForResult(intent, REQUEST_CODE_BOTTOM);
                    } catch (Exception pE) {
                        Log.e("TAG", pE.getMessage());
                    }
                }
            });
            dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    paramDialogInterface.dismiss();
                }
            });
        }

        // A height_key containing "in" uses foot and inch pickers, 1 to 7 and 0 to 11, preset to 5
        // and 5; when the key also contains "m", these settings and buttons replace the metric
        // ones.
        if (selectConst.contains("in")) {
            npHeight_l.setMinValue(1);
            npHeight_l.setMaxValue(7);
            npHeight_r.setMinValue(0);
            npHeight_r.setMaxValue(11);
            npHeight_l.setValue(5);
            npHeight_r.setValue(5);
            h_count_l.setText(R.string.units_height_ft);
            h_count_r.setText(R.string.units_weight_in);

            dialogBuilder.setView(dialogView);

            dialogBuilder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    String counter_l, counter_r;
                    counter_l = npHeight_l.getValue() + "";
                    counter_r = npHeight_r.getValue() + "";

                    int count_l = Integer.parseInt(counter_l);
                    int count_r = Integer.parseInt(counter_r);

                    // feet and inches to meters
                    double valueHeight = (count_l * 12) + count_r;
                    // Example: 5 ft 5 in is 65 inches, and 65 × 2.54 / 100 = 1.651 m, which
                    // Utils.getRoundUp rounds before it is stored as a string.
                    valueHeight = valueHeight * 2.54 / 100;

                    String height = String.valueOf(Utils.getRoundUp(valueHeight));

                    mEditor.putString("height", height);
                    mEditor.commit();

                    try {
                        Intent intent = new Intent(getActivity(), WeightActivity.class);
                        if (getActivity() != null)
                            getActivity().startActivityForResult(intent, REQUEST_CODE_BOTTOM);
                    } catch (Exception pE) {
                        Log.e("TAG", pE.getMessage());
                    }
                }
            });
            dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int paramInt) {
                    dialog.dismiss();
                }
            });
        }
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Callback given to HomeRVDayAdapterNoAds as this; opens DayActivity at the given day through
     * MainActivity.someMethod and does nothing under another host.
     */
    @Override
    public void onMethodCallback(int day) {
        Intent daySelect = new Intent(getActivity(), DayActivity.class);
        daySelect.putExtra("extra_position_day", day);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).someMethod(daySelect);
        }
    }
}
