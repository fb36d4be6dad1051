package app.analytics;

import android.content.Context;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.profile.Attribute;
import io.appmetrica.analytics.profile.UserProfile;

/**
 * User properties for analytics, sent to AppMetrica as custom string attributes of the user
 * profile.
 */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    /**
     * Called before properties are set. AppMetrica is activated by MyApplication, so there is
     * nothing left to set up.
     */
    public static void init(Context context) {
    }

    public static void setUserProperty(String name, String value) {
        AppMetrica.reportUserProfile(UserProfile.newBuilder()
                .apply(Attribute.customString(name).withValue(value))
                .build());
    }
}
