/*
 * Applies the choice made in one of the profile dialogs, with r naming which dialog sent it. The
 * choices are the unit and week-display options, the baby gender, and the Yes or No of the
 * baby-born and pregnancy-stopped confirmations. Each branch writes its preferences first and ends
 * with reloadState, so the screen reflects what was saved.
 */
package app.home;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkManager;

import app.notify.DayScheduler;

import java.util.Calendar;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
	public final int r;
	
	public final ProfileFragment f;
	
	public ProfileDialogClickListener(ProfileFragment profileFragment, int type) {
		r = type;
		f = profileFragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (r) {
			case 0:
				// Row 1 saves current, while row 0 or no checked row saves full.
				f.prefsEditor.putString("weeks_display_key", ((AlertDialog)dialogInterface).getListView().getCheckedItemPosition() == 1 ? "current" : "full");
				f.prefsEditor.apply();
				// Notifications are rescheduled only while the pregnancy is still running; once
				// the baby is born or the pregnancy is stopped, this step is skipped.
				if (!f.babyBorn && !f.pregnancyStopped) {
					f.scheduleNotifications();
					f.checkDayNotification();
				}
				f.reloadState();
				break;
			case 1:
				f.prefsEditor.putBoolean("is_pregnancy_stop", true);
				f.prefsEditor.apply();
				f.pregnancyStopped = true;
				// Stopping cancels the unique weekly work and all day work, then empties the
				// tables through pregnancyDao. A failure there is only logged, so the stop flag
				// stays saved either way.
				WorkManager.getInstance(f.getContext()).cancelUniqueWork("weekly_notification_next");
				Log.d("DAY_NOTIFICATION_TAG", "ProfileFragment.cancelDayNotification: cancelling all day notifications");
				DayScheduler.cancelDayWork(f.getContext());
				try {
					if (f.pregnancyDao != null) {
						f.pregnancyDao.clearAllTables();
					}
				} catch (Exception e) {
					Log.e("TAG", e.getMessage());
				}
				f.reloadState();
				break;
			case 2:
				f.reloadState();
				break;
			case 3:
				ListView lv3 = ((AlertDialog)dialogInterface).getListView();
				f.prefsEditor.putString("weight_key", lv3.getCheckedItemPosition() == 1 ? "lb" : "kg");
				f.prefsEditor.apply();
				f.reloadState();
				break;
			case 4:
				// The birth date becomes today with its time zeroed, and it is saved together with
				// the born flag in a single apply.
				f.birthCal.setTimeInMillis(System.currentTimeMillis());
				f.birthCal.set(Calendar.HOUR, 0);
				f.birthCal.set(Calendar.HOUR_OF_DAY, 0);
				f.birthCal.set(Calendar.MINUTE, 0);
				f.birthCal.set(Calendar.SECOND, 0);
				f.birthCal.set(Calendar.MILLISECOND, 0);
				f.prefsEditor.putBoolean("is_baby_born", true);
				f.prefsEditor.putLong("baby_birth_date", f.birthCal.getTimeInMillis());
				f.prefsEditor.apply();
				f.babyBorn = true;
				WorkManager.getInstance(f.getContext()).cancelUniqueWork("weekly_notification_next");
				Log.d("DAY_NOTIFICATION_TAG", "ProfileFragment.cancelDayNotification: cancelling all day notifications");
				DayScheduler.cancelDayWork(f.getContext());
				f.reloadState();
				break;
			case 5:
				f.reloadState();
				break;
			case 6:
				ListView lv6 = ((AlertDialog)dialogInterface).getListView();
				f.prefsEditor.putString("height_key", lv6.getCheckedItemPosition() == 1 ? "in" : "m");
				f.prefsEditor.apply();
				f.reloadState();
				break;
			default:
				// Save the chosen baby gender
				ListView lv7 = ((AlertDialog)dialogInterface).getListView();
				int pos = lv7.getCheckedItemPosition();
				// Type 7 from the gender dialog reaches this branch. Rows map in order to unknown,
				// boy, girl and twins, and Math.min caps any higher row at twins, so row 2 saves
				// girl.
				String[] whoArray = {"unknown", "boy", "girl", "twins"};
				f.prefsEditor.putString("baby_gender", whoArray[Math.min(pos, 3)]);
				f.prefsEditor.apply();
				f.reloadState();
				break;
		}
	}
}
