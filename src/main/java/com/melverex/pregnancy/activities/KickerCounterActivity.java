/*
 * Counts baby kicks for the current day using two kinds of database rows: one summary row per day
 * holding the date, a time range and the running quantity, and one data row per kick holding its
 * time. onCreate fixes today's midnight as the day key, then updateRV fills the history list from
 * every summary row and kickerExist loads today's count into the progress ring and label. The
 * click handler adds or removes one kick by reading today's summary row, changing it and its
 * per-kick rows, then refreshing the list through onMethodCallback. Bottom navigation and the ad
 * banner work as in MealPlanMoreActivity.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.adapter.KickerRVAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.interfaces.AdapterCallbackExtra;
import com.melverex.pregnancy.utils.AdsBannerManager;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.util.Calendar;

public class KickerCounterActivity extends AppCompatActivity implements AdapterCallback, AdapterCallbackExtra, View.OnClickListener {

    private CircularProgressIndicator mProgressBar2;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private DBAdapter mDBAdapter;
    private Calendar calendarToday;
    private Calendar calendarStart;
    private Calendar calendarEnd;

    /**
     * Kick count shown for today; set to 0 when the history list is empty, and replaced by the
     * stored quantity plus one whenever today's summary row already exists.
     */
    private int counter;

    /**
     * Local midnight of the day onCreate ran, in epoch milliseconds; every query and write for
     * today's rows uses it as the key.
     */
    private long todayTimeMill = 0;
    private long startTimeMill = 0;
    private long endTimeMill = 0;
    /**
     * Date column from the last summary cursor read, compared with todayTimeMill so that only a
     * row belonging to today is shown or changed.
     */
    private long timeMillDB = 0;

    private MaterialButton btnRemoveLastKicker;
    private TextView tvCountCurrent;
    private TextView textIfEmpty;
    private BottomNavigationView bottomNav;
    private KickerRVAdapter adapter;
    private SharedPreferences mSharedPreferences;

    private FrameLayout adContainerView;
    private AdView adView;
    private BannerAdView yaAdVIew;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored theme index is handed over before setContentView; without the theme_key entry
        // the activity keeps its default theme.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (mSharedPreferences.contains("theme_key")) {
            int style = mSharedPreferences.getInt("theme_key", 0);
            ThemeUtils.onActivityCreateSetTheme(this, style);
        }
        setContentView(R.layout.activity_kicker_counter);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        try {
            setTitle(getResources().getString(R.string.title_kicker_counter));
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        mProgressBar2 = findViewById(R.id.circularProgressKicker);
        mRecyclerView = findViewById(R.id.kickerRV);
        tvCountCurrent = findViewById(R.id.tvKickerCurrent);
        textIfEmpty = findViewById(R.id.textKickerEmpty);
        btnRemoveLastKicker = findViewById(R.id.btnRemoveLastKicker);

        btnRemoveLastKicker.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // One adapter is opened for writing here, kept for the activity's lifetime and shared with
        // the list adapter.
        mDBAdapter = new DBAdapter(this);
        mDBAdapter.openToWrite();
        Log.d("TAG", getLocalClassName() + " opened to write");

        calendarToday = Calendar.getInstance();

        // Clearing HOUR and HOUR_OF_DAY, minutes, seconds and milliseconds turns the current
        // moment into midnight, e.g. 15:42:10.250 becomes 00:00:00.000 of the same day, so all
        // kicks today share one key.
        calendarToday.set(Calendar.HOUR, 0);
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);
        calendarToday.set(Calendar.MILLISECOND, 0);
        todayTimeMill = calendarToday.getTimeInMillis();

        // Start and end first hold the moment the screen opened; each recorded kick takes a fresh
        // time before it is stored.
        calendarStart = Calendar.getInstance();
        startTimeMill = calendarStart.getTimeInMillis();

        calendarEnd = Calendar.getInstance();
        endTimeMill = calendarEnd.getTimeInMillis();

        // The ring fills at ten kicks; the text label still shows the real count above that.
        mProgressBar2.setMax(10);

        // The list is built first, then today's stored count is shown in the ring and label.
        updateRV();
        kickerExist();

        //Set Navigation Bottom
        bottomNav = findViewById(R.id.navigationBottom);
        bottomNav.setOnItemSelectedListener(navBottomListener);
        // Marks the third bottom item as the one this screen belongs to.
        bottomNav.getMenu().getItem(2).setChecked(true);

        adBanner();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.home: {
                onBackPressed();
                break;
            }
            case R.id.action_info: {
                Intent info = new Intent(this, InfoActivity.class);
                info.putExtra("extra_info_position", "11");
                startActivity(info);
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (yaAdVIew != null) {
            yaAdVIew.destroy();
        }
        super.onDestroy();
    }

    private void adBanner() {

        adContainerView = findViewById(R.id.ad_view_container);
        // When no Premium entry is stored, getBoolean returns true and the ad container is hidden.
        boolean premium = mSharedPreferences.getBoolean("Premium", true);

        if (premium) {
            adContainerView.setVisibility(View.GONE);
        } else {
            // post queues loadBanner on the UI thread to run after onCreate has finished.
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });
        }
    }

    private void loadBanner() {
        adView = new AdView(this);
        yaAdVIew = new BannerAdView(this);
        AdsBannerManager adsNewManager = new AdsBannerManager(this, adContainerView);
        // Both banner views go to the manager together with the "main" placement name.
        adsNewManager.createAdsBanner(adView, yaAdVIew, "main");
    }

    String EXTRA_BOTTOM_POSITION = "bottom_position";

    //Bottom Navigation
    private NavigationBarView.OnItemSelectedListener navBottomListener = item -> {

        // Each of the five items closes this screen with RESULT_OK and a position from "1" to "5"
        // under bottom_position, for the caller to switch tabs; returning true accepts the tap.
        switch (item.getItemId()) {
            case R.id.bottom_home: {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_BOTTOM_POSITION, "1");
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.bottom_calendar: {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_BOTTOM_POSITION, "2");
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.bottom_tools: {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_BOTTOM_POSITION, "3");
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.bottom_lists: {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_BOTTOM_POSITION, "4");
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.bottom_profile: {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_BOTTOM_POSITION, "5");
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }

        return true;
    };

    /**
     * A new adapter is built over a fresh cursor of all summary rows on each call; with no rows
     * the list is cleared, counter goes back to 0 and the empty-state text is shown.
     */
    private void updateRV() {

        if (mRecyclerView != null && mDBAdapter != null) {

            Cursor cursor = mDBAdapter.getAllKickerCounters();

            if (cursor != null && cursor.getCount() > 0) {

                adapter = new KickerRVAdapter(KickerCounterActivity.this, cursor, this, this, mDBAdapter);
                mRecyclerView.setAdapter(adapter);
                textIfEmpty.setVisibility(View.INVISIBLE);
            } else {
                mRecyclerView.setAdapter(null);
                counter = 0;
                textIfEmpty.setVisibility(View.VISIBLE);
                textIfEmpty.setText(getResources().getString(R.string.if_has_kicker));
            }
        }
    }

    /**
     * Shows today's stored quantity, e.g. a row for today with quantity 4 sets the ring to 4 of 10
     * and the label to "4"; a row whose date differs leaves both as they were, and no row resets
     * only the ring.
     */
    private void kickerExist() {
        Cursor quantCursor = mDBAdapter.getExistKickerCounter(todayTimeMill);

        if (quantCursor != null && quantCursor.getCount() > 0) {

            timeMillDB = quantCursor.getLong(quantCursor.getColumnIndex("date"));
            int quant = quantCursor.getInt(quantCursor.getColumnIndex("quantity"));

            if (todayTimeMill == timeMillDB) {
                mProgressBar2.setProgress(quant);
                tvCountCurrent.setText(String.valueOf(quant));
            }

        } else {
            mProgressBar2.setProgress(0);
        }
    }

    @Override
    public void onMethodCallback() {
        updateRV();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnKicker) {

            // Raised first so that, when no row exists for today and counter is 0, the first kick
            // is stored as 1.
            counter++;

            Cursor quantCursor = mDBAdapter.getExistKickerCounter(todayTimeMill);

            //Бд не пустая и есть сегодняшняя дата
            if (quantCursor != null && quantCursor.getCount() > 0) {

                timeMillDB = quantCursor.getLong(quantCursor.getColumnIndex("date"));
                int quantity = quantCursor.getInt(quantCursor.getColumnIndex("quantity"));

                // Existing day: e.g. a stored quantity of 3 becomes 4, the summary's end time
                // moves to now, and a per-kick row with that time is added.
                if (todayTimeMill == timeMillDB) {
                    calendarEnd = Calendar.getInstance();
                    endTimeMill = calendarEnd.getTimeInMillis();
                    counter = quantity;
                    counter += 1;
                    mProgressBar2.setProgress(counter);
                    tvCountCurrent.setText(String.valueOf(counter));
                    mDBAdapter.editKickerValue(todayTimeMill, endTimeMill, counter);
                    mDBAdapter.insertKickerDataValue(todayTimeMill, endTimeMill);
                }
            }
            //Бд пустая или сегодня еще нет данных
            else {
                // First kick of the day: start and end both take the current time, and one summary
                // row plus one per-kick row are inserted.
                calendarStart = Calendar.getInstance();
                startTimeMill = calendarStart.getTimeInMillis();
                mProgressBar2.setProgress(counter);
                tvCountCurrent.setText(String.valueOf(counter));
                mDBAdapter.insertKickerValue(todayTimeMill, startTimeMill, startTimeMill, counter);
                mDBAdapter.insertKickerDataValue(todayTimeMill, startTimeMill);
            }

            // The cursor is closed before onMethodCallback rebuilds the list, so the new count
            // appears in the history.
            if (quantCursor != null) quantCursor.close();
            onMethodCallback();
        }

        if (v.getId() == R.id.btnRemoveLastKicker) {

            // Today's summary row and its newest per-kick row are both read before anything is
            // changed.
            Cursor kickerCursor = mDBAdapter.getExistKickerCounter(todayTimeMill);
            Cursor cursorLastDataKicker = mDBAdapter.getLastKickerDataValuew(todayTimeMill);

            //Бд не пустая и есть сегодняшняя дата
            if (kickerCursor != null && kickerCursor.getCount() > 0) {

                timeMillDB = kickerCursor.getLong(kickerCursor.getColumnIndex("date"));
                int quantity = kickerCursor.getInt(kickerCursor.getColumnIndex("quantity"));
                long startData = cursorLastDataKicker.getLong(cursorLastDataKicker.getColumnIndex("starting"));

                // With more than one kick, the newest per-kick row is deleted by its starting time
                // and the next newest is read back as the new end time, e.g. kicks at 10:00, 10:05
                // and 10:09 leave quantity 2 ending at 10:05.
                if (quantity > 1) {
                    if (todayTimeMill == timeMillDB) {

                        quantity -= 1;

                        mProgressBar2.setProgress(quantity);
                        tvCountCurrent.setText(String.valueOf(quantity));

                        mDBAdapter.deleteLastKickerDataValue(startData);

                        Cursor endOfKickerCursor = mDBAdapter.getLastKickerDataValuew(todayTimeMill);
                        long endData = endOfKickerCursor.getLong(endOfKickerCursor.getColumnIndex("starting"));
                        endOfKickerCursor.close();
                        mDBAdapter.editKickerValueWithoutDate(todayTimeMill, endData, quantity);
                    }
                } else if (todayTimeMill == timeMillDB) {
                    int id = kickerCursor.getInt(kickerCursor.getColumnIndex("_id"));
                    counter = quantity - 1;
                    mProgressBar2.setProgress(counter);
                    tvCountCurrent.setText(String.valueOf(counter));

                    mDBAdapter.deleteKickerValue(id);
                    mDBAdapter.deleteKickerDataValues(todayTimeMill);
                }
            }

            if (kickerCursor != null) kickerCursor.close();
            if (cursorLastDataKicker != null) cursorLastDataKicker.close();
            onMethodCallback();
        }

    }

    @Override
    public void onMethodCallbackExtra() {
        updateRV();
        Cursor quantCursor = mDBAdapter.getExistKickerCounter(todayTimeMill);

        if (quantCursor == null || quantCursor.getCount() <= 0) {
            counter = 0;
            mProgressBar2.setProgress(0);
            tvCountCurrent.setText(String.valueOf(0));
        }
        if (quantCursor != null) quantCursor.close();
    }
}
