/*
 * When clicked, opens a chooser to send a support email whose body ends with device and app
 * details, or shows a no-internet toast when NetworkCheck reports no network. Every string comes
 * from the host fragment's resources, so the fragment must be attached at click time. Any
 * exception raised along the way is caught and logged, so it does not crash the app.
 */
package app.day;

import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.NetworkCheck;
import com.melverex.pregnancy.R;

import selection.SelectionBuilder;

public final class SupportEmailClickListener implements View.OnClickListener {
   public final DayInfoFragment fragment;

   public SupportEmailClickListener(DayInfoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Fragment host = this.fragment;

      try {
         // The network check runs first, so nothing is built or launched while offline.
         if (NetworkCheck.isNetworkAvailable(host.getActivity())) {
            String subjectPrefix = host.getString(R.string.offer_letter_theme);
            String appName = host.getString(R.string.app_name);
            String chooserTitle = host.getString(R.string.offer_title);
            int density = host.getResources().getDisplayMetrics().densityDpi;
            String footer = host.getString(R.string.offer_text);
            // The body begins with a separator line, then lists the OS release, the maker and
            // model, the API level and a fixed app version string.
            StringBuilder stringBuilder = new StringBuilder("\n ---\n Version OS: ");
            stringBuilder.append(Build.VERSION.RELEASE);
            stringBuilder.append("\n Device: ");
            stringBuilder.append(Build.MANUFACTURER);
            stringBuilder.append(" ");
            stringBuilder.append(Build.MODEL);
            stringBuilder.append("\n API Level: ");
            stringBuilder.append(Build.VERSION.SDK_INT);
            stringBuilder.append("\n App version: ");
            stringBuilder.append("1.6.0");
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager)host.getActivity().getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            stringBuilder.append("\n Screen Size: ");
            // formatPair joins width and height with the given opening bracket, comma and closing
            // bracket, and the density that follows is densityDpi.
            stringBuilder.append(SelectionBuilder.formatPair(metrics.widthPixels, metrics.heightPixels, "{", ",", "}"));
            stringBuilder.append(", ");
            stringBuilder.append(density);
            stringBuilder.append(" dp");
            stringBuilder.append("\n\n ");
            stringBuilder.append(footer);
            String body = stringBuilder.toString();
            // ACTION_SEND with the support address, a subject made of the prefix plus the app
            // name, and the built body; the chooser lets the user pick the sending app.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/email");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app-support.example"});
            intent.putExtra("android.intent.extra.SUBJECT", subjectPrefix + " " + appName);
            intent.putExtra("android.intent.extra.TEXT", body);
            host.startActivity(Intent.createChooser(intent, chooserTitle));
         } else {
            // Duration 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(host.getActivity().getApplicationContext(), host.getString(R.string.no_internet), 0).show();
         }
      } catch (Exception e) {
         // Any failure, such as the fragment being detached when it is clicked, is only logged
         // under the tag "TAG".
         Log.e("TAG", e.toString());
      }

   }
}
