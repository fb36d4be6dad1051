/*
 * Handles a tap in one of two list dialogs, with r choosing how the two untyped objects are read.
 * When r is 0 they are the profile fragment and the sorted language options. A newly chosen
 * language is then applied at once if it is already installed, or requested as an on-demand
 * language install if it is not. Any other r treats them as the main activity and a permission
 * requester, and asks for the notification permission.
 */
package app.home;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.banner.PermissionRequester;
import app.bridge.PrefsListenerRegistrar;
import app.core.FailureListener;
import app.language.LanguageOption;
import app.listeners2.ActivityTask;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallRequest;

import com.applovin.impl.NoOpSuccessListener;
import com.melverex.pregnancy.MainActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class ProfileChoiceDialogListener implements DialogInterface.OnClickListener {
	public final int r;
	
	public final Object o;
	
	public final Object o2;
	
	public ProfileChoiceDialogListener(int type, Object fragment, Object profileLang) {
		r = type;
		o = fragment;
		o2 = profileLang;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		int action = r;
		Object fragment2 = o2;
		Object activity2 = o;
		switch (action) {
			default:
				MainActivity activity = (MainActivity)activity2;
				PermissionRequester p = (PermissionRequester)fragment2;
				p.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, new ActivityTask(activity, 0), new com.applovin.impl.sdk.PermissionDeniedCallback(22));
				break;
			case 0:
				ProfileFragment fragment = (ProfileFragment)activity2;
				ArrayList <LanguageOption> options = (ArrayList<LanguageOption>)fragment2;
				PrefsListenerRegistrar registrar = fragment.prefsRegistrar;
				// i is the tapped row, and it indexes the same sorted list that backed the
				// dialog's adapter, so both must keep one order.
				String code = options.get(i).code;
				SplitInstallManager registry = (SplitInstallManager)registrar.registry;
				String current = ((SharedPreferences)registrar.prefs).getString("language_display_key", Locale.getDefault().getLanguage());
				// The saved value, or the device language when none is saved, goes through Locale
				// so that both sides compare as bare language codes; picking the current language
				// does nothing.
				if (!new Locale(current).getLanguage().equals(code)) {
					if (registry.getInstalledLanguages().contains(code)) {
						registrar.applyLanguage(code);
					} else {
						// The language is not installed yet, request it first
						SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
						Locale locale = Locale.forLanguageTag(code);
						builder.addLanguage(locale);
						// Success needs no action here, and a failure is handed to FailureListener
						// together with the registrar.
						registry.startInstall(builder.build()).addOnSuccessListener(new NoOpSuccessListener(22)).addOnFailureListener(new FailureListener(registrar, 15));
					}
				}
				break;
		}
		
	}
}
