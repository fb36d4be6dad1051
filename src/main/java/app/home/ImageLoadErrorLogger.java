/*
 * Glide listener attached to a ProfileFragment image load; a failure is reported to Firebase, and
 * both callbacks leave Glide's own handling untouched.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadErrorLogger implements RequestListener<Drawable> {
    public final ProfileFragment owner;

    public ImageLoadErrorLogger(ProfileFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Reports a failed load of ic_splash as the analytics event image_load_failed with the error
     * text. It also passes the error to FirebaseCrashlytics.
     */
    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        Bundle bundle = new Bundle();
        bundle.putString("image_name", "ic_splash");
        // error.toString() carries the exception's class and message into the event.
        bundle.putString("error_message", error.toString());
        // Analytics is reached through the owner fragment's context.
        FirebaseAnalytics.getInstance(this.owner.getContext()).logEvent("image_load_failed", bundle);
        FirebaseCrashlytics.getInstance().recordException(error);
        // false lets Glide carry on with its normal failure handling for the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // false lets Glide put the drawable on the target as usual.
        return false;
    }
}
