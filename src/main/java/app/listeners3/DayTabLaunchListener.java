/*
 * Opens DayTabActivity for the day DayActivity is showing: dayPosition goes in under
 * "extra_position_day", and the launch goes through resultLauncher so the opened screen's result
 * returns to DayActivity.
 */
package app.listeners3;

import android.content.Intent;
import android.view.View;

import com.melverex.pregnancy.activities.DayActivity;
import com.melverex.pregnancy.activities.DayTabActivity;

public final class DayTabLaunchListener implements View.OnClickListener {

    public final DayActivity activity;

    public DayTabLaunchListener(DayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DayActivity dayActivity = this.activity;
        Intent intent = new Intent(dayActivity, DayTabActivity.class);
        intent.putExtra("extra_position_day", dayActivity.dayPosition);
        dayActivity.resultLauncher.launch(intent);
    }
}
