/*
 * Loads the privacy policy page into a WebView. The query string carries the device language and a
 * light or dark theme, so the page can match the app. The client set on the WebView is a
 * NoNavigationWebViewClient built with 0.
 */
package com.melverex.pregnancy.activities;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;
import com.melverex.pregnancy.views.webview.LollipopFixedWebView;

import java.util.Locale;

import app.listeners3.NoNavigationWebViewClient;

public class PrivacyActivity extends BaseSplitActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);
	    this.setContentView(R.layout.activity_privacy);
	    Toolbar toolbar = this.findViewById(R.id.toolbar);
	    this.setSupportActionBar(toolbar);
        try {
            String toolbarLabel = this.getResources().getString(R.string.lbl_privacy);
            this.setTitle(toolbarLabel);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        // getLanguage returns the language code only, without the region.
        String language = Locale.getDefault().getLanguage();
        int currentNightMode = AppCompatDelegate.getDefaultNightMode();
        // Dark applies when the app forces night mode, or when it follows the system and the
        // configuration's night bits say yes. Any other mode, including unspecified, gives light.
        boolean isDarkModeEnabled = (currentNightMode == AppCompatDelegate.MODE_NIGHT_YES) ||
                (currentNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM &&
                        (this.getResources().getConfiguration().uiMode &
                                android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                                android.content.res.Configuration.UI_MODE_NIGHT_YES);
        String theme = isDarkModeEnabled ? "dark" : "light";
        String url = "https://app-site.example/privacy-app.php?lang="
                + language
                + "&theme="
                + theme;
        // The layout's webView must be a LollipopFixedWebView, or this cast fails.
        WebView webView = (LollipopFixedWebView) this.findViewById(R.id.webView);
        // The settings are applied before loadUrl, so the first page load already uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.setWebViewClient(new NoNavigationWebViewClient(0));

        webView.loadUrl(url);

    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
