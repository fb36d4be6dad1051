/*
 * Static helpers pass network initialization results to a NetworkInitializationListener. The
 * networkConfig map is accepted but never read, so only success, or the error code and message,
 * reach the listener.
 */
package app.ads.init;

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;

import java.util.Map;

public abstract class InitCallbacks {

    public static void notifyInitSuccess(NetworkInitializationListener listener, Map<String, Object> networkConfig) {
        listener.onInitSuccess();
    }

    public static void notifyInitFailed(NetworkInitializationListener listener, int error, String errorMessage,
                                        Map<String, Object> networkConfig) {
        listener.onInitFailed(error, errorMessage);
    }
}
