/*
 * Wraps an install error code in an ApiException whose Status holds the code and a formatted
 * message.
 */
package install.error;

import androidx.media3.common.util.StringConcat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

import installcodes.InstallErrorMessages;

public final class InstallException extends ApiException {

    /**
     * super must run first, so the message is built even for code 0, which then throws
     * IllegalArgumentException.
     */
    public InstallException(int errorCode) {
        super(new Status(errorCode, buildMessage(errorCode)));
        if (errorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    /**
     * Text and link are added only when both maps hold the code; otherwise the result ends after
     * the colon, as in "Install Error(n): ". The number is formatted for the default locale.
     */
    private static String buildMessage(int errorCode) {
        String string;
        Locale locale = Locale.getDefault();
        Object code = Integer.valueOf(errorCode);
        HashMap hashMap = InstallErrorMessages.messages;
        Integer key = Integer.valueOf(errorCode);
        if (hashMap.containsKey(key) && InstallErrorMessages.urls.containsKey(key)) {
            string = StringConcat.concat((String) hashMap.get(key), " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#", (String) InstallErrorMessages.urls.get(key), ")");
        } else {
            string = "";
        }
        return String.format(locale, "Install Error(%d): %s", code, string);
    }
}
