/*
 * Sets up process-wide state before any activity runs: it wraps the base context with the saved
 * display language, installs SplitCompat, publishes itself statically and in AppConfig, then in
 * onCreate applies the saved night mode and activates AppMetrica. WorkManager takes its
 * configuration from this class with default settings.
 */
package com.melverex.pregnancy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;

import com.bumptech.glide.LocaleHelper;

import app.banner.AppConfig;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import java.util.Locale;

import com.google.android.play.core.splitcompat.SplitCompat;

/**
 * As a Configuration.Provider it lets WorkManager initialize on demand with the configuration
 * returned below.
 */
public class MyApplication extends Application implements Configuration.Provider {

    /**
     * Assigned in attachBaseContext.
     */
    public static MyApplication instance;

    @Override
    public final void attachBaseContext(Context base) {
        // устанавливаем язык из настроек до создания любого контекста
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(base);
        // Falls back to the device language when none is saved.
        String lang = sp.getString(
                "language_display_key",
                Locale.getDefault().getLanguage()
        );
        // Both fields are assigned before LocaleHelper.wrapContext(base) wraps the context passed to super.
        LocaleHelper.preferences = sp;
        LocaleHelper.language = lang;
        // The wrapped context makes resources resolve in the chosen language.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
        // Installed after super.attachBaseContext so the base context exists.
        SplitCompat.install(this);
        // Сохраняем сам объект Application в статическое поле
        instance = this;
        // Synchronized so only the first assignment sets AppConfig.appContext.
        synchronized (AppConfig.class) {
            if (AppConfig.appContext == null) {
                AppConfig.appContext = this;
            }
        }
    }


    @Override
    public final Configuration getWorkManagerConfiguration() {
        // Default settings only.
        return new Configuration.Builder().build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Ночной режим из настроек
        boolean isDark = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("night_mode_key", false);
        // A false setting forces day mode rather than following the system.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(isDark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        // An activation failure is logged and the app keeps running.
        try {
            AppMetricaConfig appMetricaConfig = AppMetricaConfig.newConfigBuilder(
                    getString(R.string.appmetrica_api_key)
            ).build();
            AppMetrica.activate(getApplicationContext(), appMetricaConfig);
        } catch (Exception e) {
            Log.e("AppMetrica", "\u041e\u0448\u0438\u0431\u043a\u0430 \u0438\u043d\u0438\u0446\u0438\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438: " + e.getMessage());
        }
    }

}
