package com.melverex.pregnancy;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import metrics.dispatch.DispatchCallback;

/**
 * Base of the app's activities. Sub-screens show the bottom navigation of the main screen with
 * the tab they belong to checked; a tap on a tab goes back to the main screen (DispatchCallback).
 */
public class BaseSplitActivity extends AppCompatActivity {
    public static int state;

    /**
     * Checks the item with this menu id without selecting it, so no navigation happens here, then
     * routes item taps to DispatchCallback.
     */
    public final void setupView(int selectedItemId) {
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_nav);
        bottomNavigation.getMenu().findItem(selectedItemId).setChecked(true);
        bottomNavigation.setOnItemSelectedListener(new DispatchCallback(this, 0));
    }
}
