/*
 * Callback that hands a Bundle to whoever implements handleBundle.
 */
package listener.bundle;

import android.os.Bundle;

public interface BundleListener {

    void handleBundle(Bundle bundle);
}
