/*
 * Decides on each call whether to ask the user to rate the app, counting calls and elapsed time in
 * the given SharedPreferences. It shows a three-button dialog only when both thresholds have been
 * passed. The rate button opens the store listing and, like the no button, sets a flag that stops
 * later prompts. The later button only dismisses the dialog, so the counters build up again.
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

public class RateDialogFragmentOld extends DialogFragment {
    private static final String APP_PACKAGE_NAME = "com.melverex.pregnancy";
    private static final int DAYS_UNTIL_PROMT = 5;
    private static final int LAUNCHES_UNTIL_PROMT = 10;

    public static void showRateDialog(FragmentManager fm, SharedPreferences prefs){
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        long lastRate = prefs.getLong("last_promt", 0);
        // The first call stamps the current time, so the five-day window starts then and the date
        // check fails on that call.
        if (lastRate == 0) {
            editor.putLong("last_promt", now);
            lastRate = now;
        }
        // 5 * 24 * 60 * 60 * 1000L is 432,000,000 ms, and the L suffix makes the product a long.
        // For example, with lastRate at 1,000,000,000, the check passes only once now exceeds
        // 1,432,000,000.
        boolean isDate = now > lastRate + DAYS_UNTIL_PROMT * 24 * 60 * 60 * 1000L;
        boolean isLauches = false;
        boolean shouldShow = false;
        if (!prefs.getBoolean("promt_disabled", false)){
            int launches = prefs.getInt("promt_launches", 0) + 1;
            // Every call counts as a launch. The stored count must already be 10, so that this
            // call makes it 11; while the time check is still failing, the count keeps growing.
            if (launches > LAUNCHES_UNTIL_PROMT)
                isLauches = true;
            if (isLauches && isDate)
                shouldShow = true;
            editor.putInt("promt_launches", launches);
            if (shouldShow) {
                // These puts override the earlier promt_launches write on the same editor.
                // Resetting the count and restarting the window means both thresholds must be met
                // again before the next prompt.
                editor.putInt("promt_launches", 0)
                        .putLong("last_promt", System.currentTimeMillis());
                RateDialogFragmentOld f = new RateDialogFragmentOld();
                f.show(fm, null);
            }
        }
        // All edits, including the first-run timestamp, are committed here asynchronously, even
        // when prompts are disabled.
        editor.apply();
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
                // The market scheme needs a store app to handle it; without one, the same listing
                // opens as a web page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + APP_PACKAGE_NAME)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PACKAGE_NAME)));
                }
                // This flag is written to the default shared preferences. showRateDialog stops
                // counting only when the preferences it receives hold it.
                PreferenceManager.getDefaultSharedPreferences(getContext())
                        .edit()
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
                PreferenceManager.getDefaultSharedPreferences(getContext())
                        .edit()
                        .putBoolean("promt_disabled", true)
                        .apply();
                dismiss();
            }
        });
        return builder.create();
    }
}
