package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.preference.PreferenceManager;

import app.banner.DownloadProgressListener;
import app.home.ProfileFragment;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

/**
 * Holds the profile screen's language install parts: the split install manager (registry), its
 * state listener, the default preferences and the owning ProfileFragment.
 */
public final class PrefsListenerRegistrar {

    public final Object registry;

    public final Object listener;

    public final Object prefs;

    public final Object owner;

    public PrefsListenerRegistrar(Context context, ProfileFragment owner) {
        this.owner = owner;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.registry = SplitInstallManagerFactory.create(context);
        this.listener = new DownloadProgressListener(this);
    }

    /**
     * Stores the language code where MyApplication reads it at start and switches the running
     * screens to it.
     */
    public final void applyLanguage(String code) {
        ((SharedPreferences) prefs).edit().putString("language_display_key", code).apply();
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code));
    }
}
