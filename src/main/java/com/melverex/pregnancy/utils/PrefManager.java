/*
 * Wraps the app's default shared preferences with typed getters and setters, plus key strings that
 * other classes also read directly, such as the weight display key read by the chart formatter.
 * One editor is created in the constructor and reused by every setter, each of which writes a
 * single key and commits it synchronously before returning. Getters supply fixed fallbacks when a
 * key was never written: first launch reads as true, premium as false, the stored long as 0 and
 * strings as empty. A static helper separately reduces the current app or system locale to a
 * two-letter language code.
 */
package com.melverex.pregnancy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.LocaleManagerCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Locale;

/**
 * Используется для работы с настройками шаред префс
 */

public class PrefManager {

    private Context mContext;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public PrefManager(Context c){

        this.mContext = c;
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The editor lives as long as this object; commit() writes on the calling thread and the
        // setters discard its boolean result.
        editor = sp.edit();
    }

    public static final String IS_PREGNANCY_STOP = "is_pregnancy_stop";
    public static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    public static final String USER_NAME = "username";
    public static final String USER_CYCLE = "user_cycle";
    public static final String APP_VERSION = "app_version";
    public static final String USER_HEIGHT = "height";

    public static final String KEY_USER_WHO = "userwho";
    public static final String KEY_BABY_GENDER = "baby_gender";

    public static final String KEY_THEME = "theme_key";
    public static final String KEY_NIGHT_MODE = "night_mode_key";
    public static final String KEY_WEEK_DISPLAY = "weeks_display_key";
    public static final String KEY_LANGUAGE_DISPLAY = "language_display_key";
    public static final String KEY_HEIGHT_DISPLAY = "height_key";
    public static final String KEY_WEIGHT_DISPLAY = "weight_key";
    public static final String KEY_DESIGN = "design_key";

    public static final String BABY_BIRTH_DATE = "baby_birth_date";
    public static final String IS_BABY_BORN = "is_baby_born";

    public static final String IN_APP_PRODUCT = "in_app_key";
    public static final String SUB_ONE = "sub_one_key";
    public static final String SUB_THREE = "sub_three_key";

    public static final String PREMIUM = "Premium";

    public static final String AD_ERROR_COUNT = "ad_error_count";
    public static final String AD_ERROR_LAST_TIME = "ad_error_last_time";

    public static final String DOP_KEY = "firstDOP";

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is stored.
        return sp.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setUserName(String username) {
        editor.putString(USER_NAME, username);
        editor.commit();
    }

    public String getUserName() {
        return sp.getString(USER_NAME, "");
    }

    public void setMillDOP(long mill) {
        editor.putLong(DOP_KEY, mill);
        editor.commit();
    }

    public long getMillDOP() {
        // Returns 0 when nothing has been stored under this key.
        return sp.getLong(DOP_KEY, 0);
    }

    public void setKEY_WEEK_DISPLAY(String myKEY_WEEK_DISPLAY) {
        editor.putString(KEY_WEEK_DISPLAY, myKEY_WEEK_DISPLAY);
        editor.commit();
    }

    public String getKEY_WEEK_DISPLAY() {
        return sp.getString(KEY_WEEK_DISPLAY, "");
    }

    public void setUserHeight(String height) {
        editor.putString(USER_HEIGHT, height);
        editor.commit();
    }

    public String getUserHeight() {
        return sp.getString(USER_HEIGHT, "");
    }

    public void setKey_HEIGHT_DISPLAY(String creatininKey) {
        editor.putString(KEY_HEIGHT_DISPLAY, creatininKey);
        editor.commit();
    }

    public String getKEY_HEIGHT_DISPLAY() {
        return sp.getString(KEY_HEIGHT_DISPLAY, "");
    }

    public void setKEY_WEIGHT_DISPLAY(String creatininKey) {
        editor.putString(KEY_WEIGHT_DISPLAY, creatininKey);
        editor.commit();
    }

    public String getKEY_WEIGHT_DISPLAY() {
        return sp.getString(KEY_WEIGHT_DISPLAY, "");
    }


    public void setPremium(boolean isPremium) {
        editor.putBoolean(PREMIUM, isPremium);
        editor.commit();
    }

    public boolean isPremium() {
        return sp.getBoolean(PREMIUM, false);
    }

    // Returns "ru" for a Russian app or system locale, otherwise "en"
    public static String getSelectedLocale(Context c){
        // Fallback when no branch below matches, e.g. a German locale "de_DE" yields "en".
        String myLanguage = "en";
        String myLocale;
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();

        Locale defaultLocale;
        String defaultLocaleLanguage;
        // With no per-app locale set, the first system locale is matched, with the default
        // locale's language as a second chance; with one set, only its first entry counts.
        if(appLocales.isEmpty()){
            defaultLocale = LocaleManagerCompat.getSystemLocales(c).get(0);
            defaultLocaleLanguage = Locale.getDefault().getLanguage();
            myLocale = String.valueOf(defaultLocale);
        }else {
            defaultLocale = appLocales.get(0);
            // Contains neither "en" nor "ru", so the language-only branches below cannot match in
            // the per-app case.
            defaultLocaleLanguage = "XX";
            myLocale = String.valueOf(defaultLocale);
        }

        // Substring tests on the full locale string, e.g. "en_GB" or "ru_RU"; "en" is tested
        // first, so it wins when both appear.
        if(myLocale != null  && myLocale.contains("en")){
            myLanguage = "en";
        }else if(myLocale != null && myLocale.contains("ru")){
            myLanguage = "ru";
        }else if(defaultLocaleLanguage != null && defaultLocaleLanguage.contains("en")) {
            myLanguage = "en";
        }else if(defaultLocaleLanguage != null && defaultLocaleLanguage.contains("ru")) {
            myLanguage = "ru";
        }
        return myLanguage;
    }

}
