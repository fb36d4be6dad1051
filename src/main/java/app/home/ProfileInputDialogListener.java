/*
 * Saves what was entered in a profile input dialog, with r deciding how the two held views are
 * read. They are a metre and centimetre picker pair, a feet and inch picker pair, or a name field
 * with a who spinner. Height is always stored as metres in a string, whatever unit was shown.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

public final class ProfileInputDialogListener implements DialogInterface.OnClickListener {
	public final int r;
	
	public final View view;
	
	public final ProfileFragment f;
	
	public final ViewGroup group;
	
	public ProfileInputDialogListener(ProfileFragment profileFragment, View view, ViewGroup group, int type) {
		r = type;
		f = profileFragment;
		this.view = view;
		this.group = group;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (r) {
			case 0:
				// Retrieving the items
				NumberPicker npCentimeters = (NumberPicker)view;
				NumberPicker npMeters = (NumberPicker)group;
				if (f.isAdded()) {
					Context context = f.getContext();
					if (context != null) {
						String height_val;
						// Putting the centimeters
						if (npCentimeters.getValue() < 10)
							height_val = npMeters.getValue() + "." + "0" + npCentimeters.getValue();
						else
							height_val = npMeters.getValue() + "." + npCentimeters.getValue();
						// Commit the height into the SharedPreferences
						f.prefsEditor.putString("height", height_val);
						// commit writes synchronously, unlike the apply used in the other
						// branches.
						f.prefsEditor.commit();
						f.reloadState();
					}
				}
				break;
			case 1:
				// Retrieving the items
				NumberPicker npFeet = (NumberPicker)view;
				NumberPicker npInches = (NumberPicker)group;
				double feet = npFeet.getValue();
				double inches = npInches.getValue();
				// Converting feet and inches into centimeters
				double cm = (feet * 12 + inches) * 2.54;
				// Converting centimeters into meters
				double meters = cm / 100;
				// Example: 5 ft 5 in gives 65 inches, then 165.1 cm, then 1.651 m, which is
				// rounded to hundredths here.
				double height = com.bumptech.glide.NumberFormatting.roundUpToHundredths(meters);
				// Commit the height into the SharedPreferences
				f.prefsEditor.putString("height", String.valueOf(height));
				f.prefsEditor.commit();
				f.reloadState();
				break;
			default:
				// Retrieving the items
				EditText etName = (EditText) view;
				String nameExtract = etName.getText().toString();
				Spinner spDuality = (Spinner)group;
				
				// Setting the value of user who
				String[] whoArray = {"mom", "dad", "granny", "other"};
				// Spinner rows map to mom, dad, granny and other, and any row past 3 is capped at
				// other.
				int pos = Math.min(spDuality.getSelectedItemPosition(), 3);
				
				// Commit the name and who into the SharedPreferences
				f.prefsEditor.putString("username", nameExtract);
				f.prefsEditor.putString("userwho", whoArray[pos]);
				f.prefsEditor.apply();
				// Saving the name also reschedules the notifications and the day notification.
				f.scheduleNotifications();
				f.checkDayNotification();
				f.reloadState();
				break;
		}
	}
}
