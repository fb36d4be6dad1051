/*
 * Decides once, at construction, whether data collection is enabled for an app name. A value in
 * that app's shared preferences file wins. Otherwise the manifest meta-data entry with the same
 * key is used, and with neither present the result stays true.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class DataCollectionSettings {

    public final Context context;

    public final boolean dataCollectionEnabled;

    public DataCollectionSettings(Context context, String appname) {
        Context directBootCompatibleContext = DataCollectionSettings.getDirectBootCompatibleContext(context);
        this.context = directBootCompatibleContext;
        SharedPreferences sharedPreferences = directBootCompatibleContext.getSharedPreferences("com.google.firebase.common.prefs:" + appname, 0);
        // The key is checked with contains first, so a stored false is told apart from a missing
        // entry; only a missing entry falls through to the manifest.
        boolean contains = sharedPreferences.contains("firebase_data_collection_default_enabled");
        boolean enabled = true;
        if (contains) {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = directBootCompatibleContext.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is GET_META_DATA, which makes metaData get filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(directBootCompatibleContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                // Package not found: keep the default.
            }
        }
        this.dataCollectionEnabled = enabled;
    }

    /**
     * From API 24 the returned context reads device-protected storage, so the preferences can be
     * read before the user first unlocks the device.
     */
    private static Context getDirectBootCompatibleContext(Context context) {
        return Build.VERSION.SDK_INT >= 24 ? ContextCompat.createDeviceProtectedStorageContext(context) : context;
    }
}
