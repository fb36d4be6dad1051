/*
 * On click, opens a dialog whose week and day pickers are preset from the activity's
 * firstDayMillis. Both pickers are handed to a DialogClickListener on the positive button, and the
 * negative button uses a DismissDialogClickListener.
 */
package app.listeners3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ProfileSettingAgeActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dialogs.DismissDialogClickListener;
import app.names.ui.DialogClickListener;

/** Shows a dialog with a week picker (0-41) and a day picker (0-6). */
public final class AgePickerClickListener implements View.OnClickListener {
    public final ProfileSettingAgeActivity activity;

    public AgePickerClickListener(ProfileSettingAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MaterialAlertDialogBuilder mBuilder = new MaterialAlertDialogBuilder(activity, 0);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_age_picker, null);
        NumberPicker weekPicker = dialogView.findViewById(R.id.weeksPicker);
        NumberPicker dayPicker = dialogView.findViewById(R.id.daysPicker);
        // Weeks come from DateHelpers.pregnancyWeek. Days are the whole days since firstDayMillis
        // modulo 7, so 17 elapsed days gives 3.
        int weeks = (int) com.google.android.material.datepicker.DateHelpers.pregnancyWeek(activity.firstDayMillis);
        long daysFirstFromLast = (System.currentTimeMillis() - activity.firstDayMillis) / 86400000L;
        int days = (int) (daysFirstFromLast % 7);
        // Any week outside 0 to 41, such as -1 or 45, is replaced by 41, the picker's maximum.
        if (weeks < 0 || weeks >= 42) weeks = 41;
        weekPicker.setMinValue(0);
        // The ranges are set before setValue so that the preset values are checked against the
        // final bounds.
        weekPicker.setMaxValue(41);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(6);
        weekPicker.setValue(weeks);
        dayPicker.setValue(days);
        mBuilder.setView(dialogView);
        mBuilder.setPositiveButton(activity.getResources().getString(R.string.ok),
                new DialogClickListener(activity, weekPicker, dayPicker, 1));
        mBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DismissDialogClickListener(16));
        mBuilder.create().show();
    }
}
