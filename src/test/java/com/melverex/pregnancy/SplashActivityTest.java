/*
 * Checks where the splash screen sends the user. Each test sets up SplashActivity, requires it to
 * be finishing, and reads the class name of the activity it started.
 */
package com.melverex.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.melverex.pregnancy.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensOnboarding() {
        assertEquals(OnBoarding2.class.getName(), launch());
    }

    @Test
    public void launchAfterOnboardingOpensMainScreen() {
        // Clears the first-launch flag through PrefManager before the splash screen starts, giving
        // the state that onboarding leaves.
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        assertEquals(MainActivity.class.getName(), launch());
    }
}
