/*
 * Opens WeekTabActivity for the week shown in WeekActivity, passing its weekPosition as
 * "extra_position_week". It launches through the activity's startActivityLauncher, so any result
 * goes to the callback registered with that launcher.
 */
package app.listeners3;

import android.content.Intent;
import android.view.View;

import com.melverex.pregnancy.activities.WeekActivity;
import com.melverex.pregnancy.activities.WeekTabActivity;

/**
 * Opens the current week’s tab view and forwards the position via the shared launcher.
 */
public final class WeekTabClickListener implements View.OnClickListener {
    public final WeekActivity activity;

    public WeekTabClickListener(WeekActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WeekActivity activity = this.activity;
        Intent intent = new Intent(activity, WeekTabActivity.class);
        intent.putExtra("extra_position_week", activity.weekPosition);
        activity.startActivityLauncher.launch(intent);
    }
}
