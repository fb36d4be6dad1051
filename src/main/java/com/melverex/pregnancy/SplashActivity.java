package com.melverex.pregnancy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melverex.pregnancy.utils.PrefManager;

/**
 * The launcher: opens the onboarding on the first launch, and the main screen once onboarding has
 * cleared IsFirstTimeLaunch.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean firstLaunch = new PrefManager(this).isFirstTimeLaunch();
        startActivity(new Intent(this, firstLaunch ? OnBoarding2.class : MainActivity.class));
        finish();
    }
}
