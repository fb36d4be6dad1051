/*
 * On click, asks for VisitActivity's notification and calendar permissions through the activity's
 * permissionRequester. This listener itself is passed into the MixedRunnableDispatcher used for
 * the granted case, so that callback can reach back to it and through it to the activity.
 */
package app.listeners3;

import android.view.View;

import app.dispatch2.MixedRunnableDispatcher;

import com.melverex.pregnancy.activities.VisitActivity;

public final class VisitPermissionClickListener implements View.OnClickListener {

    public final VisitActivity activity;

    public VisitPermissionClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Notification and calendar-write permissions are requested together through
        // permissionRequester.requestPermissions, with the granted and denied callbacks.
        String[] permissions = new String[]{
                "android.permission.POST_NOTIFICATIONS",
                "android.permission.WRITE_CALENDAR"
        };

        activity.permissionRequester.requestPermissions(
                permissions,
                new MixedRunnableDispatcher(this, 16),
                new com.applovin.impl.sdk.PermissionDeniedCallback(24)
        );
    }
}
