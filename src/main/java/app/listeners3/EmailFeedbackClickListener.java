/*
 * Builds a feedback email with device and app details and opens the system chooser to send it. It
 * checks for a network connection first. Without one it shows a short toast and builds nothing.
 * Any exception thrown while the message is built or the chooser is started is logged and not
 * rethrown, so a failure leaves the screen as it was.
 */
package app.listeners3;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import selection.SelectionBuilder;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.WeekActivity;

/**
 * Opens the email client with a pre-filled message that includes device and app metadata.
 */
public final class EmailFeedbackClickListener implements View.OnClickListener {
    public final WeekActivity activity;

    public EmailFeedbackClickListener(WeekActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeekActivity activity = this.activity;
        try {
            if (com.bumptech.glide.NetworkCheck.isNetworkAvailable(activity)) {
                final String title = activity.getString(R.string.offer_letter_theme);
                final String appTitle = activity.getString(R.string.app_name);
                final String chooserTitle = activity.getString(R.string.offer_title);
                // densityDpi is read from the resources' display metrics. The pixel size comes
                // from the window manager's default display below.
                final int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
                final String message = activity.getString(R.string.offer_text);
                final String osVersion = "\n ---\n Version OS: " + Build.VERSION.RELEASE;
                final String manufacturer = "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL;
                final String apiVersion = "\n API Level: " + Build.VERSION.SDK_INT;
                final String appVersion = "\n App version: 1.6.0";
                final DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(dm);
                // Width and height are in raw pixels from the default display, formatted by
                // SelectionBuilder.formatPair with brace and comma delimiters.
                final String screenSize = "\n Screen Size: " + SelectionBuilder.formatPair(dm.widthPixels, dm.heightPixels, "{", ",", "}") + ", " + densityDpi + " dp";
                // The device block comes before the localized message text, each line opening with
                // a newline.
                String text = osVersion + manufacturer + apiVersion + appVersion + screenSize + "\n\n " + message;
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The fixed recipient, the subject ("<theme> <app name>") and the body are set as
                // standard ACTION_SEND extras.
                emailIntent.setType("text/email");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, title + " " + appTitle);
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                // Wrapping the intent in a chooser shows the titled app list on every click.
                activity.startActivity(Intent.createChooser(emailIntent, chooserTitle));
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Logged under the tag "TAG". The user gets no message in this case.
            Log.e("TAG", ex.toString());
        }
    }
}
