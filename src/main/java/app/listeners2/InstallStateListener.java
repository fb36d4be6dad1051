package app.listeners2;

import android.util.Log;

import com.google.android.play.core.install.zza;
import com.melverex.pregnancy.MainActivity;

import listener.StateChangeListener;

import update.UpdateManagerImpl;

/**
 * State 11 shows the snackbar, state 4 unregisters the activity's listener, and any other state is
 * only logged.
 */
public final class InstallStateListener implements StateChangeListener {
    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(Object obj) {
        zza installState = (zza) obj;
        MainActivity activity = this.activity;
        if (installState.a == 11) {
            int __ = MainActivity.NO_VALUE;
            activity.showSnackbar();
        } else if (installState.a == 4) {
            if (activity.appUpdateManager != null) {
                // Removes the listener stored on the activity, which need not be this instance.
                InstallStateListener listener = activity.installStateListener;
                UpdateManagerImpl manager = (UpdateManagerImpl) activity.appUpdateManager;
                synchronized (manager) {
                    manager.listenerRegistry.remove(listener);
                }
            }
        } else {
            Log.e("FIXED_BUGS", "InstallStateUpdatedListener: state: " + installState.a);
        }
    }
}
