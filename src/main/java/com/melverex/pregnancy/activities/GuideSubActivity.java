package com.melverex.pregnancy.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.GuideDetailFragment;
import com.melverex.pregnancy.fragments.GuideListFragment;
import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;
import com.melverex.pregnancy.utils.AdsBannerManager;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * Guide screen where the list and the chosen detail share one container, list_container_guide.
 */
public class GuideSubActivity extends AppCompatActivity implements OnListCategorySelectedListener {

    public static final String EXTRA_GUIDE_POSITION = "extra_manual_position";
    private boolean tablet;
    private SharedPreferences mSharedPreferences;
    private BannerAdView yaAdVIew;
    private AdView adView;
    private FrameLayout adContainerView;
    private String locale;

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

        setContentView(R.layout.activity_guide_sub);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read from resources, so it follows the resource set of the current configuration.
        // Fragments get it through getLocale().
        locale = getResources().getString(R.string.used_locale);
        Log.d("AdmobCheck", "used_locale " + locale);

        adBanner();

        // Only on first creation. After recreation the fragment manager restores the list, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment listFragment = new GuideListFragment();
            transaction.add(R.id.list_container_guide, listFragment, "Guide_List_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Ads show only when "Premium" is stored as false. A missing key hides them.
        boolean isHidden = mSharedPreferences.getBoolean("Premium", true);

        if (isHidden) {
            adContainerView.setVisibility(View.GONE);
        } else {
            // Deferred so loading runs after the current layout pass.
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
        // Uses the "guide" key, where the other screens pass "main".
        new AdsBannerManager(this, adContainerView).createAdsBanner(adView, yaAdVIew, "guide");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public void onListSelected(int i) {
        Fragment detailFragmentGuide = GuideDetailFragment.newInstance(i);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The detail takes the list's place. The back-stack entry lets Back return to the list.
        transaction.replace(R.id.list_container_guide, detailFragmentGuide, "Guide_detail_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.addToBackStack(null);
        // commit throws IllegalStateException once state has been saved. In that case the
        // fallback commits anyway, and the change can be lost if the activity is later restored.
        if (fragmentManager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }

    }

    public boolean getTablet() {
        return tablet;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
