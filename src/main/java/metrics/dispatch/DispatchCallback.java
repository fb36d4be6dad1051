/*
 * Routes two kinds of selection events through one untyped target. A wheel-picker selection sets a
 * welcome fragment's week count. A bottom-navigation selection sends the chosen tab position
 * either back to a calling activity as a result, or to a newly started MainActivity. The target is
 * cast to whatever type the invoked listener needs, so each instance must be built with a matching
 * target.
 */
package metrics.dispatch;

import android.content.Intent;
import android.view.MenuItem;

import com.melverex.pregnancy.BaseSplitActivity;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.welcome_v2.WelcomeCycleV2Fragment;

import com.google.android.material.navigation.NavigationBarView;

import com.aigestudio.wheelpicker.WheelPicker;

public final class DispatchCallback implements WheelPicker.OnItemSelectedListener, NavigationBarView.OnItemSelectedListener {

    // Selects which of the shared callbacks this instance performs
    public final int type;
    /**
     * A target of the wrong type for the invoked listener fails with ClassCastException:
     * WelcomeCycleV2Fragment for wheel selections, BaseSplitActivity for navigation selections.
     */
    public final Object target;

    public DispatchCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The week count is the wheel index plus 20, so index 0 gives 20 and index 5 gives 25.
     */
    @Override
    public void onItemSelected(WheelPicker source, Object obj, int i) {
        ((WelcomeCycleV2Fragment) this.target).viewModel.weekCount.setValue(Integer.valueOf(20 + i));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent intent2;
        BaseSplitActivity baseSplitActivity = (BaseSplitActivity) this.target;
        int i = BaseSplitActivity.state;
        baseSplitActivity.getClass();
        // This intent carries only the position and is used only when the activity returns a
        // result.
        Intent intent = new Intent();
        // Each handled item writes the same position, as a string, into both intents: schedule 1,
        // calendar 2, tools 3, adView2 4, profile 5.
        switch (menuItem.getItemId()) {
            case R.id.nav_sub_calendar:
                intent.putExtra("bottom_position", "2");
                intent2 = new Intent(baseSplitActivity, MainActivity.class);
                intent2.putExtra("bottom_position", String.valueOf(2));
                break;
            case R.id.nav_sub_schedule:
                intent.putExtra("bottom_position", "1");
                intent2 = new Intent(baseSplitActivity, MainActivity.class);
                intent2.putExtra("bottom_position", String.valueOf(1));
                break;
            case R.id.adView2:
                intent.putExtra("bottom_position", "4");
                intent2 = new Intent(baseSplitActivity, MainActivity.class);
                intent2.putExtra("bottom_position", String.valueOf(4));
                break;
            case R.id.nav_sub_profile:
                intent.putExtra("bottom_position", "5");
                intent2 = new Intent(baseSplitActivity, MainActivity.class);
                intent2.putExtra("bottom_position", String.valueOf(5));
                break;
            case R.id.nav_sub_tools:
                intent.putExtra("bottom_position", "3");
                intent2 = new Intent(baseSplitActivity, MainActivity.class);
                intent2.putExtra("bottom_position", String.valueOf(3));
                break;
            // Returning false tells the navigation bar not to show an unhandled item as selected,
            // and leaves the activity running.
            default:
                return false;
        }
        // Return the selection to a calling activity, otherwise open the main screen
        if (baseSplitActivity.getCallingActivity() != null) {
            // -1 is Activity.RESULT_OK; the caller receives the position-only intent.
            baseSplitActivity.setResult(-1, intent);
            baseSplitActivity.finish();
        } else {
            // Launch flags are added only on this branch, before MainActivity starts with the
            // position.
            intent2.addFlags(872415232);
            baseSplitActivity.startActivity(intent2);
            baseSplitActivity.finish();
        }
        return true;
    }
}
