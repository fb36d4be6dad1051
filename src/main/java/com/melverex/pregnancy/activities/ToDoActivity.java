package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.pregnancy.db.PregnancyDao;

import app.visits.VisitActionHandler;

import app.listeners3.StringItemBinder;
import app.listeners3.ToDoPageChangeCallback;

import app.todo.ui.TabPagerAdapter;

public class ToDoActivity extends BaseSplitActivity {

    public BannerManager adHelper;

    public PregnancyDao dbAdapter;
    /**
     * 0 when the starting intent carries no "extra_position_week_todo".
     */
    public int weekPosition;

    public FloatingActionButton fab;

    public ToDoActivity() {
        // Registration happens in the constructor because the Activity Result API rejects
        // registrations once the activity has reached STARTED.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (new VisitActionHandler(this, 14)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Get our preference system
        PreferenceManager.getDefaultSharedPreferences(this);
        // Shares its layout with ShopActivity, so the ids looked up below have to exist in
        // activity_shop.
        setContentView(R.layout.activity_shop);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupView(R.id.adView2);

        dbAdapter = new PregnancyDao(ToDoActivity.this, 12);

        FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", this.getClass().getName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", dbAdapter != null);

        Intent intent = getIntent();
        // getIntExtra also falls back to 0 when the key holds a value of a different type.
        weekPosition = intent.getIntExtra("extra_position_week_todo", 0);

        fab = findViewById(R.id.fab);
        // Hidden right away, so the button shows only if other code calls show.
        fab.hide();

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager2 = findViewById(R.id.viewPager);
        viewPager2.setAdapter(new TabPagerAdapter(this, 0));

        Resources reso = getResources();
        // TabLayoutMediator passes each tab's position to the binder, so tab 0 is to-do, 1 planned
        // and 2 missed, in array order.
        String[] todo_tabs = {reso.getString(R.string.todo_title),
                reso.getString(R.string.planned_title),
                reso.getString(R.string.missed_title)};

        new TabLayoutMediator(tabLayout, viewPager2, new StringItemBinder(todo_tabs, 2)).attach();

        viewPager2.registerOnPageChangeCallback(new ToDoPageChangeCallback(this));

        // A failure to set the title is only logged, so the banner is still set up.
        try {
            setTitle(getString(R.string.side_todo));
        } catch (Exception ex) {
            Log.e("APP_ERROR", ex.getMessage());
        }

        adHelper = new BannerManager(this);
        adHelper.loadBanner();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        if (adHelper != null)
            adHelper.destroyBanner();

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_info) {
            Intent intent = new Intent(this, InfoActivity.class);
            // The InfoActivity position is sent as the String "5".
            intent.putExtra("extra_info_position", "5");
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
