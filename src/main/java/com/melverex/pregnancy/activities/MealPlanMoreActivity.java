/*
 * Lists the meal-plan recipes of one meal type, which the caller passes under extra_type, building
 * each entry from parallel resource arrays of titles, images and cook times. init reads the type,
 * getAllMPPlans turns the matching arrays into MealPlanDaysModel items, and MealPlanMoreAdapter
 * receives them together with this activity as its AdapterMealPlanCallBack. onMethodCallback sends
 * a chosen model to MealPlanDetailActivity through an activity-result launcher. A
 * bottom-navigation position picked here, or returned from the detail screen, is passed back to
 * this screen's caller by finishing with RESULT_OK.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.adapter.MealPlanMoreAdapter;
import com.melverex.pregnancy.interfaces.AdapterMealPlanCallBack;
import com.melverex.pregnancy.model.MealPlanDaysModel;
import com.melverex.pregnancy.utils.AdsBannerManager;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.util.ArrayList;
import java.util.List;

public class MealPlanMoreActivity extends AppCompatActivity implements AdapterMealPlanCallBack {

    /**
     * Intent key for the meal type; the value must contain breakfast, snack1, lunch, snack2 or
     * dinner to select a set of arrays.
     */
    public static final String EXTRA_TYPE = "extra_type";
    private String type;
    private SharedPreferences mSharedPreferences;
    private BottomNavigationView bottomNav;

    private FrameLayout adContainerView;
    private AdView adView;
    private BannerAdView yaAdVIew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (mSharedPreferences.contains("theme_key")) {
            int style = mSharedPreferences.getInt("theme_key", 0);
            ThemeUtils.onActivityCreateSetTheme(this, style);
        }
        setContentView(R.layout.activity_meal_plan_more);

        if (getSupportActionBar() != null) {
            // Zero elevation removes the action bar's shadow above the list.
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        try {
            setTitle(getResources().getString(R.string.title_meal_plan));
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        init();

        //Set Navigation Bottom
        bottomNav = findViewById(R.id.navigationBottom);
        bottomNav.setOnItemSelectedListener(navBottomListener);
        // Marks the first bottom item as the one this screen belongs to.
        bottomNav.getMenu().getItem(0).setChecked(true);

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

    private void init() {

        // The type is read from the launching intent before the list is filled, because
        // getAllMPPlans depends on it.
        type = getIntent().getStringExtra(EXTRA_TYPE);
        RecyclerView recyclerView = findViewById(R.id.rvMPMore);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MealPlanMoreAdapter adapter = new MealPlanMoreAdapter(this, this, getAllMPPlans(type));
        recyclerView.setAdapter(adapter);
    }

    private List<Object> getAllMPPlans(String type) {

        List<Object> list = new ArrayList<>();
        String[] header = new String[0];
        int[] mCookTimes = new int[0];
        TypedArray itero = null;
        int length;

        // Matching is by substring, tried in this order, so the first word found in the type
        // decides the arrays.
        if (type.contains("breakfast")) {
            header = getResources().getStringArray(R.array.mp_breakfast_title);
            itero = getResources().obtainTypedArray(R.array.mp_breakfast_logo);
            mCookTimes = getResources().getIntArray(R.array.mp_bf_cook_time);
        } else if (type.contains("snack1")) {
            header = getResources().getStringArray(R.array.mp_snack1_title);
            itero = getResources().obtainTypedArray(R.array.mp_snack1_logo);
            mCookTimes = getResources().getIntArray(R.array.mp_sn1_cook_time);
        } else if (type.contains("lunch")) {
            header = getResources().getStringArray(R.array.mp_lunch_title);
            itero = getResources().obtainTypedArray(R.array.mp_lunch_logo);
            mCookTimes = getResources().getIntArray(R.array.mp_ln_cook_time);
        } else if (type.contains("snack2")) {
            header = getResources().getStringArray(R.array.mp_snack2_title);
            itero = getResources().obtainTypedArray(R.array.mp_snack2_logo);
            mCookTimes = getResources().getIntArray(R.array.mp_sn2_cook_time);
        } else if (type.contains("dinner")) {
            header = getResources().getStringArray(R.array.mp_dinner_title);
            itero = getResources().obtainTypedArray(R.array.mp_dinner_logo);
            mCookTimes = getResources().getIntArray(R.array.mp_dn_cook_time);
        }

        // Image resource ids are copied into a plain array so the TypedArray can be recycled right
        // away; an entry that is not a resource gives id 0.
        length = itero.length();
        int[] resId = new int[length];
        for (int i = 0; i < length; i++) {
            resId[i] = itero.getResourceId(i, 0);
        }
        itero.recycle();

        // One item per title; resId is indexed directly, so the image array needs at least as many
        // entries as titles, while cook times wrap around, e.g. 5 titles with 3 cook times give
        // item 3 the first cook time.
        for (int i = 0; i < header.length; i++) {
            list.add(new MealPlanDaysModel(i, type, header[i % header.length], resId[i], mCookTimes[i % mCookTimes.length]));
        }

        return list;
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
        // Both banner views go to the manager together with the "meal" placement name.
        adsNewManager.createAdsBanner(adView, yaAdVIew, "meal");
    }

    @Override
    public void onMethodCallback(MealPlanDaysModel mealPlanDaysModel) {
        // The model travels as an intent extra under KEY_OBJECT, so MealPlanDaysModel has to be
        // Parcelable or Serializable for this putExtra call to compile.
        final Intent i = new Intent(this, MealPlanDetailActivity.class);
        i.putExtra("KEY_OBJECT", mealPlanDaysModel);
        mStartForResult.launch(i);
    }

    /**
     * Result key shared by the bottom-navigation listener and the result callback below.
     */
    String EXTRA_BOTTOM_POSITION = "bottom_position";

    //Bottom Navigation
    private NavigationBarView.OnItemSelectedListener navBottomListener = item -> {

        // Each of the five items closes this screen with RESULT_OK and a position from "1" to "5",
        // leaving the caller to switch tabs.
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
     * Registered as a field initializer, so it exists before the activity is started, which
     * registerForActivityResult requires.
     */
    ActivityResultLauncher mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A position returned by the detail screen is passed up unchanged and this
                    // screen finishes too, so a bottom-navigation tap there reaches the caller;
                    // results without a position change nothing.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        String r = intent.getStringExtra(EXTRA_BOTTOM_POSITION);
                        if (r != null) {
                            Intent i = new Intent();
                            i.putExtra(EXTRA_BOTTOM_POSITION, r);
                            setResult(RESULT_OK, i);
                            finish();
                        }
                    }
                }
            });
}
