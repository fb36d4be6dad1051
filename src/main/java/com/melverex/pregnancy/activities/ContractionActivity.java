/*
 * Times contractions with a chronometer, stores each one as a row in the contraction table, and
 * shows all stored rows in a swipeable list. onCreate loads the list from the database, sets up
 * the button and loads the banner. After that, onStartStop alternates between starting a timing
 * and finishing it, and the running flag picks the branch. The start, end and day-start fields
 * carry state between those two steps. The start branch records startMillis; the stop branch adds
 * endMillis, the chronometer duration and the day start computed at creation, inserts the row and
 * reloads the list.
 */
package com.melverex.pregnancy.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.BannerManager;

import metrics.dispatch.DispatchCallback;

import com.google.android.material.button.MaterialButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.contraction.ContractionAdapter;

import app.pregnancy.db.PregnancyDao;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;

import app.buttons.NextButtonListener;

import app.faq.SwipeActionCallback;

import app.theme.ThemeColors;

public class ContractionActivity extends BaseSplitActivity {
    /**
     * Holds the list shown in the RecyclerView; onStartStop replaces its items after each insert.
     */
    public ContractionAdapter contractionAdapter;

    public BannerManager lifecycleHelper;

    /**
     * Track if we're currently running or not
     */
    public boolean running;

    /* UI elements */
    public TextView statusText;
    /**
     * Its base is set at each start and read back at stop to compute the duration.
     */
    public Chronometer timer;
    public MaterialButton actionButton;

    public PregnancyDao dbAdapter;

    /**
     * Midnight of the day this screen was created; its millis become the date column of every row
     * saved while the screen stays open, even if a contraction ends on a later day.
     */
    public Calendar dayStart;
    public long dayStartMillis = 0;
    /**
     * Wall-clock times of the current contraction; both start as the creation time until
     * onStartStop overwrites them.
     */
    public long startMillis = 0;
    public long endMillis = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_contraction);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupView(R.id.nav_sub_tools);

        dbAdapter = new PregnancyDao(this, 12);

        // Log the activity launch
        FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", getClass().getName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", dbAdapter != null);


        /* Create and initialize the ui elements */
        actionButton = findViewById(R.id.actionButton);
        statusText = findViewById(R.id.statusText);
        timer = findViewById(com.melverex.pregnancy.R.id.chronometer);

        dayStart = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        // Hours, minutes, seconds and milliseconds are zeroed, so this is the local start of today
        // in epoch milliseconds.
        dayStartMillis = dayStart.getTimeInMillis();

        // Create start/end date-time objects
        startMillis = Calendar.getInstance().getTimeInMillis();

        endMillis = Calendar.getInstance().getTimeInMillis();


        /* Configure recyclerview */
        RecyclerView rvContractions = findViewById(R.id.recyclerView);
        rvContractions.setLayoutManager(new LinearLayoutManager(this));

        // The stored rows are loaded once here; later changes come from the reload in onStartStop.
        ArrayList contractionList = dbAdapter.getAllContractions();
        DispatchCallback listener = new DispatchCallback(this, 11);

        ContractionAdapter adapter = new ContractionAdapter();
        adapter.context = this;
        adapter.items = contractionList;
        adapter.callback = listener;
        adapter.startCalendar = Calendar.getInstance();
        adapter.endCalendar = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        contractionAdapter = adapter;
        rvContractions.setAdapter(contractionAdapter);

        // Swipe gestures on the list go to SwipeActionCallback, which is given both the adapter
        // and this activity.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeActionCallback(contractionAdapter, this));
        itemTouchHelper.attachToRecyclerView(rvContractions);


        /* Set-up for first action */
        actionButton.setText(getResources().getString(R.string.next));
        actionButton.setOnClickListener(new NextButtonListener(this, 16));


        try {
            // A failure to set the title is only logged, so the screen still opens.
            setTitle(getString(R.string.allContractionsText));
        } catch (Exception ignored) {
            Log.e("APP_ERROR", ignored.getMessage());
        }

        lifecycleHelper = new BannerManager(this);
        lifecycleHelper.loadBanner();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Sends the toolbar Up action through the back dispatcher, so it behaves like the Back
        // key.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.infoMenu) {
            Intent intent = new Intent(this, InfoActivity.class);
            intent.putExtra("extra_info_position", "14");
            startActivity(intent);
        }

        // The info item is handled above, but the call still reaches the superclass and its result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Guarded because the banner manager is only created at the end of onCreate.
        if (lifecycleHelper != null) {
            lifecycleHelper.destroyBanner();
        }
        super.onDestroy();
    }

    /**
     * Each call flips running: the first call starts a timing and the next one saves it, so calls
     * must alternate. The View argument is not read.
     */
    public void onStartStop(View view) {
        if (running) {
            running = false;
            timer.stop();

            endMillis = Calendar.getInstance().getTimeInMillis();

            long currentTime = SystemClock.elapsedRealtime();
            long pausedTime = timer.getBase();
            // The base was set to elapsedRealtime at start, so the difference is the elapsed
            // milliseconds. For example, a base of 10000 and a stop at 70000 gives 60000. Unlike
            // startMillis and endMillis, this value is not affected by wall-clock changes.
            long duration = currentTime - pausedTime;
            ContentValues values = new ContentValues();
            values.put("date", dayStartMillis);
            values.put("starting", startMillis);
            values.put("finishing", endMillis);
            values.put("duration", duration);
            // The database is opened for writing before its store is cast to SQLiteDatabase for
            // the insert.
            dbAdapter.openWriteDatabase();
            ((SQLiteDatabase) dbAdapter.store).insert("contraction", null, values);

            // The whole list is reloaded and redrawn, so the new row appears without tracking its
            // position.
            ArrayList contractionList = dbAdapter.getAllContractions();
            contractionAdapter.items = contractionList;
            contractionAdapter.notifyDataSetChanged();

            actionButton.setText(getResources().getString(R.string.next));

            statusText.setText(getResources().getString(R.string.text05));

            // The stopped state uses colorPrimaryVariant for the tint and colorAccent for the
            // ripple; the running state below uses colorPrimary and colorPrimaryVariant.
            actionButton.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.resolveColor(this, R.attr.colorPrimaryVariant)));
            actionButton.setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorAccent)));

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.text08), Toast.LENGTH_SHORT).show();
        } else {

            // start the timer
            running = true;
            // Setting the base to now starts the display at zero and fixes the reference used for
            // the duration at stop.
            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();

            // Wall-clock start of this contraction, saved in the starting column when it is
            // stopped.
            startMillis = Calendar.getInstance().getTimeInMillis();

            // update the text
            actionButton.setText(getResources().getString(R.string.text08));
            statusText.setText(getResources().getString(R.string.text07));
            actionButton.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.resolveColor(this, R.attr.colorPrimary)));
            actionButton.setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimaryVariant)));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.next), Toast.LENGTH_SHORT).show();
        }
    }
}
