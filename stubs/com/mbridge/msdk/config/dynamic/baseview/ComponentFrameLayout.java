/*
 * Stand-in for Mintegral SDK's ComponentFrameLayout (the SDK is not served here; not the real one). No Mintegral
 * view is created here; a, the click handler that app.click.ClickDispatcher forwards to, does
 * nothing.
 */
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentFrameLayout {
    public static void a(ComponentFrameLayout target, View view) {
    }
}
