/*
 * Hosts the shop screen: it applies the stored theme, opens a writable database connection, places
 * a ShopCarouselFragment in the containerShop layout and, when the Premium preference is off,
 * fills the ad container with a banner. Other code reaches the shared DBAdapter and the floating
 * button through the two getters. The back key is first offered to the carousel fragment, whose
 * reference onCreate sets on both the fresh and the restored path. Every bottom-navigation choice
 * ends the activity with RESULT_OK and a position string, so the launching activity decides which
 * screen to show.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.fragments.ShopCarouselFragment;
import com.melverex.pregnancy.utils.AdsBannerManager;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.yandex.mobile.ads.banner.BannerAdView;

public class ShopListActivity extends AppCompatActivity {

    /**
     * Found and hidden in init, then exposed through getFab_shop so other code can decide whether
     * to show it.
     */
    FloatingActionButton fab_shop;
    /**
     * Intent extra key for the result the bottom-navigation listener returns; the value is a
     * position string from "1" to "5".
     */
    String EXTRA_BOTTOM_POSITION = "bottom_position";

    /**
     * Opened for writing once in onCreate and shared through getDBAdapter; later lifecycle calls
     * do not reopen it.
     */
    private DBAdapter mDBAdapter;
    /**
     * Both ad views stay null in premium mode and are only set when the posted loadBanner runs,
     * which is why every lifecycle method checks them for null first.
     */
    private AdView adView;
    private BannerAdView yaAdVIew;
    private FrameLayout adContainerView;
    private SharedPreferences mSharedPreferences;

    private BottomNavigationView bottomNav;

    private ShopCarouselFragment carouselFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied only when a theme_key value is stored, and before setContentView so
        // the inflated layout picks it up; otherwise the manifest theme stays.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (mSharedPreferences.contains("theme_key")) {
            ThemeUtils.onActivityCreateSetTheme(this, mSharedPreferences.getInt("theme_key", 0));
        }

        setContentView(R.layout.activity_shop_list);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        try{
            setTitle(getResources().getString(R.string.title_shop));
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        mDBAdapter = new DBAdapter(this);
        mDBAdapter.openToWrite();
        Log.d("TAG", this.getLocalClassName()+" opened to wtire");

        init();

        adBanner();

        // On a fresh start the fragment is created and added; after recreation the FragmentManager
        // has already restored it, so the first attached fragment is reused instead of replacing
        // it with a new, stateless one.
        if (savedInstanceState == null) {
            initScreen();
        }else{
            carouselFragment = (ShopCarouselFragment) getSupportFragmentManager().getFragments().get(0);
        }

    }

    private void init(){
        fab_shop = findViewById(R.id.fab_add);
        fab_shop.hide();

        bottomNav = findViewById(R.id.navigationBottom);
        bottomNav.setOnItemSelectedListener(navBottomListener);

        bottomNav.getMenu().getItem(3).setChecked(true); //sets checked 4-th item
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

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (yaAdVIew != null){
            yaAdVIew.destroy();
        }
        super.onDestroy();
    }

    private void adBanner(){
        adContainerView = findViewById(R.id.ad_view_container);
        // getBoolean defaults to true here, so when no Premium value is stored the container is
        // hidden and no ad loads; banners appear only when the key is stored as false.
        if (mSharedPreferences.getBoolean("Premium", true)){
            adContainerView.setVisibility(View.GONE);
        } else {
            // Load the banner once the container has been laid out.
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });
        }
    }

    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        // An AdMob and a Yandex banner view are both created and handed to AdsBannerManager with
        // the placement name "main"; onResume and onPause forward only to the AdMob view, while
        // onDestroy releases both.
        yaAdVIew = new BannerAdView(this);
        AdsBannerManager adsNewManager = new AdsBannerManager(this, adContainerView);
        adsNewManager.createAdsBanner(adView, yaAdVIew,"main");

    }

    private void initScreen() {

        carouselFragment = new ShopCarouselFragment();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.containerShop, carouselFragment)
                .commit();
    }

    /**
     * Locks landscape when the isTablet boolean resource is true and portrait otherwise.
     */
    private void setOrientation(){
        if (getResources().getBoolean(R.bool.isTablet)) {
            // tablet
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // handset
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Finishes without calling setResult, so the Up button returns no bottom_position extra to
        // the caller.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it consumed the press; only a false result lets the
        // activity handle back and close.
        if (!carouselFragment.onBackPressed()) {
            // Carousel View did not handle the back button press, let the super handle it.
            super.onBackPressed();
        }
    }

    public DBAdapter getDBAdapter() {
        return mDBAdapter;
    }

    public FloatingActionButton getFab_shop() {
        return fab_shop;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_info) {
            Intent infoIntent = new Intent(this, InfoActivity.class);
            // The info screen receives this position as a String extra, not an int.
            String position = "9";
            infoIntent.putExtra("extra_info_position", position);
            startActivity(infoIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    private NavigationBarView.OnItemSelectedListener navBottomListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected( MenuItem item) {
            boolean isSelected = true;
            // Each item maps to a fixed position string: home "1", calendar "2", tools "3", lists
            // "4", profile "5". For example, tapping calendar sets RESULT_OK with bottom_position
            // = "2" and closes this screen.
            switch (item.getItemId()){
                case R.id.bottom_calendar:{

                    Intent data = new Intent();
                    data.putExtra(EXTRA_BOTTOM_POSITION, "2");
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
                case R.id.bottom_tools:{

                    Intent data = new Intent();
                    data.putExtra(EXTRA_BOTTOM_POSITION, "3");
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
                case R.id.bottom_home:{

                    Intent data = new Intent();
                    data.putExtra(EXTRA_BOTTOM_POSITION, "1");
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
                case R.id.bottom_lists:{
                    Intent data = new Intent();
                    data.putExtra(EXTRA_BOTTOM_POSITION, "4");
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
                case R.id.bottom_profile:{
                    Intent data = new Intent();
                    data.putExtra(EXTRA_BOTTOM_POSITION, "5");
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
            }

            // Always true, so the tapped item is drawn as selected while the activity finishes; an
            // id outside the five cases closes nothing.
            return isSelected;
        }
    };
}
