/*
 * Shows the greeting screen with a language field preset from the system locale. A picker dialog
 * lists the languages from the parallel name and code arrays and marks which are installed.
 * Choosing one passes its code to LanguageInstallManager, whose callbacks come back through the
 * LanguageInstallListener methods: progress drives one reused progress dialog, finish dismisses
 * it, an error shows an alert, and a completed install stores the code and asks the OnBoarding
 * activity to go to the splash screen. checkedLocale survives recreation through the saved state
 * bundle.
 */
package com.melverex.pregnancy.fragments.welcome;

import app.timeline.ui.OptionArrayAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import listeners.LanguageInstallListener;

import app.language.LanguageOption;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melverex.pregnancy.OnBoarding;
import com.melverex.pregnancy.R;

import helpers.LanguageInstallManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import install.InstallSessionState;

public class WelcomeGreetingFragment extends Fragment implements LanguageInstallListener {

    private TextView languageText;
    private String[] languageNames;
    private String[] languageCodes;
    /**
     * Language code treated as selected. It stays null until a code matches or an install
     * completes, and getCheckedLocale then reports "en".
     */
    private String checkedLocale;

    private LanguageInstallManager installManager;

    private AlertDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_greeting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        languageText = view.findViewById(R.id.languageText);
        TextView titleText = view.findViewById(R.id.titleText);
        String app_name = getResources().getString(R.string.app_name);
        titleText.setText(getResources().getString(R.string.greeting_subtitle, app_name));

        if (savedInstanceState != null) {
            // Restored first, but selectInitialLocale overwrites it whenever a code matches the
            // system locale.
            checkedLocale = savedInstanceState.getString("checkedLocale", getSystemLocale().getLanguage());
            Log.d("LANG_TEST", "onViewCreated: restored checkedLocale = " + checkedLocale);
        }

        // The arrays are parallel: name i describes code i.
        languageNames = getResources().getStringArray(R.array.language_names);
        languageCodes = getResources().getStringArray(R.array.language_codes);

        selectInitialLocale();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("checkedLocale", checkedLocale);
    }

    private Locale getSystemLocale() {
        // for API 24+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else {
            return getResources().getConfiguration().locale;
        }
    }

    private void selectInitialLocale() {
        // Matches by substring of the locale text and stops at the first code in array order, so
        // "en_US" matches "en". With no match, the label stays empty and checkedLocale keeps its
        // previous value.
        String systemLocale = String.valueOf(getSystemLocale());
        String language_local = "";
        for (int i = 0; i < languageCodes.length; i++) {
            if (systemLocale.contains(languageCodes[i])) {
                checkedLocale = languageCodes[i];
                language_local = languageNames[i];
                break;
            }
        }

        languageText.setText(language_local);

        // Created here; onResume and onPause use it, and the fragment lifecycle runs onViewCreated
        // before them.
        installManager = new LanguageInstallManager(requireContext(), this);
        // The code is captured once, so later changes to checkedLocale do not reach the picker.
        String currentLocale = checkedLocale;
        languageText.setOnClickListener(v -> showLanguagePicker(currentLocale, v));
    }

    private void showLanguagePicker(String checkedLocale, View v) {
        showLanguageDialog(languageNames, languageCodes, checkedLocale);
    }

    /**
     * The index comes from the dialog and refers to the sorted list, so the same list instance
     * must be passed in.
     */
    private void onLanguageChosen(List<LanguageOption> localeItems, DialogInterface dialogInterface, int i) {
        LanguageOption localeItem = localeItems.get(i);
        installManager.installLanguage(localeItem.getCode());
    }

    private void showLanguageDialog(String[] languageNames, String[] languageCodes, String checkedLocale) {
        // Prepare array of locale items
        ArrayList<LanguageOption> localeItems = new ArrayList<>();
        for (int i = 0; i < languageNames.length; i++) {
            // Install status is queried for each code every time the dialog opens, so the marks
            // reflect the current state.
            boolean isInstalledAlready = installManager.isLanguageInstalled(languageCodes[i]);
            localeItems.add(new LanguageOption(languageNames[i], languageCodes[i], isInstalledAlready));
        }

        // Sort locales by display language (this is for display purpose)
        Collections.sort(
                localeItems,
                new Comparator<LanguageOption>() {
                    @Override
                    public int compare(LanguageOption o1, LanguageOption o2) {
                        // Collator follows the default locale's collation rules rather than raw
                        // character values.
                        return Collator.getInstance().compare(o1.getName(), o2.getName());
                    }
                }
        );

        // Prepare dialog UI
        OptionArrayAdapter adapter = new OptionArrayAdapter(requireContext(), localeItems, checkedLocale);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        // The clicked position is resolved against the sorted localeItems, not the original
        // arrays.
        builder.setAdapter(adapter, (di, i) -> onLanguageChosen(localeItems, di, i));
        AlertDialog languageDialog = builder.create();
        languageDialog.show();
    }

    @Override
    public void onLanguageInstalled(String checkedLocale) {
        // Stored before the isAdded check, so the code is kept even when the fragment is detached.
        this.checkedLocale = checkedLocale;
        if (isAdded()) {
            if (getActivity() instanceof OnBoarding) {
                ((OnBoarding) getActivity()).navigateToSplash();
            }
        }
    }

    @Override
    public void onInstallProgress(InstallSessionState sessionState) {
        if (!isAdded()) {
            return;
        }

        // Built once and reused for later progress callbacks until onDestroyView clears it.
        if (progressDialog == null) {
            MaterialAlertDialogBuilder progressDialogBuilder = new MaterialAlertDialogBuilder(requireContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
            progressDialogBuilder.setView(view);
            progressDialogBuilder.setCancelable(false);
            progressDialog = progressDialogBuilder.create();
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        LinearProgressIndicator progressIndicator = progressDialog.findViewById(R.id.progress_circular);

        // Both values are cast to int for the indicator, and the bar animates to the new value.
        int progressMax = (int) sessionState.getProgressMax();
        int progress = (int) sessionState.getProgress();
        progressIndicator.setMax(progressMax);
        progressIndicator.setProgressCompat(progress, true);
    }

    @Override
    public void onInstallFinished() {
        if (!isAdded()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onInstallError(@NonNull String exception) {
        if (!isAdded()) {
            return;
        }

        // Shows the error text as the message; OK only closes the alert.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle("Installation error")
                .setMessage(exception)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public void onDestroyView() {
        // Dismissing and clearing the dialog here makes the next progress callback build a new
        // dialog with the current context.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    public String getCheckedLocale() {
        return checkedLocale != null ? checkedLocale : "en";
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isAdded()) {
            // The listener added here is removed in onPause(), so keep the two paired. Removal in onPause()
            // is unconditional, while adding here depends on isAdded().
            installManager.getManager().registerListener(installManager.getListener());
        }

        AppCompatActivity act = (AppCompatActivity) getActivity();
        // The action bar is hidden while this screen is resumed and shown again in onPause.
        if (act != null && act.getSupportActionBar() != null) act.getSupportActionBar().hide();

        // Enables Next on every resume, with no condition on the language choice.
        if (getActivity() instanceof OnBoarding) {
            ((OnBoarding) getActivity()).setNextEnabled(true);
        }
    }

    @Override
    public void onPause() {
        installManager.getManager().unregisterListener(installManager.getListener());
        super.onPause();

        AppCompatActivity act = (AppCompatActivity) getActivity();
        if (act != null && act.getSupportActionBar() != null) act.getSupportActionBar().show();
    }
}
