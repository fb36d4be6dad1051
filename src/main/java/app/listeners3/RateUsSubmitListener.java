/*
 * Handles submission of the rating screen. A rating of 4 or more opens the app's store details
 * page. A lower rating builds a feedback email with device details or, when there is no network,
 * shows a toast. After either branch returns, it stores promt_disabled as true in the default
 * shared preferences and finishes the activity.
 */
package app.listeners3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.RateUsActivity;

import selection.SelectionBuilder;

public final class RateUsSubmitListener implements View.OnClickListener {

    public final RateUsActivity activity;
    public final RatingBar ratingBar;
    public final RateUsActivity prefsContext;

    public RateUsSubmitListener(RateUsActivity activity, RatingBar ratingBar, RateUsActivity prefsContext) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.prefsContext = prefsContext;
    }

    @Override
    public void onClick(View v) {
        // The float rating is truncated, so 3.5 stars counts as 3 and takes the feedback branch.
        final int rating = (int) ratingBar.getRating();
        if (rating >= 4) {
            try {
                // If no activity handles the market scheme, the same details page is opened
                // through the web address instead. A failure there is not caught.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melverex.pregnancy")));
            } catch (ActivityNotFoundException ignored) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melverex.pregnancy")));
            }
        } else {
            try {
                // When com.bumptech.glide.NetworkCheck.isNetworkAvailable returns false, a toast is shown instead of the
                // email.
                if (com.bumptech.glide.NetworkCheck.isNetworkAvailable(activity)) {
                    String subject = activity.getString(R.string.offer_letter_theme);
                    String appName = activity.getString(R.string.app_name);
                    String chooserTitle = activity.getString(R.string.offer_title);
                    int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
                    String footer = activity.getString(R.string.offer_text);
                    // The body starts with a separator, then the rating, OS release, manufacturer
                    // and model, API level and a fixed app version, each on its own line.
                    String message = "\n ---\n Your Rating: " + rating;
                    message += "\n Version OS: " + Build.VERSION.RELEASE
                            + "\n Device: " + Build.MANUFACTURER + ' ' + Build.MODEL
                            + "\n API Level: " + Build.VERSION.SDK_INT
                            + "\n App version: 1.6.0";
                    // Width and height come from the default display's metrics, while the dp
                    // figure reuses the densityDpi read from resources earlier.
                    Display display = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    message += "\n Screen Size: "
                            + SelectionBuilder.formatPair(metrics.widthPixels, metrics.heightPixels, "{", ",", "}")
                            + ", " + densityDpi + " dp";
                    message += "\n\n " + footer;
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/email");
                    // EXTRA_EMAIL prefills one recipient, and the chooser lets the user pick which
                    // app sends the message.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject + " " + appName);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                    activity.startActivity(Intent.createChooser(emailIntent, chooserTitle));
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("TAG", e.toString());
            }
        }
        // apply writes asynchronously, so finish runs without waiting for the disk write.
        PreferenceManager
                .getDefaultSharedPreferences(prefsContext)
                .edit()
                .putBoolean("promt_disabled", true)
                .apply();
        activity.finish();
    }
}
