/*
 * Callback with one method that receives the web view whose page finished loading.
 */
package ui.actions;

import android.webkit.WebView;

public interface PageFinishedListener {

    void onPageFinished(final WebView view);
}
