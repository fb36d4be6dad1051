/*
 * Finishes the rate-us activity when the listened view is clicked.
 */
package app.listeners3;

import android.view.View;

import com.melverex.pregnancy.activities.RateUsActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final RateUsActivity activity;

    public FinishClickListener(RateUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
