/*
 * Receives the date picked in the birth-date dialog, sets it at midnight on that day, saves the
 * result in epoch milliseconds under baby_birth_date and has the owning fragment reload its state.
 */
package app.home;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener{
	public final ProfileFragment f;
	
	public BirthDateSetListener(ProfileFragment profileFragment) {
		f = profileFragment;
	}
	
	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		
		// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and the picker's month is
		// zero-based like Calendar's.
		f.birthCal.set(1, year);
		f.birthCal.set(2, month);
		f.birthCal.set(5, dayOfMonth);
		
		f.birthCal.set(Calendar.MILLISECOND, 0);
		f.birthCal.set(Calendar.HOUR, 0);
		f.birthCal.set(Calendar.HOUR_OF_DAY, 0);
		f.birthCal.set(Calendar.MINUTE, 0);
		f.birthCal.set(Calendar.SECOND, 0);
		f.birthCal.set(Calendar.MILLISECOND, 0);
		
		long timeInMillis = f.birthCal.getTimeInMillis();
		
		f.prefsEditor.putLong("baby_birth_date", timeInMillis);
		f.prefsEditor.apply();
		
		f.reloadState();
	}
}
