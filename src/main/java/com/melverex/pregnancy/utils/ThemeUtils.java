/*
 * Theme and color helpers for activities. changeTheme stores the requested theme code in a static
 * field, then finishes the activity and starts a new instance of the same class with a fade, so
 * the new instance is created after the code is stored. checkAndSetNightMode maps a boolean onto
 * AppCompat's global night mode. The color getters read fixed color resources or the current
 * theme's text-color attributes, so their results follow whichever night mode is active.
 */
package com.melverex.pregnancy.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.melverex.pregnancy.R;

/**
 * Utils is used to keep track of which theme was selected
 */

public class ThemeUtils {
    public static final int LIGHT = 0;
    public static final int DARK = 1;
    public static final int STANDARD = 2;

    public static final int LIGHT_NO_ACTION_BAR = 8;
    public static final int DARK_NO_ACTION_BAR = 9;

    private static int sTheme;

    /**
     * The fade passed to overridePendingTransition only takes effect because it is called straight
     * after startActivity.
     */
    public static void changeTheme(Activity activity, int theme) {
        sTheme = theme;
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Called before setContentView. AppTheme is DayNight and serves every stored choice; dark or
     * light comes from the night mode (checkAndSetNightMode).
     */
    public static void onActivityCreateSetTheme(Activity activity, int theme) {
        activity.setTheme(R.style.AppTheme);
    }

    public static void checkAndSetNightMode(boolean nightMode) {
        try {
            // The current global mode is read first, so setDefaultNightMode is called only when
            // the result would differ, which avoids recreating running activities for nothing.
            int nightModePref = AppCompatDelegate.getDefaultNightMode();
            Log.d("night_mode", "AppCompatDelegate night mode code "+nightModePref);
                switch (nightModePref) {
                        case AppCompatDelegate.MODE_NIGHT_YES:
                        if(!nightMode)
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        break;
                        case AppCompatDelegate.MODE_NIGHT_NO:
                        if(nightMode)
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        break;
                        // Automatic and unspecified modes are always replaced by an explicit yes
                        // or no; any mode code not listed here is left untouched.
                        case AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY:
                        case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                        case AppCompatDelegate.MODE_NIGHT_UNSPECIFIED:
                        if(nightMode)
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        else
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        break;
                }

        } catch (Exception exc) {
            // Any exception is logged and swallowed, leaving the previous night mode in place.
            String errorText = exc.getMessage();
            Log.e("error", errorText);
        }
    }

    public static int getThemeColorBackground(Activity activity) {
        int backgroundColor = ContextCompat.getColor(activity, R.color.background_default);

        return backgroundColor;
    }

    public static int getThemeColorPrimary(Activity activity) {
        int color = ContextCompat.getColor(activity, R.color.color_accent_primary);
        return color;
    }

    public static int getThemeColorSecondary(Activity activity) {
        int color = ContextCompat.getColor(activity, R.color.color_accent_secondary);
        return color;
    }

    public static int getThemeTextColorPrimary(Activity activity) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs=true follows theme references to the final value; resourceId must then name
        // a color resource, or ContextCompat.getColor throws.
        activity.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
        int color = ContextCompat.getColor(activity, typedValue.resourceId);
        return color;
    }

    public static int getThemeTextColorSecondary(Activity activity) {
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
        int color = ContextCompat.getColor(activity, typedValue.resourceId);
        return color;
    }

    public static int getProgressBarFillTheme(Activity activity) {
        // Fill and empty colors come from fixed resources, so any night-mode variants depend on
        // resource qualifiers rather than on the activity theme.
        int color = ContextCompat.getColor(activity, R.color.progressbar_fill_color);
        return color;
    }
    public static int getProgressBarEmptyTheme(Activity activity) {
        int color = ContextCompat.getColor(activity, R.color.progressbar_empty_color);
        return color;
    }
}
