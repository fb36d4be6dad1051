package app.listeners3;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient that prevents WebView from loading any URL.
 *
 * <p>Returning {@code true} for every request tells Android that the WebView itself
 * must not navigate to the requested URL.
 */
public final class NoNavigationWebViewClient extends WebViewClient {
    public final int mode;

    public NoNavigationWebViewClient(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Both branches return true, so mode has no effect and every link tap or redirect is kept
        // from loading in this WebView.
        switch (mode){
            case 0: return true;
            default: return true;
        }
    }
}
