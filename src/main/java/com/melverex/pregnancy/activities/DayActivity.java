/*
 * Shows the details for one pregnancy day, chosen by the extra_position_day intent extra: a title
 * with the day number, an image, trimester and size text, a description and a task state icon.
 * onCreate first clamps the day to 1 through 294, and every later lookup indexes by that clamped
 * value, including the image array, the text arrays, the database task and the notification check.
 * It also attaches listeners for the tips, visits and notes cards, loads a banner, and posts a
 * delayed task on a main-thread Handler that onDestroy clears. When the viewed day equals the
 * current pregnancy day, the pending day notification work is cancelled and rescheduled for the
 * next day.
 */
package com.melverex.pregnancy.activities;

import android.graphics.drawable.ColorDrawable;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.navigation.TaskStatusClickListener;
import androidx.preference.PreferenceManager;

import app.banner.AdManager;
import app.banner.BannerManager;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.listeners3.DayEmailSupportListener;
import app.listeners3.DayTabLaunchListener;

import app.pregnancy.db.PregnancyDao;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.viewmodels.DayInfo;

import app.notify.DayScheduler;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.dispatch2.MixedRunnableDispatcher;

import app.theme.ThemeColors;

import app.visits.VisitActionHandler;

public class DayActivity extends BaseSplitActivity {

    /**
     * Default used when the intent has no day extra; the clamp in onCreate turns it into day 1.
     */
    public static final int UNSET_POSITION = 0;

    public PregnancyDao dbAdapter;
    public DayInfo dayInfo;

    // UI
    public BannerManager lifecycleHelper;
    public FrameLayout container;
    public ImageView headerImage;
    public TextView subtitleText;
    public AdManager adManager;
    public Handler handler;
    public int dayPosition;
    public String[] weekDescriptions;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new VisitActionHandler(this, 8)
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_day);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupView(R.id.nav_sub_schedule);

        // Database
        dbAdapter = new PregnancyDao(this, 12);

        // Log the activity launch
        FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", getClass().getName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", dbAdapter != null);

        Intent intentStarted = getIntent();
        dayPosition = intentStarted.getIntExtra("extra_position_day", UNSET_POSITION);
        // Out-of-range days are clamped: a missing extra gives 0, which becomes 1, and 300 becomes
        // 294.
        if (dayPosition < 1 || dayPosition >= 295) {
            if (dayPosition < 1) {
                dayPosition = 1;
            } else {
                dayPosition = 294;
            }
        }

        // Giving the view title a week number (example: Week 1).
        if (dayPosition >= 1 && dayPosition < 295) {
            // The title is the page title string followed by the formatted day number.
            setTitle(getString(R.string.titlePages) + " " + ("" + com.bumptech.glide.NumberFormatting.formatCount(dayPosition)));
        } else if (dayPosition >= 295) {
            setTitle(getString(R.string.titlePages) + " " + (294 + ""));
        } else {
            setTitle(getString(R.string.titlePages) + " " + (1 + ""));
        }

        // Setting up the picture above the title
        ImageView imageView = findViewById(R.id.ivEmbryoPic);
        TypedArray iconsWeek = getResources().obtainTypedArray(R.array.array_image_day);
        // Loads the resource at index dayPosition of the day image array, with memory and disk
        // caching turned off and the theme background color as the placeholder.
        com.bumptech.glide.Glide.with(this)
                .load(iconsWeek.getResourceId(dayPosition, -1))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(this, android.R.attr.colorBackground)))
                .into(imageView);
        // The resource id was read before this call, so recycling the array here does not affect
        // the load.
        iconsWeek.recycle();

        // Setting Trimester
        String[] arrayStringsTrimester = getResources().getStringArray(R.array.array_string_tri);
        TextView textView = findViewById(R.id.tvTrimesterText);
        // The modulo keeps the index inside the array whatever its length; with three entries, day
        // 100 reads index 1.
        textView.setText(arrayStringsTrimester[dayPosition % arrayStringsTrimester.length]);

        // Setting the text for how big the fruit is.
        CharSequence[] hugeIs = getResources().getTextArray(R.array.array_text_day);
        TextView tv_huge_is = findViewById(R.id.tv_huge_is);
        tv_huge_is.setText(hugeIs[dayPosition % hugeIs.length]);

        // Giving the text summary of the day a number (example: Day 1).
        headerImage = findViewById(R.id.iv_card_day);
        subtitleText = findViewById(R.id.tv_card_title);
        weekDescriptions = getResources().getStringArray(R.array.arrayDescString);

        CardView cardTips = findViewById(R.id.cv_tips);
        cardTips.setOnClickListener(new DayTabLaunchListener(this));

        if (dayPosition != 0) {
            // This lookup has no modulo, so the description array needs an entry at every index up
            // to 294.
            subtitleText.setText(weekDescriptions[dayPosition]);
            // When no task row exists for the day, the icon keeps its layout default and the
            // visits card gets no click listener.
            dayInfo = dbAdapter.getTodoTaskByDay(dayPosition);
            if (dayInfo != null) {
                updateIcon(dayInfo.selected);
                MaterialCardView cardVisits = findViewById(R.id.cv_visits);
                cardVisits.setOnClickListener(new TaskStatusClickListener(this, dayPosition, 2));
            }
        }

        // Cancel notification if viewing current day
        cancelTodayNotificationIfNeeded(PreferenceManager.getDefaultSharedPreferences(this));

        // Visit Notes
        TextView visitAddNoteTV = findViewById(R.id.tv_visit_add_note);
        visitAddNoteTV.setOnClickListener(new DayEmailSupportListener(this));

        lifecycleHelper = new BannerManager(this);
        lifecycleHelper.loadBanner();

        container = findViewById(R.id.nativeAdDayContainer);
        adManager = new AdManager(this, container, "week");

        handler = new Handler(Looper.getMainLooper());
        // Runs one second after creation on the main thread; onDestroy removes it if the screen
        // closes first.
        handler.postDelayed(new MixedRunnableDispatcher(this, 15), 1000L);
    }

    /**
     * Status 0 shows the satisfied icon tinted with check_color; any other value shows the neutral
     * icon tinted with the theme colorPrimary.
     */
    public final void updateIcon(int status) {
        boolean digit = status == 0;
        int iconId = digit ? R.drawable.baseline_sentiment_satisfied_24 : R.drawable.baseline_sentiment_neutral_24;
        int color = digit ? ContextCompat.getColor(this, R.color.check_color) : ThemeColors.resolveColor(this, R.attr.colorPrimary);
        // Skipped while headerImage has not yet been assigned in onCreate.
        if (headerImage != null) {
            headerImage.setImageResource(iconId);
            headerImage.setColorFilter(color);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Routes the toolbar Up action through the back dispatcher, so it acts the same as Back.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.infoMenu) {
            Intent intent = new Intent(DayActivity.this, InfoActivity.class);
            intent.putExtra("extra_info_position", "2");
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        if (lifecycleHelper != null) {
            lifecycleHelper.destroyBanner();
        }
        if (handler != null) {
            // A null token removes every pending callback and message, including the delayed task
            // posted in onCreate.
            handler.removeCallbacksAndMessages(null);
            // Checked inside the handler test because onCreate creates the handler and the ad
            // manager together.
            if (adManager != null) {
                adManager.destroy();
            }
        }
        super.onDestroy();
        Log.d("TAG", getLocalClassName() + " onDestroy");
    }

    /**
     * Cancel today's notification if user is viewing current day
     */
    private void cancelTodayNotificationIfNeeded(SharedPreferences prefs) {
        // A stored value of 0 means no start date was saved, so there is no current day to compare
        // against.
        long mensesTime = prefs.getLong("firstDOP", 0);
        if (mensesTime == 0) {
            Log.d("DAY_NOTIFICATION_TAG", "DayActivity.cancelTodayNotificationIfNeeded: mensesTime=0, skipped");
            return;
        }

        int currentDay = (int) com.google.android.material.datepicker.DateHelpers.pregnancyDay(mensesTime);
        int viewedDay = dayPosition;

        Log.d("DAY_NOTIFICATION_TAG",
                "DayActivity.cancelTodayNotificationIfNeeded: viewedDay=" + viewedDay + ", currentDay=" + currentDay);

        // Only a view of the current pregnancy day triggers the reset. For example, viewing day
        // 120 when the current day is 120 cancels the day work and schedules day 121.
        if (viewedDay == currentDay) {
            Log.d("DAY_NOTIFICATION_TAG", "DayActivity.cancelTodayNotificationIfNeeded: user viewed current day, cancelling and rescheduling");
            Log.d("DAY_NOTIFICATION_TAG", "cancelAndScheduleNext: cancelling current and scheduling next");
            DayScheduler.cancelDayWork(this);
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The next day is computed again from a freshly read preference value rather than from
            // currentDay.
            DayScheduler.scheduleDay(this, defaultPrefs,
                    (int) com.google.android.material.datepicker.DateHelpers.pregnancyDay(defaultPrefs.getLong("firstDOP", 0)) + 1);
        } else {
            Log.d("DAY_NOTIFICATION_TAG", "DayActivity.cancelTodayNotificationIfNeeded: viewed different day, no action needed");
        }
    }

}
