/*
 * Stand-in for Mintegral SDK's SoundImageView (the SDK is not served here; not the real one). No
 * Mintegral view is created here; b, the click handler that app.click.ClickDispatcher forwards to,
 * does nothing.
 */
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.view.View;

public class SoundImageView {
    public static void b(SoundImageView target, View view) {
    }
}
