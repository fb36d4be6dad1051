package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.adapter.CalendarTabAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.UpdateFragment;
import com.melverex.pregnancy.utils.AdsBannerManager;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.melverex.pregnancy.utils.Utils;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * Calendar screen with tabs in a ViewPager and a bottom bar. Bottom-bar choices are returned to
 * the caller as a result instead of being opened from here.
 */
public class CalendarActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, UpdateFragment {

    String EXTRA_BOTTOM_POSITION = "bottom_position";
    FloatingActionButton fab_calendar;
    private BottomNavigationView bottomNav;
    private CalendarTabAdapter calAdapter;
    private ViewPager mViewPager;
    private SharedPreferences mSharedPreferences;
    private DBAdapter mDBAdapter;
    private BannerAdView yaAdVIew;
    private AdView adView;
    private FrameLayout adContainerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from shared preference
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Read themeID from shared preference
        if (mSharedPreferences.contains("theme_key")) {
            // Runs before setContentView, because a theme set after inflation does not restyle
            // views already created. If the key is missing, the default theme stays.
            int themeId = mSharedPreferences.getInt("theme_key", 0);
            ThemeUtils.onActivityCreateSetTheme(this, themeId);
        }

        setContentView(R.layout.activity_calendar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initTitle();

        // Created before init() so the tab fragments can reach it through getDBAdapter().
        mDBAdapter = new DBAdapter(this);

        init();

        adBanner();
    }

    private void init() {


        TabLayout mTabLayout = findViewById(R.id.calendarTabs);
        calAdapter = new CalendarTabAdapter(getSupportFragmentManager(), this);
        mViewPager = findViewById(R.id.viewPagerCalendar);
        mViewPager.setAdapter(calAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Registered so that onPageSelected can bring the FAB back after a page switch.
        mViewPager.addOnPageChangeListener(this);

        // FAB
        fab_calendar = findViewById(R.id.fab_add);

        // Bottom NavigationBar
        bottomNav = findViewById(R.id.navigationBottom);
        bottomNav.setOnItemSelectedListener(navBottomListener);

        Menu menu = bottomNav.getMenu();
        // The index is zero-based, so 2 is the third menu item. It is checked so the bar shows
        // this screen as selected. Reordering the menu shifts which item this marks.
        MenuItem menuItem = menu.getItem(2);
        menuItem.setChecked(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView stays null until the posted load has run, and stays null for good when ads are
        // hidden.
        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy () {
        if (adView != null)
            adView.destroy();
        if (yaAdVIew != null)
            yaAdVIew.destroy();
        super.onDestroy();
    }

    private void adBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        // Defaults to true, so with no "Premium" key stored the container is hidden and no ad is
        // requested.
        boolean isHidden = mSharedPreferences.getBoolean("Premium", true);

        if (isHidden) {
            adContainerView.setVisibility(View.GONE);
        } else {
            // Posted to the view's queue so loading runs after the current layout pass, not inside
            // onCreate.
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });
        }
    }

    private void loadBanner() {
        // Both views are kept in fields so the lifecycle callbacks can pause, resume and destroy
        // them.
        adView = new AdView(this);
        yaAdVIew = new BannerAdView(this);
        new AdsBannerManager(this, adContainerView).createAdsBanner(adView, yaAdVIew, "main");
    }

    private void initTitle() {
        // "full" shows completed weeks, capped at 41. "current" shows the week in progress, capped
        // at 42. For example, totalWeeks 20 gives 20 and 21, and totalWeeks 45 gives 41 and 42.
        // Any other value shows 0. If both words appear, "current" wins because it runs last.
        String currentWeekPref = mSharedPreferences.getString("weeks_display_key", "");
        long dop = mSharedPreferences.getLong("firstDOP", 0);
        long totalWeeks = Utils.getTotalWeeks(dop);
        int weeks = 0;
        if (currentWeekPref.contains("full"))
            weeks = totalWeeks < 42 ? (int) totalWeeks : 42 - 1;
        if (currentWeekPref.contains("current"))
            weeks = totalWeeks < 42 ? (int) totalWeeks + 1 : 42;
        setTitle(getString(R.string.week) + " " + weeks);
    }

    private void setOrientation() {
        boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
        if (tabletSize) {
            // Landscape only
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Portrait only
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public DBAdapter getDBAdapter() {
        return mDBAdapter;
    }

    public FloatingActionButton getFab_calendar() {
        return fab_calendar;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    // Info menu action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_info) {
            Intent starter = new Intent(this, InfoActivity.class);
            // The position is sent as a String, not an int, so the receiver has to read it with
            // the matching type.
            starter.putExtra("extra_info_position", "5");
            startActivity(starter);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any page change brings the FAB back, whichever page hid it.
        if (!fab_calendar.isShown())
            fab_calendar.show();


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void update() {
        // Makes the pager rebuild its pages after the data has changed. It is called through
        // UpdateFragment.
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    // Navigation listener actions
    private NavigationBarView.OnItemSelectedListener navBottomListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Every item, this screen's own included, sends its position "1" to "5" back under
            // EXTRA_BOTTOM_POSITION and finishes. The caller decides which screen to show.
            switch (item.getItemId()) {
                case R.id.bottom_home:
                    Intent intentHome = new Intent();
                    intentHome.putExtra(EXTRA_BOTTOM_POSITION, "1");
                    setResult(RESULT_OK, intentHome);
                    finish();
                    break;
                case R.id.bottom_calendar:
                    Intent intentCal = new Intent();
                    intentCal.putExtra(EXTRA_BOTTOM_POSITION, "2");
                    setResult(RESULT_OK, intentCal);
                    finish();
                    break;
                case R.id.bottom_tools:
                    Intent intentTools = new Intent();
                    intentTools.putExtra(EXTRA_BOTTOM_POSITION, "3");
                    setResult(RESULT_OK, intentTools);
                    finish();
                    break;
                case R.id.bottom_lists:
                    Intent intentLists = new Intent();
                    intentLists.putExtra(EXTRA_BOTTOM_POSITION, "4");
                    setResult(RESULT_OK, intentLists);
                    finish();
                    break;
                case R.id.bottom_profile:
                    Intent intentProfile = new Intent();
                    intentProfile.putExtra(EXTRA_BOTTOM_POSITION, "5");
                    setResult(RESULT_OK, intentProfile);
                    finish();
                    break;
            }
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        }
    };
}
