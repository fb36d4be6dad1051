/*
 * Hosts the checklist guide screen with a toolbar, a navigation host fragment whose controller is
 * kept, an info menu and a banner. Its setTitle(int) override treats the number as an index into a
 * string array rather than a resource id, and falls back to the checklist title when the index is
 * out of range. The toolbar's navigation icon closes the screen, and the info item opens
 * InfoActivity with a fixed position extra. The banner is created at the end of onCreate and
 * released in onDestroy.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

public class GuideActivity extends BaseSplitActivity {
    public BannerManager lifecycleHelper;
    public NavController navController;
    public final String positionKey = "bottom_position";
    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity starts; the callback does nothing with the result.
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_guide);
        MaterialToolbar materialToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(materialToolbar);
        // The layout must host a NavHostFragment under this id, since its controller is read at
        // once with no null check.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_guide_buttons);
        navController = navHostFragment.getNavController();
        // The navigation icon finishes the activity directly instead of going through the back
        // dispatcher.
        materialToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        try {
            // This call passes a CharSequence, so it uses the inherited setTitle and not the int
            // override below.
            setTitle(getResources().getString(R.string.checklist));
        } catch (
                Exception e) {
            Log.e("TAG", e.getMessage());
        }

        // Bottom navigation, with the tools tab checked
        setupView(R.id.nav_sub_tools);
        lifecycleHelper = new BannerManager(this);
        lifecycleHelper.loadBanner();
    }

    @Override
    public final void setTitle(int titleId) {
        String[] names = getResources().getStringArray(R.array.letter_with_time_visit);
        String positionTitle = getResources().getString(R.string.checklist);
        // Only 0 to names.length - 1 selects an entry: titleId 2 yields names[2], while -1 or any
        // value past the end keeps the checklist string.
        if (titleId >= 0 && titleId < names.length) {
            positionTitle = names[titleId];
        }
        super.setTitle(positionTitle);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // press Info menu
        if (id == R.id.info_item) {
            Intent intent = new Intent(this, InfoActivity.class);
            // The position is stored as the String "12", so it can only be read back with a string
            // getter, not an int one.
            intent.putExtra("extra_info_position", "12");
            startActivity(intent);
        }

        // After starting InfoActivity, the info item still falls through to the inherited handler,
        // whose return value becomes the result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Null-checked because the helper is assigned only at the end of onCreate; the banner is
        // released before super.onDestroy runs.
        if (lifecycleHelper != null) {
            lifecycleHelper.destroyBanner();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        lifecycleHelper.getClass();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleHelper.getClass();
    }

}
