/*
 * Stand-in for Mintegral SDK's MoreOfferContainerView (the SDK is not served here; not the real
 * one). No Mintegral view is created here; c, the click handler that app.click.ClickDispatcher
 * forwards to, does nothing.
 */
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.view.View;

public class MoreOfferContainerView {
    public static void c(MoreOfferContainerView target, View view) {
    }
}
