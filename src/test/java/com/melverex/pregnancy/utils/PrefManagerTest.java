package com.melverex.pregnancy.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The plain Application stands in until MyApplication compiles.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefManagerTest {

    @Test
    public void firstLaunchHoldsUntilOnboardingClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new PrefManager(app).isFirstTimeLaunch());

        new PrefManager(app).setFirstTimeLaunch(false);

        assertFalse(new PrefManager(app).isFirstTimeLaunch());
    }
}
