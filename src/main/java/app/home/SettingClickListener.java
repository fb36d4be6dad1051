/*
 * Runs the action for one profile setting, chosen by the type r given at construction, as a
 * Runnable that can be run directly or handed on as a permission callback. Most types open a
 * dialog or another screen. The dialogs pass their results to ProfileDialogClickListener,
 * ProfileInputDialogListener, ProfileChoiceDialogListener or BirthDateSetListener, which save
 * preferences and reload the fragment. The notification-permission types build a second
 * SettingClickListener with type 11 or 12 and give it to the fragment's permission requester, so
 * the real action runs from that callback. Share, rate and support email first check for a network
 * and only log failures.
 */
package app.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.DialogClickHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.language.LanguageOption;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import app.timeline.ui.OptionArrayAdapter;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.AboutActivity;
import com.melverex.pregnancy.activities.FAQActivity;
import com.melverex.pregnancy.activities.InfoActivity;
import com.melverex.pregnancy.activities.NotificationSettingsActivity;
import com.melverex.pregnancy.activities.ProfileSettingAgeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public final class SettingClickListener implements Runnable {
	/**
	 * Selects the action in run; values 0 to 17 have their own cases, and any other value shows
	 * the placeholder message.
	 */
	public final int r;
	
	public final ProfileFragment f;
	
	public SettingClickListener(ProfileFragment profileFragment, int type) {
		r = type;
		f = profileFragment;
	}
	
	@Override
	public final void run() {
		switch (r) {
			case 0:
				// From API 33 the notification permission is a runtime permission, so it is
				// requested first, with type 12 passed along to open the date picker; older
				// versions open the picker directly.
				if (Build.VERSION.SDK_INT >= 33) {
					f.permissionRequester.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, new SettingClickListener(f, 12), new com.applovin.impl.sdk.PermissionDeniedCallback(5));
				} else {
					f.showDatePicker();
				}
				break;
			default:
				Context v4 = f.requireContext();
				// The OK button has no listener, so pressing it only closes the dialog.
				new MaterialAlertDialogBuilder(v4, 0).setMessage(f.getString(R.string.profile_placeholder)).setPositiveButton(f.getString(R.string.profile_fields_ok), null).show();
				break;
			case 1:
				SettingClickListener.createLaunchSetting(f, FAQActivity.class);
				break;
			case 2:
				SettingClickListener.createLaunchSetting(f, InfoActivity.class);
				break;
			case 3:
				SettingClickListener.createShareAppIntent(f);
				break;
			case 4:
				SettingClickListener.callGooglePlay(f);
				break;
			case 5:
				SettingClickListener.createEmailIntent(f);
				break;
			case 6:
				SettingClickListener.createLaunchSetting(f, AboutActivity.class);
				break;
			case 7:
				SettingClickListener.showLanguageDialog(f);
				break;
			case 8:
				SettingClickListener.showBirthDatePicker(f);
				break;
			case 9:
				// Follows the same permission pattern as type 0, but the follow-up is type 11,
				// which opens the age settings screen.
				if (Build.VERSION.SDK_INT >= 33) {
					SettingClickListener.requestNotificationPermission(f);
					break;
				} else {
					SettingClickListener.launchAgeSettings(f);
					break;
				}
			case 10:
				// isAdded guards the resource and context lookups that the gender dialog makes.
				if (f.isAdded()) {
					SettingClickListener.showBabyGenderDialog(f);
				}
				break;
			case 11:
				SettingClickListener.openAgeSettings(f);
				break;
			case 12:
				f.showDatePicker();
				break;
			case 13:
				f.startActivity(new Intent(f.requireActivity(), NotificationSettingsActivity.class));
				break;
			case 14:
				SettingClickListener.showWeightUnitDialog(f);
				break;
			case 15:
				SettingClickListener.showHeightUnitDialog(f);
				break;
			case 16:
				SettingClickListener.showHeightInputDialog(f);
				break;
			case 17:
				SettingClickListener.showWeeksDisplayDialog(f);
				break;
		}
	}
	
	/**
	 * Shared by the FAQ, info and about types; it opens the given activity class with a plain
	 * explicit intent.
	 */
	private static void createLaunchSetting(Fragment fragment, Class<?> activityClass) {
		FragmentActivity activity = fragment.getActivity();
		Intent intent = new Intent(activity, activityClass);
		fragment.startActivity(intent);
	}
	
	/**
	 * Shares a plain-text message through a chooser. If the check at NetworkCheck.isNetworkAvailable returns false, the
	 * no_internet toast is shown instead. Any exception is only logged.
	 */
	private static void createShareAppIntent(Fragment fragment) {
		
		try {
			if (com.bumptech.glide.NetworkCheck.isNetworkAvailable(fragment.getActivity())) {
				String sharedSubject = fragment.getString(R.string.app_name);
				String sharedMessageIntro = fragment.getString(R.string.profile_settings_share_intro);
				String sharedMessageTitle = fragment.getString(R.string.offer_title);
				// The message is the intro string followed by the store listing link, and the
				// chooser title comes from offer_title.
				String sharedMessageText = "\n" + sharedMessageIntro + "\n\nhttps://play.google.com/store/apps/details?id=com.melverex.pregnancy";
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, sharedSubject);
				sendIntent.putExtra(Intent.EXTRA_TEXT, sharedMessageText);
				fragment.startActivity(Intent.createChooser(sendIntent, sharedMessageTitle));
			} else
				Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e("TAG", e.toString());
		}
	}
	
	/**
	 * Opens the app's store listing with an ACTION_VIEW intent when a network is available, and
	 * otherwise shows the no_internet toast. Any exception, including a missing handler for the
	 * intent, is only logged.
	 */
	private static void callGooglePlay(Fragment fragment) {
		try {
			if (com.bumptech.glide.NetworkCheck.isNetworkAvailable(fragment.getActivity())) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.melverex.pregnancy");
				fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} else {
				Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("TAG", e.toString());
		}
	}
	
	/**
	 * Builds a support email whose body starts with device details and ends with the offer_text
	 * string, then sends it through a chooser. The details are the OS release, manufacturer and
	 * model, API level, app version, screen size and density. It uses the same network check and
	 * logging as sharing.
	 */
	private static void createEmailIntent(Fragment fragment) {
		try {
			if (com.bumptech.glide.NetworkCheck.isNetworkAvailable(fragment.getActivity())) {
				String supportTheme = fragment.getString(R.string.offer_letter_theme);
				String sAppName = fragment.getString(R.string.app_name);
				String chooseMail = fragment.getString(R.string.offer_title);
				
				int dpi = fragment.getResources().getDisplayMetrics().densityDpi;
				String offer = fragment.getString(R.string.offer_text);
				String output = "\n ---\n Version OS: " + Build.VERSION.RELEASE;
				output += "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL;
				output += "\n API Level: " + Build.VERSION.SDK_INT;
				output += "\n App version: 1.6.0";
				output += "\n Screen Size: " + ProfileFragment.getScreenSize(fragment.getActivity()) + ", " + dpi + " dp";
				output += "\n\n " + offer;
				
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/email");
				sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@pregnancyapp.example"});
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, supportTheme + " " + sAppName);
				
				sendIntent.putExtra(Intent.EXTRA_TEXT, output);
				
				Intent shareIntent = Intent.createChooser(sendIntent, chooseMail);
				fragment.startActivity(shareIntent);
				
			} else {
				Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("TAG", e.toString());
		}
	}
	
	/**
	 * Shows the weeks display choice with the saved option checked: a value containing current
	 * checks row 1, and anything else checks row 0. The row order of pregnancy_weeks_list must
	 * match the full and current mapping in ProfileDialogClickListener type 0, which reads the
	 * checked row when OK is pressed.
	 */
	private static void showWeeksDisplayDialog(final ProfileFragment profileFragment) {
		
		int checkedItem = profileFragment.prefs.getString("weeks_display_key", "full").contains("current") ? 1 : 0;
		String[] weeks = profileFragment.getResources().getStringArray(R.array.pregnancy_weeks_list);
		
		MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(profileFragment.requireContext(), 0);
		dialogBuilder.setTitle(profileFragment.getString(R.string.profile_fields));
		// Row taps go to DialogClickHandler type 2, while the single-choice list itself keeps the
		// checked row that the OK handler reads.
		dialogBuilder.setSingleChoiceItems(weeks, checkedItem, new DialogClickHandler(2));
		dialogBuilder.setPositiveButton(profileFragment.getString(R.string.profile_fields_ok), new ProfileDialogClickListener(profileFragment, 0));
		
		dialogBuilder.create().show();
	}
	
	/**
	 * Lists every language from two parallel resource arrays and marks each one as installed when
	 * its code is among the installed split-install languages. The arrays are indexed together, so
	 * they need the same length and order.
	 */
	private static void showLanguageDialog(final ProfileFragment profileFragment) {
		
		String[] languageDisplays = profileFragment.getResources().getStringArray(R.array.languages_list);
		String[] languageCodes = profileFragment.getResources().getStringArray(R.array.languages_code_list);
		String languageCode = profileFragment.prefs.getString("language_display_key", "");
		ArrayList<LanguageOption> options = new ArrayList<>();
		for (int i = 0; i < languageDisplays.length; i++) {
			boolean isSelected = ((SplitInstallManager)profileFragment.prefsRegistrar.registry).getInstalledLanguages().contains(languageCodes[i]);
			LanguageOption option = new LanguageOption();
			option.name = languageDisplays[i];
			option.code = languageCodes[i];
			option.installed = isSelected;
			options.add(option);
		}
		
		// The list is sorted before it goes to both the adapter and the click listener, so a
		// tapped row index finds the same option in each.
		Collections.sort(options, new androidx.constraintlayout.core.utils.OptionNameComparator(20));
		OptionArrayAdapter adapter = new OptionArrayAdapter(profileFragment.requireContext(), options, languageCode);
		final MaterialAlertDialogBuilder wb = new MaterialAlertDialogBuilder(profileFragment.requireContext(), 0);
		wb.setAdapter(adapter, new ProfileChoiceDialogListener(0, profileFragment, options));
		wb.create().show();
	}
	
	/**
	 * Opens the age settings screen directly; used below API 33.
	 */
	private static void launchAgeSettings(ProfileFragment profileFragment) {
		FragmentActivity activity = profileFragment.requireActivity();
		Intent intent = new Intent(activity, ProfileSettingAgeActivity.class);
		profileFragment.startActivity(intent);
	}
	
	/**
	 * Opens the same screen as launchAgeSettings; it is reached as type 11 through the permission
	 * request.
	 */
	private static void openAgeSettings(ProfileFragment profileFragment) {
		FragmentActivity activity = profileFragment.requireActivity();
		Intent intent = new Intent(activity, ProfileSettingAgeActivity.class);
		profileFragment.startActivity(intent);
	}
	
	/**
	 * Passes type 11 as the follow-up runnable to the fragment's permission requester, along with
	 * a separate callback object.
	 */
	private static void requestNotificationPermission(ProfileFragment profileFragment) {
		profileFragment.permissionRequester.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, new SettingClickListener(profileFragment, 11), new com.applovin.impl.sdk.PermissionDeniedCallback(4));
	}
	
	/**
	 * Builds one height dialog whose two pickers and labels serve either metres and centimetres or
	 * feet and inches, chosen by the saved height_key (m by default). If the saved unit contains
	 * neither m nor in, no view or buttons are set and only the title shows.
	 */
	private static void showHeightInputDialog(final ProfileFragment profileFragment) {
		
		final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(profileFragment.requireContext(), 0);
		builder.setTitle(profileFragment.getString(R.string.login_participant));
		LayoutInflater profileInputInflater = LayoutInflater.from(((Fragment)profileFragment).getContext());
		View profileInputLayout = profileInputInflater.inflate(R.layout.layout_height, null);
		
		final String unit = profileFragment.prefs.getString("height_key", "m");
		NumberPicker npMeters = profileInputLayout.findViewById(R.id.np_meters);
		NumberPicker npCentimeters = profileInputLayout.findViewById(R.id.np_centimeters);
		TextView tvMeters = profileInputLayout.findViewById(R.id.tv_meters);
		TextView tvCentimeters = profileInputLayout.findViewById(R.id.tv_centimeters);
		if (unit.contains("m")) {
			npMeters.setMinValue(0);
			npMeters.setMaxValue(2);
			npCentimeters.setMinValue(0);
			npCentimeters.setMaxValue(99);
			// The defaults show 1 m 65 cm until a saved height replaces them.
			npMeters.setValue(1);
			npCentimeters.setValue(65);
			tvMeters.setText(profileFragment.getString(R.string.height_meters));
			tvCentimeters.setText(profileFragment.getString(R.string.height_centimeters));
			// Restore the saved height
			if (profileFragment.prefs.contains("height")) {
				// Worked: "1.65" splits into 1 m and a fraction of about 65, which passes through
				// NumberFormatting.roundUpToHundredths before the int cast. The centimetre picker's 0..99 range holds it.
				double heightVal = Double.parseDouble(profileFragment.prefs.getString("height", "1.65"));
				int heightM = (int)heightVal;
				double heightCentM = (heightVal - heightM) * 100;
				int heightCM = (int)com.bumptech.glide.NumberFormatting.roundUpToHundredths(heightCentM);
				npMeters.setValue(heightM);
				npCentimeters.setValue(heightCM);
			}
			builder.setView(profileInputLayout);
			// The centimetre picker goes first because ProfileInputDialogListener type 0 reads its
			// view argument as centimetres and its group argument as metres.
			builder.setPositiveButton(profileFragment.getString(R.string.profile_fields_ok), new ProfileInputDialogListener(profileFragment, npCentimeters, npMeters, 0));
			builder.setNegativeButton(profileFragment.getString(R.string.cancel), new DialogClickHandler(3));
		}
		if (unit.contains("in")) {
			// In imperial mode the same pickers become feet, from 1 to 7, and inches, from 0 to
			// 11, defaulting to 5 ft 5 in.
			npMeters.setMinValue(1);
			npMeters.setMaxValue(7);
			npCentimeters.setMinValue(0);
			npCentimeters.setMaxValue(11);
			npMeters.setValue(5);
			npCentimeters.setValue(5);
			tvMeters.setText(profileFragment.getString(R.string.height_feet));
			tvCentimeters.setText(profileFragment.getString(R.string.height_inches));
			// Restore the saved height as feet and inches
			if (profileFragment.prefs.contains("height")) {
				double heightVal = Double.parseDouble(profileFragment.prefs.getString("height", "1.65"));
				double heightCm = heightVal * 100;
				// Example: a saved 1.65 is 165 cm, giving floor(165 / 30.48) = 5 feet and
				// round(64.96 - 60) = 5 inches.
				int feet = (int)Math.floor(heightCm / 30.48);
				int inches = (int)Math.round((heightCm / 2.54) - (feet * 12));
				// Rounding can reach 12 inches: 182.8 cm gives 5 feet and round(11.97) = 12, so it
				// carries into 6 feet 0 inches to stay within the 0 to 11 range.
				if (inches >= 12) {
					feet++;
					inches = 0;
				}
				npMeters.setValue(feet);
				npCentimeters.setValue(inches);
			}
			builder.setView(profileInputLayout);
			// Here the feet picker is passed first, matching type 1, which reads the view as feet
			// and the group as inches.
			builder.setPositiveButton(profileFragment.getString(R.string.profile_fields_ok), new ProfileInputDialogListener(profileFragment, npMeters, npCentimeters, 1));
			builder.setNegativeButton(profileFragment.getString(R.string.cancel), new DialogClickHandler(4));
		}
		builder.create().show();
	}
	
	/**
	 * Opens a date picker that starts at the stored birth date and is bounded by a window around
	 * the due date. Clones are used so dueDateCal itself is never shifted, and
	 * BirthDateSetListener saves the picked date.
	 */
	private static void showBirthDatePicker(final ProfileFragment profileFragment) {
		DatePickerDialog birthPicker = new DatePickerDialog(profileFragment.appContext, new BirthDateSetListener(profileFragment), profileFragment.birthCal.get(Calendar.YEAR), profileFragment.birthCal.get(Calendar.MONTH), profileFragment.birthCal.get(Calendar.DAY_OF_MONTH));
		Calendar dueDateUp = (Calendar)profileFragment.dueDateCal.clone();
		dueDateUp.add(Calendar.DAY_OF_MONTH, 28); // 4 weeks after the due date
		Calendar dueDateDown = (Calendar)profileFragment.dueDateCal.clone();
		dueDateDown.add(Calendar.DAY_OF_MONTH, -28 * 2); // 8 weeks before the due date
		birthPicker.getDatePicker().setMaxDate(dueDateUp.getTimeInMillis());
		birthPicker.getDatePicker().setMinDate(dueDateDown.getTimeInMillis());
		birthPicker.show();
	}
	
	/**
	 * Shows the weight unit choice, checking row 1 when the saved value contains lb. OK goes to
	 * ProfileDialogClickListener type 3, which saves row 1 as lb and anything else as kg, so
	 * weight_array must list kg first.
	 */
	private static void showWeightUnitDialog(final ProfileFragment profileFragment) {
		
		// Resource String
		String weightTitle = profileFragment.getString(R.string.profile_fields);
		String weightPositiveButton = profileFragment.getString(R.string.profile_fields_ok);
		String[] sWeight = profileFragment.getResources().getStringArray(R.array.weight_array);
		
		int checkedItem;
		
		if (profileFragment.prefs.getString("weight_key", "kg").contains("lb"))
			checkedItem = 1;
		else checkedItem = 0;
		
		MaterialAlertDialogBuilder wb = new MaterialAlertDialogBuilder(profileFragment.requireContext(), 0);
		wb.setTitle(weightTitle);
		wb.setSingleChoiceItems(sWeight, checkedItem, new DialogClickHandler(2));
		wb.setPositiveButton(weightPositiveButton, new ProfileDialogClickListener(profileFragment, 3));
		
		wb.create().show();
	}
	
	/**
	 * Shows the baby gender choice, whose rows must follow the unknown, boy, girl, twins order
	 * that ProfileDialogClickListener uses when type 7 falls to its default branch.
	 */
	private static void showBabyGenderDialog(final ProfileFragment profileFragment) {
		
		// Retrieving the current baby gender
		String whoValue = profileFragment.prefs.getString("baby_gender", "unknown");
		
		// Making check position
		int checkedItem;
		// The contains checks run in order, so an unrecognised saved value checks row 0, which is
		// unknown.
		if (whoValue.contains("boy")) checkedItem = 1;
		else if (whoValue.contains("girl")) checkedItem = 2;
		else if (whoValue.contains("twins")) checkedItem = 3;
		else checkedItem = 0;
		
		String[] sUserWho = profileFragment.getResources().getStringArray(R.array.babygender_array);
		
		MaterialAlertDialogBuilder wb = new MaterialAlertDialogBuilder(profileFragment.requireContext(), 0);
		wb.setTitle(profileFragment.getString(R.string.profile_fields));
		wb.setSingleChoiceItems(sUserWho, checkedItem, new DialogClickHandler(2));
		wb.setPositiveButton(profileFragment.getString(R.string.profile_fields_ok), new ProfileDialogClickListener(profileFragment, 7));
		
		wb.create().show();
	}
	
	/**
	 * Shows the height unit choice, checking row 1 when the saved value contains in; OK goes to
	 * ProfileDialogClickListener type 6, which saves in or m.
	 */
	private static void showHeightUnitDialog(final ProfileFragment profileFragment) {
		
		int checkedItem;
		if (profileFragment.prefs.getString("height_key", "m").contains("in"))
			checkedItem = 1;
		else
			checkedItem = 0;
		
		String[] sHeight = profileFragment.getResources().getStringArray(R.array.height_array);
		
		MaterialAlertDialogBuilder wb = new MaterialAlertDialogBuilder(profileFragment.requireContext(), 0);
		wb.setTitle(profileFragment.getString(R.string.profile_fields));
		wb.setSingleChoiceItems(sHeight, checkedItem, new DialogClickHandler(2));
		wb.setPositiveButton(profileFragment.getString(R.string.profile_fields_ok), new ProfileDialogClickListener(profileFragment, 6));
		
		wb.create().show();
	}
}
