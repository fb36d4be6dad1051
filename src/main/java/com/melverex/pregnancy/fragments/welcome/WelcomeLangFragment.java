/*
 * Runs the onboarding page that shows the current app language and lets the user switch it through
 * a single-choice dialog. The initial choice is found by matching the current locale against the
 * values array. A pick applies the locale app-wide through AppCompatDelegate and relabels the card
 * using resources for the new locale. The chosen index survives state saving, and
 * getSelectedLanguage turns it into a language value for the host. The page never blocks progress.
 */
package com.melverex.pregnancy.fragments.welcome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.welcome.OnboardingPageValdation;

import java.util.Locale;

public class WelcomeLangFragment extends Fragment implements OnboardingPageValdation {
    private TextView tvLanguage;
    /**
     * languages holds the display titles and unitsLang holds the matching values; both arrays are
     * addressed by the same index.
     */
    private String[] languages;
    private String[] unitsLang;
    /**
     * Index into both arrays. It starts at 0 unless restored from saved state, and the restore
     * default is -1 when the key is absent.
     */
    private int checkedLanguage;

    public WelcomeLangFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_lang, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setDefaultLanguage runs after this restore, so a restored index is replaced whenever the
        // current locale matches an entry.
        if (savedInstanceState != null) {
            checkedLanguage = savedInstanceState.getInt("checkedLanguage", -1); // Возвращение сохраненного значения
            Log.d("WELCOME_TAG", "onViewCreated: restored checkedLanguage = " + checkedLanguage);
        }
        tvLanguage = view.findViewById(R.id.textWelcomeLang);
        MaterialCardView cardLanguage = view.findViewById(R.id.cardWelcomeLang);
        // get units
        languages = getResources().getStringArray(R.array.languages_units_titles);
        unitsLang = getResources().getStringArray(R.array.languages_units_values);
        // set language from current locale
        setDefaultLanguage(languages);
        // card language click listener
        cardLanguage.setOnClickListener(v -> selectUnitLanguage(checkedLanguage, languages));
    }

    private void selectUnitLanguage(int checkedItem, String[] languages) {
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext());
        dialog.setTitle(getResources().getString(R.string.dialog_btn_choose));
        // The currently checked index is pre-selected in the dialog. Index 0 maps to en, 1 maps to
        // ru, and any other index falls back to en.
        dialog.setSingleChoiceItems(languages, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkedLanguage = which; // Сохранение выбранного значения
                Log.d("WELCOME_TAG", "selectUnitLanguage: checkedLanguage set to = " + checkedLanguage);
                String lang = "en";
                switch (which) {
                    case 0:
                        lang = "en";
                        break;

                    case 1:
                        lang = "ru";
                        break;
                }
                // Setting application locales changes the locale for the whole app. The index is
                // saved in onSaveInstanceState, so it is kept if the activity is recreated.
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang));
                // Обновление ресурсов для текущей активити
                Context context = updateResources(requireContext(), lang);
                // Обновление текста вида
                WelcomeLangFragment.this.languages = context.getResources().getStringArray(R.array.languages_units_titles);
                tvLanguage.setText(WelcomeLangFragment.this.languages[checkedLanguage]);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), null);
        dialog.create().show();
    }

    //    set default language in app
    private void setDefaultLanguage(String[] languages) {
        // The locale's string form is checked with contains, and the first matching entry wins.
        // For example, if an entry were en, a locale printed as en_US would select it. With no
        // match, checkedLanguage keeps its earlier value, which may be -1 after a restore.
        String locale = String.valueOf(getCurrentLocale());
        for (int i = 0; i < unitsLang.length; i++) {
            if (locale.contains(unitsLang[i])) {
                checkedLanguage = i;
                break;
            }
        }
        tvLanguage.setText(languages[checkedLanguage]);
    }

    //    get current system Locale
    private Locale getCurrentLocale() {
        // An empty app-specific list means the app follows the system, so the first locale of the
        // base configuration is used instead.
        LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
        if (locales.isEmpty()) {
            Configuration config = requireActivity().getBaseContext().getResources().getConfiguration();
            return ConfigurationCompat.getLocales(config).get(0);
        } else {
            return locales.get(0);
        }
    }

    //    is necessary to update the current view
    private Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);

        context = context.createConfigurationContext(config);
        return context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("checkedLanguage", checkedLanguage); // Сохранение текущего значения
        Log.v("WELCOME_TAG", "onSaveInstanceState = " + checkedLanguage);
    }

    /**
     * The bounds check covers a call made before the view exists, when unitsLang is null, and the
     * -1 restore default; both cases return en.
     */
    public String getSelectedLanguage() {
        if (unitsLang != null && checkedLanguage >= 0 && checkedLanguage < unitsLang.length) {
            return unitsLang[checkedLanguage];
        } else {
            return "en";
        }
    }


    @Override
    public boolean isDataValid() {
        return true;
    }
}
