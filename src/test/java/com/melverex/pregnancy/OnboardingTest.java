/*
 * Drives a fresh install through the real screens: the splash screen's launch intent into
 * OnBoarding2, then each onboarding step by taps, a typed name, a calendar pick and a granted
 * permission result. At the end it checks the stored preferences and the intent to MainActivity.
 * The two tests differ only in the method card and the day picked. Picking 140 days back as the
 * last period and picking 140 days ahead as the due date must both store a first period day 140
 * days ago. The click sequence in throughSteps follows the screens in order, so adding or removing
 * a screen means changing that sequence.
 */
package com.melverex.pregnancy;

import static com.melverex.pregnancy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.firebase.provider.FirebaseInitProvider;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A new user's first launch: the splash screen, every onboarding step, and what its end stores. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void freshInstall() {
        // Firebase starts as on the device, but no onboarded prefs are written.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.melverex.pregnancy.firebaseinitprovider");
    }

    @Test
    public void pregnantUserByLastPeriodEndsOnMainScreenWithHerAnswersStored() {
        // A negative day count picks a date before today: here the last period 140 days ago.
        OnBoarding2 onboarding = throughSteps(R.id.methodFirstOptionCard, -140);
        assertFinishedWith(onboarding, -140);
    }

    @Test
    public void dueDateMethodStoresTheLastPeriod280DaysBeforeTheDueDate() {
        // A due date 140 days ahead gives 280 - 140 = 140 days back, the same stored first day as
        // the last-period test.
        OnBoarding2 onboarding = throughSteps(R.id.methodThirdOptionCard, 140);
        assertFinishedWith(onboarding, -140);
    }

    /** From the launcher through every step, the method card given, picking the day {@code days} from today. */
    private static OnBoarding2 throughSteps(int methodCard, int days) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen must start OnBoarding2 next, checked by the component's class name.
        Intent next = nextStarted(splash);
        assertEquals(OnBoarding2.class.getName(), next.getComponent().getClassName());
        OnBoarding2 onboarding = start(next, OnBoarding2.class);

        // The greeting is the nav host's primary navigation fragment; tapping its root view
        // advances to the next step.
        click(onboarding.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().requireView()); // greeting: tap anywhere
        click(onboarding.findViewById(R.id.firstOptionCard));                       // "I am pregnant"
        click(onboarding.findViewById(R.id.button));
        ((EditText) onboarding.findViewById(R.id.nameInput)).setText("Anna");      // name
        click(onboarding.nextButton);
        click(onboarding.nextButton);                                               // info
        click(onboarding.findViewById(methodCard));                                 // method
        click(onboarding.nextButton);
        // Accepts the cycle length shown, which must be the 28 asserted later in user_cycle.
        click(onboarding.findViewById(R.id.completeOnboardingButton));              // cycle: 28 as shown
        pickDay(onboarding, days);                                                  // calendar
        click(onboarding.nextButton);
        click(onboarding.nextButton);                                               // term
        click(onboarding.nextButton);                                               // baby look
        click(onboarding.findViewById(R.id.continueButton));                        // permissions
        // The permission request made by the continue button is answered as granted by calling the
        // activity's callback directly with the same request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(onboarding).getLastRequestedPermission();
        onboarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Ten seconds of simulated main-looper time lets the result screen's timed progress finish
        // and start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));          // the result screen counts to 100%
        return onboarding;
    }

    /**
     * Checks each value the end of onboarding writes, then that MainActivity was the next activity
     * started and that onboarding finishes itself.
     */
    private static void assertFinishedWith(OnBoarding2 onboarding, int days) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(onboarding);
        assertFalse(prefs.getBoolean("IsFirstTimeLaunch", true));
        assertTrue(prefs.getBoolean("is_pregnant", false));
        assertEquals("Anna", prefs.getString("username", null));
        assertEquals(28, prefs.getInt("user_cycle", 0));
        // The stored milliseconds are turned into a CalendarDay, so only the date is compared, not
        // the time of day.
        assertEquals(day(days), CalendarDay.from(new java.util.Date(prefs.getLong("firstDOP", 0))));
        assertTrue(prefs.getBoolean("show_welcome_sheet", false));
        assertEquals(MainActivity.class.getName(), nextStarted(onboarding).getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }

    /**
     * Today in the default time zone moved by that many calendar days; for example, day(-140) is
     * 140 days back and day(140) is 140 days ahead.
     */
    private static CalendarDay day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return CalendarDay.from(calendar);
    }

    /** Turns the calendar to the day's month and taps the day. */
    private static void pickDay(Activity activity, int days) {
        MaterialCalendarView calendar = activity.findViewById(R.id.calendarView);
        // false turns the page without animation; the idle that follows lets the calendar lay out
        // its day views before they are searched.
        calendar.setCurrentDate(day(days), false);
        idle();
        // If the day cell is not found, null is passed to click.
        click(dayView(calendar, day(days)));
    }

    /** The enabled day cell (the library's package-private DayView) showing {@code day}, or null. */
    private static View dayView(View root, CalendarDay day) {
        // The cell is matched by simple class name because the package-private class cannot be
        // named here; disabled cells are skipped, so only a selectable day is returned.
        if (root.getClass().getSimpleName().equals("DayView") && root.isEnabled()) {
            try {
                Method getDate = root.getClass().getMethod("getDate");
                // setAccessible is needed because getDate is declared in a package-private class,
                // so calling it from this package would otherwise throw IllegalAccessException.
                getDate.setAccessible(true);
                if (day.equals(getDate.invoke(root))) {
                    return root;
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure fails the test instead of passing as "not found".
                throw new AssertionError(e);
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = dayView(((ViewGroup) root).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
