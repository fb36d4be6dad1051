/*
 * Shows a two-tab shop in a ViewPager2 backed by ShopPagerAdapter. TabLayoutMediator labels the
 * tabs from two string resources. The activity acts as a LiveData Observer on the NavController
 * entry that the adapter keeps for page 0 in its fragmentRefs map, and onChanged stores each value
 * emitted into navController. The constructor registers an activity-result callback handled by
 * VisitActionHandler. A banner is loaded in onCreate and released in onDestroy, and the info menu
 * opens InfoActivity with position "9".
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import app.pregnancy.db.PregnancyDao;

import app.shop.ShopPagerAdapter;

import app.visits.VisitActionHandler;

import app.listeners3.StringItemBinder;

import app.buttons.NextButtonListener;

public class ShopActivity extends BaseSplitActivity
        implements Observer {

    public BannerManager adHelper;
    public NavController navController;
    public PregnancyDao dbAdapter;

    public FloatingActionButton fab;
    public ViewPager2 viewPager;

    public ShopActivity() {
        // The Activity Result API only accepts registrations made before the activity reaches
        // STARTED; the constructor runs well before that.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (new VisitActionHandler(this, 13)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Initialize Sharedpreferences reference
        PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_shop);

        // The cast throws ClassCastException if the layout's toolbar is not a MaterialToolbar.
        Toolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set after setSupportActionBar, so it replaces the action bar's own navigation click
        // handling; the navigation icon then goes to NextButtonListener instead of the Up path.
        toolbar.setNavigationOnClickListener(new NextButtonListener(this, 20));

        setupView(R.id.adView2);

        dbAdapter = new PregnancyDao(ShopActivity.this, 12);

        FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", this.getClass().getName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", dbAdapter != null);

        fab = findViewById(R.id.fab);
        fab.hide();

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        ShopPagerAdapter shopAdapter = new ShopPagerAdapter(this);
        // The adapter gets a fresh, empty map before it is attached to the pager.
        shopAdapter.fragmentRefs = new HashMap<>();
        viewPager.setAdapter(shopAdapter);

        Resources reso = getResources();
        String[] shop_tabs = {reso.getString(R.string.shop_currency),
                reso.getString(R.string.shop_content)};

        new TabLayoutMediator(tabLayout, viewPager, new StringItemBinder(shop_tabs, 1)).attach();

        try {
            // Every observer registration is removed first and only page 0's LiveData is then
            // observed, so the activity follows a single controller. The Integer key 0 is
            // autoboxed for the lookup.
            Map<Integer, LiveData<NavController>> refs = shopAdapter.fragmentRefs;

            for(LiveData<NavController> data : refs.values()) {
                data.removeObserver(this);
            }

            // get(0) is looked up twice; both calls read the same map entry.
            if(refs.get(0) != null)
                refs.get(0).observe(this, this);
        } catch(Exception ex) {
            Log.e("ERROR", ex.getMessage());
            }

        // A failure to set the title is only logged, so onCreate still goes on to load the banner.
        try {
            setTitle(getString(R.string.side_shop));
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
        // Guards a destroy that happens before onCreate created the banner.
        if (adHelper != null)
            adHelper.destroyBanner();

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_info) {
            Intent intent = new Intent(this, InfoActivity.class);
            intent.putExtra("extra_info_position", "9");
            startActivity(intent);
        }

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

    /**
     * navController stays null until the first value is emitted. The cast holds only because the
     * observer is registered solely on LiveData<NavController>.
     */
    @Override
    public final void onChanged(Object controller) {
        navController = (NavController) controller;
    }

}
