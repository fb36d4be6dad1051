/*
 * Shows a dialog for choosing the cycle length on a number picker limited to 20–44 days, starting
 * at the activity's current cycleLength. The OK button gets a DialogConfirmListener built with
 * code 4, the activity and the picker. Cancel gets a DismissDialogClickListener.
 */
package app.listeners3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ProfileSettingAgeActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dialogs.DismissDialogClickListener;
import app.ui.screens.DialogConfirmListener;

public final class CycleLengthDialogClickListener implements View.OnClickListener {
    public final ProfileSettingAgeActivity activity;

    public CycleLengthDialogClickListener(ProfileSettingAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int defaultFlag = ProfileSettingAgeActivity.DEFAULT_FLAG;
        ProfileSettingAgeActivity activity = this.activity;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_cycle_length, null);
        NumberPicker numberPicker = customView.findViewById(R.id.numberPicker);
        // The bounds are set before setValue, so the current cycleLength is placed against the
        // final 20–44 range.
        numberPicker.setMinValue(20);
        numberPicker.setMaxValue(44);
        numberPicker.setValue(activity.cycleLength);
        builder.setView(customView);
        // The picker object itself is handed over, not its value, so the listener sees whatever
        // the picker shows when OK is pressed.
        builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogConfirmListener(4, activity, numberPicker));
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DismissDialogClickListener(18));
        builder.create().show();
    }
}
