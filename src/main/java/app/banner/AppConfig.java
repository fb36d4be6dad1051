package app.banner;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Remote app configuration, cached in the preferences file "app_config": the fetched JSON under
 * "app_config" and the fetch time under "app_config_fetched_at". BannerManager refetches it at
 * most once a day; appContext is set once by MyApplication.
 */
public final class AppConfig {
    public static Context appContext;
    /** True once a configuration (cached or fetched) is in place. */
    public static final AtomicBoolean loaded = new AtomicBoolean(false);
    /** Set by the first caller that starts a fetch, so only one fetch runs. */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);

    private AppConfig() {
    }

    /**
     * Null until MyApplication has set appContext.
     */
    public static SharedPreferences getPrefs() {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Marks the configuration loaded when a cached one exists.
     */
    public static void loadCachedConfig() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null && prefs.getString("app_config", null) != null) {
            loaded.set(true);
        }
    }
}
