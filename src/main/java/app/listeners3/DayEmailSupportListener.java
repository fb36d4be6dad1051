/*
 * Opens a support email from DayActivity. It fills a send intent with a subject, a fixed recipient
 * and a body of device details, then offers it through a system chooser. Everything runs inside
 * one try block, so a failure at any step is logged and the click has no further effect.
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
import com.melverex.pregnancy.activities.DayActivity;

public final class DayEmailSupportListener implements View.OnClickListener {

    public final DayActivity activity;

    public DayEmailSupportListener(DayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DayActivity activity = this.activity;
        try {
            // When the NetworkCheck.isNetworkAvailable check fails, only the no-internet-connection toast is shown.
            if (com.bumptech.glide.NetworkCheck.isNetworkAvailable(activity)) {
                String feedback = activity.getString(R.string.main_help_contactHeader);
                String app = activity.getString(com.melverex.pregnancy.R.string.app_name);
                String chooserTitle = activity.getString(R.string.main_help_contactTitle);

                // densityDpi comes from the activity's resources, separately from the display
                // metrics filled below, and is written after the screen size.
                int density = activity.getResources().getDisplayMetrics().densityDpi;
                String disclaimer = activity.getString(R.string.main_help_contactDisclaimer);

                // The body opens with a separator line and then one line per detail, each started
                // by a newline and a space: OS release, manufacturer and model, SDK level and app
                // version.
                String from = "\n ---\n Version OS: " + Build.VERSION.RELEASE;
                from = from + "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL;
                from = from + "\n API Level: " + Build.VERSION.SDK_INT;
                from = from + "\n App version: 1.6.0";

                // getMetrics fills the fresh DisplayMetrics with the default display's pixel width
                // and height, which formatPair joins using the brace and comma separators passed
                // to it.
                Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);

                from = from + "\n Screen Size: " + SelectionBuilder.formatPair(metrics.widthPixels, metrics.heightPixels, "{", ",", "}");
                from = from + ", " + density + " dp";

                from = from + "\n\n " + disclaimer;

                // The subject is the contact header and the app name joined by a space. The
                // chooser title comes from main_help_contactTitle.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/email");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
                intent.putExtra("android.intent.extra.SUBJECT", feedback + " " + app);
                intent.putExtra("android.intent.extra.TEXT", from);

                activity.startActivity(Intent.createChooser(intent, chooserTitle));
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.errorNoInternetConnectionText), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception, from the string lookups through startActivity, ends here and is only
            // logged under "TAG"; no message reaches the user.
            Log.e("TAG", e.toString());
        }
    }
}
