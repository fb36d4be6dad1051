/*
 * Shows the terms of use in a WebView. The URL it loads carries the device language and a light or
 * dark theme, so the page matches how the app is showing. Web settings and a
 * NoNavigationWebViewClient are set before the page is loaded.
 */
package com.melverex.pregnancy.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;
import com.melverex.pregnancy.views.webview.LollipopFixedWebView;

import java.util.Locale;

import app.listeners3.NoNavigationWebViewClient;

public class TermOfUseActivity extends BaseSplitActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        try {
            setTitle(getResources().getString(R.string.side_terms));
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        String lang = Locale.getDefault().getLanguage();
        // dark when forced by the app, or when following a system that is in night mode
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        // Any other mode, for example MODE_NIGHT_NO or MODE_NIGHT_AUTO_BATTERY, gives "light"
        // whatever the system setting is.
        String darkMode = nightMode != AppCompatDelegate.MODE_NIGHT_YES
                && (nightMode != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                || (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES) ?
                "light" : "dark";
        // With language "de" and night mode forced, the query ends in lang=de&theme=dark.
        String websiteURL = "https://terms.example/terms-app.php?lang=" + lang + "&theme=" + darkMode;

        LollipopFixedWebView webView = findViewById(R.id.webview);

        // These settings are applied before loadUrl, so they already hold for the first page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);

        // Set before loadUrl so the client sees the first request.
        webView.setWebViewClient(new NoNavigationWebViewClient(1));

        webView.loadUrl(websiteURL);

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves the same as Back.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
