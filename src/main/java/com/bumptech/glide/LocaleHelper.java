package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's locale helper (R8 moved it into this package). MyApplication sets the preferences and
 * the chosen language before the base context is wrapped.
 */
public final class LocaleHelper {

    /** Default preferences, set in MyApplication.attachBaseContext. */
    public static SharedPreferences preferences;

    /** The chosen language code (pref language_display_key, or the device language). */
    public static String language;

    /**
     * Returns base wrapped in a configuration with the language's locale, which also becomes the
     * default locale, so resources and date texts follow the chosen language.
     */
    public static Context wrapContext(Context base) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
