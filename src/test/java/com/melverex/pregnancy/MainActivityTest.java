/*
 * Checks that MainActivity, started under Robolectric with the preferences a finished onboarding
 * leaves, shows the week and day derived from the stored last-period time, both on its own screen
 * and in the welcome dialog. The test seeds the default shared preferences, builds and sets up the
 * activity, and drains the main looper so posted work runs. It then searches the activity's and
 * the dialog's view trees with the recursive text matcher.
 */
package com.melverex.pregnancy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Depth-first search of a view tree for a TextView whose text equals the string exactly.
     * contentEquals compares against any CharSequence, so styled text still matches. It returns on
     * the first hit, and a view that is neither a matching TextView nor a ViewGroup ends its
     * branch with false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void weekScreenAndWelcomeSheetShowTheWeekThatTheLastPeriodGives() {
        // What the end of onboarding writes, for a last period 140 days (20 weeks) ago.
        long firstDop = System.currentTimeMillis() - 140L * 24 * 60 * 60 * 1000;
        // commit rather than apply, so the values are on disk before the activity reads them
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsFirstTimeLaunch", false).putBoolean("is_pregnant", true)
                .putLong("firstDOP", firstDop).putInt("user_cycle", 28).putString("username", "Anna")
                .putString("weeks_display_key", "full").putBoolean("show_welcome_sheet", true).commit();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the activity posted to the main looper, such as showing the welcome dialog,
        // before the assertions look for it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shows(main.getWindow().getDecorView(), "Week 20"));
        // 140 days is exactly 20 weeks (140 / 7 = 20), so the week and day lines describe the same
        // moment.
        assertTrue(shows(main.getWindow().getDecorView(), "Day 140"));
        // getLatestDialog is the most recently shown dialog; if none was shown it is null and
        // getWindow throws.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(sheet, "Welcome, Anna!"));
        assertTrue(shows(sheet, "20 weeks"));
    }
}
