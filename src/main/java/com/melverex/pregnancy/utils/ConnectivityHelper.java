/*
 * Reports whether an active network exists and is connected or still connecting.
 */
package com.melverex.pregnancy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper {
    public static boolean isConnectedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        // With no ConnectivityManager the result is false rather than an exception.
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as true, so a true result does not
        // guarantee traffic can flow yet.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
