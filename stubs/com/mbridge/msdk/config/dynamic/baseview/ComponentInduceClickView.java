/*
 * Stand-in for Mintegral SDK's ComponentInduceClickView (the SDK is not served here; not the real one). No Mintegral
 * view is created here; a, the click handler that app.click.ClickDispatcher forwards to, does
 * nothing.
 */
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentInduceClickView {
    public static void a(ComponentInduceClickView target, View view) {
    }
}
