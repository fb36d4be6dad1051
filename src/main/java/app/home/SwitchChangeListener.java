/*
 * Reacts to the profile switches, with r choosing the switch: night mode, baby born or pregnancy
 * stopped. Night mode is saved and applied straight away. Turning either of the other two on only
 * opens a Yes or No confirmation, whose buttons and cancel go to ProfileDialogClickListener and
 * ProfileDialogCancelListener, where the flag is actually saved. Turning one off clears its flag
 * at once and reschedules notifications.
 */
package app.home;

import android.util.Log;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.melverex.pregnancy.R;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
	public final int r;
	
	public final ProfileFragment f;
	
	public SwitchChangeListener(ProfileFragment profileFragment, int type) {
		r = type;
		f = profileFragment;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switch (r) {
			case 0:
				f.prefsEditor.putBoolean("night_mode_key", isChecked);
				f.prefsEditor.apply();
				Log.d("night_mode", "isChecked " + isChecked);
				if (isChecked) {
					// setDefaultNightMode applies to the whole app, not just this fragment.
					AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				} else {
					AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				}
				break;
			case 1:
				if (isChecked) {
					MaterialAlertDialogBuilder wb = new MaterialAlertDialogBuilder(f.requireContext(), 0);
					wb.setMessage(f.getString(R.string.baby_born_msg));
					// Yes is type 4, which saves today as the birth date and cancels
					// notifications; No is type 5 and cancel is type 1, and both only reload.
					wb.setPositiveButton(f.getString(R.string.yes), new ProfileDialogClickListener(f, 4));
					wb.setNegativeButton(f.getString(R.string.no), new ProfileDialogClickListener(f, 5));
					wb.setOnCancelListener(new ProfileDialogCancelListener(f, 1));
					wb.create().show();
				} else {
					f.prefsEditor.putBoolean("is_baby_born", false);
					f.prefsEditor.apply();
					f.babyBorn = false;
					f.scheduleNotifications();
					f.checkDayNotification();
					f.reloadState();
				}
				break;
			default:
				if (isChecked) {
					MaterialAlertDialogBuilder wb = new MaterialAlertDialogBuilder(f.requireContext(), 0);
					wb.setMessage(f.getString(R.string.pregnancy_stop_msg));
					// Yes is type 1, which stops the pregnancy and empties the tables; No is type
					// 2.
					wb.setPositiveButton(f.getString(R.string.yes), new ProfileDialogClickListener(f, 1));
					wb.setNegativeButton(f.getString(R.string.no), new ProfileDialogClickListener(f, 2));
					wb.setOnCancelListener(new ProfileDialogCancelListener(f, 0));
					wb.create().show();
				} else {
					f.prefsEditor.putBoolean("is_pregnancy_stop", false);
					f.prefsEditor.apply();
					f.pregnancyStopped = false;
					f.scheduleNotifications();
					f.checkDayNotification();
					f.reloadState();
				}
				break;
		}
	}
}
