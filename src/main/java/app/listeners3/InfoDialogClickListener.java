/*
 * On click, shows a dialog with the age info message and one OK button, whose listener is a
 * DismissDialogClickListener built with 17. A new dialog is built on every click.
 */
package app.listeners3;

import android.view.View;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ProfileSettingAgeActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dialogs.DismissDialogClickListener;

public final class InfoDialogClickListener implements View.OnClickListener {
    public final ProfileSettingAgeActivity activity;

    public InfoDialogClickListener(ProfileSettingAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
        builder.setMessage(activity.getResources().getString(R.string.age_info_message));
        builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DismissDialogClickListener(17));
        builder.create().show();
    }
}
