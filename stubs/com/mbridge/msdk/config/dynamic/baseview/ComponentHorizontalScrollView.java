/*
 * Stand-in for Mintegral SDK's ComponentHorizontalScrollView (the SDK is not served here; not the real one). No Mintegral
 * view is created here; a, the click handler that app.click.ClickDispatcher forwards to, does
 * nothing.
 */
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentHorizontalScrollView {
    public static void a(ComponentHorizontalScrollView target, View view) {
    }
}
