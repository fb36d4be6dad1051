package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.fragments.BagDetailFragment;
import com.melverex.pregnancy.fragments.BagListFragment;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;
import com.melverex.pregnancy.utils.AdsBannerManager;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * Hospital bag screen: a category list, then a detail view in the same container,
 * list_container_bag.
 */
public class HospitalBagCategoryActivity extends AppCompatActivity implements OnListCategorySelectedListener {

    String EXTRA_BOTTOM_POSITION = "bottom_position";
    FloatingActionButton fab_bag;
    private SharedPreferences mSharedPreferences;
    private BottomNavigationView bottomNav;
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
            int themeId = mSharedPreferences.getInt("theme_key", 0);
            ThemeUtils.onActivityCreateSetTheme(this, themeId);
        }

        setContentView(R.layout.activity_bag_category);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        mDBAdapter = new DBAdapter(this);
        // Opened for writing before the list fragment is added, so fragments that call
        // getDBAdapter() get a writable database.
        mDBAdapter.openToWrite();
        Log.d("TAG", this.getLocalClassName() + " opened to write");

        // Only on first creation. After recreation the restored list would otherwise be added a
        // second time.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment listFragment = new BagListFragment();
            transaction.add(R.id.list_container_bag, listFragment, "Bag_List_Fragment");
            transaction.commit();
        }

        // Bottom NavigationBar
        bottomNav = findViewById(R.id.navigationBottom);

        bottomNav.setOnItemSelectedListener(navBottomListener);

        Menu menu = bottomNav.getMenu();
        // The index is zero-based, so 3 is the fourth item. It is checked as this screen's entry,
        // and reordering the menu shifts it.
        MenuItem menuItem = menu.getItem(3);
        menuItem.setChecked(true);

        fab_bag = findViewById(R.id.fab_add);
        // Starts hidden. Fragments can show it through getFab_bag().
        fab_bag.hide();



        adBanner();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView is null until the posted load runs, and stays null when ads are hidden.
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
        // loaded.
        boolean isHidden = mSharedPreferences.getBoolean("Premium", true);

        if (isHidden) {
            adContainerView.setVisibility(View.GONE);
        } else {
            // Posted so the banner loads after the current layout pass.
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });
        }
    }

    private void loadBanner() {
        // Kept in fields so onPause, onResume and onDestroy can reach them. They stay null when
        // ads are hidden.
        adView = new AdView(this);
        yaAdVIew = new BannerAdView(this);
        new AdsBannerManager(this, adContainerView).createAdsBanner(adView, yaAdVIew, "main");
    }

    public DBAdapter getDBAdapter() {
        return mDBAdapter;
    }

    public BottomNavigationView getBottomNav() {
        return bottomNav;
    }

    public FloatingActionButton getFab_bag() {
        return fab_bag;
    }

    /**
     * Clears any view Animation set on the bar, then slides it back to translationY 0 over 200 ms.
     */
    public void slideUp(BottomNavigationView view){
        view.clearAnimation();
        view.animate().translationY(0).setDuration(200);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id =  item.getItemId();

        if (id == R.id.action_info) {
            Intent starter = new Intent(this, InfoActivity.class);
            // The position is sent as a String, so the receiver has to read it with the matching
            // type.
            starter.putExtra("extra_info_position", "15");
            startActivity(starter);
        }

        if (id == R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Navigation listener actions
    private NavigationBarView.OnItemSelectedListener navBottomListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each item, this screen's own included, returns its position "1" to "5" under
            // EXTRA_BOTTOM_POSITION and finishes. The caller picks the screen.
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

    @Override
    public void onListSelected(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("bag_position", position);

        Fragment detailFragmentBag = BagDetailFragment.newInstance(position);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The detail replaces the list. The back-stack entry makes Back restore the list.
        transaction.replace(R.id.list_container_bag, detailFragmentBag, "Bag_Detail_Fragment");
        transaction.addToBackStack(null);
        // Once state has been saved, commit throws IllegalStateException. The fallback still
        // applies the change, which can be lost if the activity is restored.
        if (!fragmentManager.isStateSaved()) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void setTitle(int title) {
        super.setTitle(title);
    }
}
