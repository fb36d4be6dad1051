/*
 * Receives WebView failure callbacks: a lost or unresponsive render process, and error
 * descriptions flagged as fatal or not.
 */
package ib;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;

public interface WebViewErrorHandler {
    boolean onWebRenderingProcessGone(WebView view, Boolean crashed);

    void onRenderProcessUnresponsive(WebView webView, WebViewRenderProcess webViewRenderProcess);

    void onReceivedError(String description, boolean fatal);
}
