/*
 * Runs when a confirmation dialog is dismissed without pressing a button; every type only reloads
 * the fragment's state, because cancelling writes no preference.
 */
package app.home;

import android.content.DialogInterface;

public final class ProfileDialogCancelListener implements DialogInterface.OnCancelListener {
	public final int r;
	
	public final ProfileFragment f;
	
	public ProfileDialogCancelListener(ProfileFragment profileFragment, int type) {
		r = type;
		f = profileFragment;
	}
	
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		switch (r) {
			case 0:
				f.reloadState();
				break;
			default:
			case 1:
				f.reloadState();
				break;
		}
	}
}
