/*
 * Decides on each call whether to ask the user to rate the app, and shows that prompt as a dialog.
 * showRateDialog counts calls in shared preferences. It shows the dialog only after more than
 * LAUNCHES_UNTIL_PROMT calls and more than DAYS_UNTIL_PROMT days since the stored last_promt time,
 * and showing it resets both. The rate_now and dialog_btn_no buttons set promt_disabled in the
 * default shared preferences, which stops the counting. The rate_later button only dismisses, so
 * counting restarts from zero.
 */
package com.melverex.pregnancy.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.melverex.pregnancy.R;

public class RateDialogFragment extends DialogFragment {

    private static final int DAYS_UNTIL_PROMT = 5;
    private static final int LAUNCHES_UNTIL_PROMT = 10;
    private static final String APP_PACKAGE_NAME = "com.melverex.pregnancy";

    public static void showRateDialog(FragmentManager fragmentManager, SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        long last_prompt = preferences.getLong("last_promt", 0);
        long currentTimeMillis = System.currentTimeMillis();

        // A stored 0 means no prompt time exists yet, so the first call records now and the
        // five-day wait starts from it.
        if (last_prompt == 0) {
            last_prompt = currentTimeMillis;
            editor.putLong("last_promt", last_prompt);
        }
        boolean showDirlog = false;
        if (!preferences.getBoolean("promt_disabled", false)) {
            int launches = preferences.getInt("promt_launches", 0) + 1;
            if (launches > LAUNCHES_UNTIL_PROMT) {
                // The wait is 5 * 24 * 3600 * 1000 = 432,000,000 ms, which fits in an int before
                // the cast. For example, on the eleventh counted call the dialog shows only if the
                // stored time is more than five days old.
                if (currentTimeMillis > last_prompt + (long) (DAYS_UNTIL_PROMT * 24 * 3600 * 1000))
                    showDirlog = true;
            }
            editor.putInt("promt_launches", launches);
        }
        if (showDirlog) {
            // These puts replace the launch count written above for the same key, so after a
            // prompt the counter restarts at 0 and the wait restarts from now.
            editor.putInt("promt_launches", 0).putLong("last_promt", System.currentTimeMillis());
            new RateDialogFragment().show(fragmentManager, null);
        }
        // A single apply writes every change from this call, including the first-use timestamp
        // when no dialog is shown.
        editor.apply();
    }

    public RateDialogFragment() {
        // constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.rate_message)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.rate_title)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The market: URI needs an installed store app. When no activity
                            // handles it, the web store page for the same package id is opened
                            // instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PACKAGE_NAME)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PACKAGE_NAME)));
                        }
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                                .putBoolean("promt_disabled", true)
                                .apply();
                        dismiss();
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                                .putBoolean("promt_disabled", true)
                                .apply();
                        dismiss();
                    }
                });
        return builder.create();
    }
}
