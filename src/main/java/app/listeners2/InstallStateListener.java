/*
 * Reacts to Play in-app update install states for MainActivity. Status 11 shows the update
 * snackbar, status 4 unregisters the listener held on the activity, and every other status is
 * logged as an error.
 */
package app.listeners2;

import android.util.Log;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.melverex.pregnancy.MainActivity;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        MainActivity activity = this.activity;
        if (installState.installStatus() == 11) {
            int __ = MainActivity.NO_VALUE;
            activity.showUpdateSnackbar();
        } else if (installState.installStatus() == 4) {
            // Without an update manager there is nothing to unregister, so status 4 then does
            // nothing.
            if (activity.appUpdateManager != null) {
                InstallStateListener listener = activity.installStateListener;
                activity.appUpdateManager.unregisterListener(listener);
            }
        } else {
            Log.e("FIXED_BUGS", "InstallStateUpdatedListener: state: " + installState.installStatus());
        }
    }
}
