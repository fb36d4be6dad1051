package com.melverex.pregnancy.views.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the terms and privacy layouts. Its Android 5.0/5.1 context fix has nothing to do
 * on this app's minimum API level (24), so it is a plain WebView inflated from XML.
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
