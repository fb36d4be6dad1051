/*
 * Opens a feedback mail for a WeekFragment: with no network it shows a short toast and stops,
 * otherwise it builds a subject from two strings and a body starting with device diagnostics, then
 * offers mail apps through a chooser. Any exception along the way is only logged under "TAG", so a
 * click never crashes the screen.
 */
package app.weekview;

import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.NetworkCheck;
import com.melverex.pregnancy.R;

import selection.SelectionBuilder;

public final class SendFeedbackClickListener implements View.OnClickListener {
    public final WeekFragment fragment;

    public SendFeedbackClickListener(WeekFragment weekFragment) {
        this.fragment = weekFragment;
    }

    @Override
    public void onClick(View view) {
        WeekFragment weekFragment = this.fragment;
        try {
            if (!NetworkCheck.isNetworkAvailable(weekFragment.getActivity())) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(weekFragment.getActivity().getApplicationContext(), weekFragment.getString(R.string.no_internet), 0).show();
                return;
            }
            String string = weekFragment.getString(R.string.offer_letter_theme);
            String string2 = weekFragment.getString(R.string.app_name);
            String string3 = weekFragment.getString(R.string.offer_title);
            // This density comes from the fragment's resources, while the pixel size below comes
            // from the default display.
            int i = weekFragment.getResources().getDisplayMetrics().densityDpi;
            String string4 = weekFragment.getString(R.string.offer_text);
            // Each step appends one line to the diagnostic block: OS release, manufacturer and
            // model, API level, then the fixed app version.
            String osInfo = "\n ---\n Version OS: " + Build.VERSION.RELEASE;
            String deviceInfo = osInfo + "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL;
            String apiInfo = deviceInfo + "\n API Level: " + Build.VERSION.SDK_INT;
            String versionInfo = apiInfo + "\n App version: 1.6.0";
            Display defaultDisplay = ((WindowManager) weekFragment.getActivity().getSystemService("window")).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // Width and height are joined as "{w,h}", e.g. "{1080,1920}, 420 dp", though the
            // number is densityDpi.
            String str = versionInfo + "\n Screen Size: " + SelectionBuilder.formatPair(displayMetrics.widthPixels, displayMetrics.heightPixels, "{", ",", "}") + ", " + i + " dp";
            Intent intent = new Intent("android.intent.action.SEND");
            // The "text/email" type narrows the chooser toward mail apps.
            intent.setType("text/email");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
            intent.putExtra("android.intent.extra.SUBJECT", string + " " + string2);
            // The diagnostics come first, then a blank line and the offer text.
            intent.putExtra("android.intent.extra.TEXT", str + "\n\n " + string4);
            // The chooser is titled with offer_title, so the user picks the app each time.
            weekFragment.startActivity(Intent.createChooser(intent, string3));
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }
}
