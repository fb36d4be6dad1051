package helpers;

import android.content.Context;
import android.content.Intent;

import com.melverex.pregnancy.activities.TermOfUseActivity;

/**
 * Checks made before opening the terms of use screen.
 */
public final class LaunchUtils {

    /** True when an activity resolves for the terms of use intent. */
    public static boolean canLaunch(Context context) {
        Intent intent = new Intent(context, TermOfUseActivity.class);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
