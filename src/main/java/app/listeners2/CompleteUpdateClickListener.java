package app.listeners2;

import android.view.View;

import com.melverex.pregnancy.MainActivity;

/**
 * Finishes a downloaded in-app update when tapped; if the activity has no update manager yet, the
 * tap does nothing.
 */
public final class CompleteUpdateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CompleteUpdateClickListener(
            MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.appUpdateManager != null) {
            activity.appUpdateManager.completeUpdate();
        }
    }
}
