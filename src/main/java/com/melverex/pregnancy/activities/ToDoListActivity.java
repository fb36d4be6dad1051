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
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.adapter.ToDoTabAdapterNew;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.UpdateFragment;
import com.melverex.pregnancy.utils.AdsBannerManager;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.yandex.mobile.ads.banner.BannerAdView;

public class ToDoListActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, UpdateFragment {

    /**
     * Extra key the launcher uses to pass the week index; a missing extra reads as 0.
     */
    public static final String EXTRA_POSITION_WEEK_TODO = "extra_position_week_todo";
    FloatingActionButton fab_todo;
    String EXTRA_BOTTOM_POSITION = "bottom_position";

    private ToDoTabAdapterNew tabAdapter;
    private ViewPager mViewPager;
    private DBAdapter mDBAdapter;
    private AdView adView;
    private BannerAdView yaAdVIew;
    /**
     * Read once from the launching intent in onCreate and served through getPositionWeek; it does
     * not change afterwards.
     */
    private int positionWeek;
    private BottomNavigationView bottomNav;
    private FrameLayout adContainerView;
    private SharedPreferences mSharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView so the layout inflates with the chosen theme, and only
        // when theme_key exists; otherwise the default theme is kept.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (mSharedPreferences.contains("theme_key")) {
            ThemeUtils.onActivityCreateSetTheme(this, mSharedPreferences.getInt("theme_key", 0));
        }

        setContentView(R.layout.activity_to_do_list);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        try{
            setTitle(getResources().getString(R.string.title_todo));
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        // One writable connection per activity instance, handed out through getDBAdapter.
        mDBAdapter = new DBAdapter(this);
        mDBAdapter.openToWrite();
        Log.d("TAG", this.getLocalClassName()+" opened to write");

        Intent intent = getIntent();
        positionWeek = intent.getIntExtra(EXTRA_POSITION_WEEK_TODO, 0);


        init();

        adBanner();
    }

    private void init(){

        TabLayout tabLayout = findViewById(R.id.todoTabs);
        // The adapter gets the support FragmentManager and this activity twice; setupWithViewPager
        // then builds the tabs from the pager's adapter, so the adapter must be set on the pager
        // first.
        tabAdapter = new ToDoTabAdapterNew(getSupportFragmentManager(), this, this);

        mViewPager = findViewById(R.id.viewPagerToDo);
        mViewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(mViewPager);

        // The activity registers itself, but its three page-change callbacks are empty, so page
        // changes do nothing here.
        mViewPager.addOnPageChangeListener(this);

        fab_todo = findViewById(R.id.fab_add);
        // Hidden by default; getFab_todo lets other code show it when needed.
        fab_todo.hide();


        bottomNav = findViewById(R.id.navigationBottom);
        bottomNav.setOnItemSelectedListener(navBottomListener);

        bottomNav.getMenu().getItem(3).setChecked(true); //sets checked 4-th item
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView is null in premium mode and before the posted loadBanner has run, so resume and
        // pause are skipped then.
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
        // With a default of true, a missing Premium key counts as premium: the container is hidden
        // and nothing loads.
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
        // Both banner views go to AdsBannerManager with the placement name "main", and onDestroy
        // later destroys each one that was created.
        yaAdVIew = new BannerAdView(this);
        AdsBannerManager adsNewManager = new AdsBannerManager(this, adContainerView);
        adsNewManager.createAdsBanner(adView, yaAdVIew,"main");

    }

    public DBAdapter getDBAdapter() {
        return mDBAdapter;
    }

    public FloatingActionButton getFab_todo() {
        return fab_todo;
    }

    public int getPositionWeek() {
        return positionWeek;
    }

    /**
     * Required by ViewPager.OnPageChangeListener and left empty, as are the two callbacks below.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up is routed through onBackPressed, so it closes the screen the same way the back key
        // does, without setting a result.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_info) {
            Intent infoIntent = new Intent(this, InfoActivity.class);
            // The position goes to InfoActivity as the String "5" under extra_info_position.
            String position = "5";
            infoIntent.putExtra("extra_info_position", position);
            startActivity(infoIntent);
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void update() {
        (mViewPager.getAdapter()).notifyDataSetChanged();
    }

    private NavigationBarView.OnItemSelectedListener navBottomListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            boolean isSelected = true;
            // Same mapping as the other screens: home "1", calendar "2", tools "3", lists "4",
            // profile "5". For example, tapping profile returns RESULT_OK with bottom_position =
            // "5" and finishes.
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

            // Always true, so the tapped item shows as selected; ids matching no case leave the
            // activity open.
            return isSelected;
        }
    };
}
