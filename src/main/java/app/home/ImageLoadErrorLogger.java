package app.home;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsLogger;
import imageload.ImageLoadException;

public final class ImageLoadErrorLogger {
    public final ProfileFragment owner;

    public ImageLoadErrorLogger(ProfileFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Reports a failed load of ic_splash as the analytics event image_load_failed with the error
     * text. It also passes the error to AnalyticsLogger.
     */
    public final void onImageLoadFailed(ImageLoadException error) {
        Bundle bundle = new Bundle();
        bundle.putString("image_name", "ic_splash");
        bundle.putString("error_message", error.toString());
        FirebaseAnalytics.getInstance(this.owner.getContext()).a.zzh("image_load_failed", bundle);
        AnalyticsLogger.getInstance().logError(error);
    }
}
