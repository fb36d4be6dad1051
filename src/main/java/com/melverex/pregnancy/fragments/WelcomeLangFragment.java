/*
 * Shows the first welcome page, with the current app language and a card that opens an English or
 * Russian chooser. Confirming the chooser saves "language_display_key", sets the AppCompat
 * application locales, and reruns initUnitLanguage to refresh the label and the card handler. Next
 * derives the key again from the active locale and then stacks WelcomeNameFragment over
 * content_welcome.
 */
package com.melverex.pregnancy.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.LocaleManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.welcome_v2.WelcomeNameFragment;

import java.util.Locale;

public class WelcomeLangFragment extends Fragment {

    private TextView[] dots;
    private LinearLayout dotsLayout;
    private int numberPages = 3;

    private MaterialCardView cardLang;
    private TextView textLanguage;
    private ImageView imageLang;
    /**
     * Position read from the chooser list when OK is pressed. Position 0 maps to "en" and 1 to
     * "ru".
     */
    private int selectedUnitLanguages;

    private MaterialButton btnNext;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    public WelcomeLangFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_welcome_lang, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mEditor = mSharedPreferences.edit();

        imageLang = (ImageView) view.findViewById(R.id.imageWelcomeLang);
        textLanguage = (TextView) view.findViewById(R.id.tvWelcomeLanguage);
        cardLang = (MaterialCardView) view.findViewById(R.id.cardWelcomeLanguage);

        btnNext = (MaterialButton) view.findViewById(R.id.btnWelcomeLangNext);

        dotsLayout = (LinearLayout) view.findViewById(R.id.llWelcomeDots);
        // Index 0 highlights the first of the three dots.
        addBottomDots(0);

        initUnitLanguage();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LocaleListCompat localeListCompat = AppCompatDelegate.getApplicationLocales();

                    // Application locales take priority. When none are set, the first system
                    // locale is used.
                    @SuppressLint("RestrictedApi") Locale currentLocale = localeListCompat.isEmpty()
                            ? LocaleManagerCompat.getSystemLocales(getActivity()).get(0)
                            : localeListCompat.get(0);

                    // Matching is by substring of the locale's string form, such as "ru_RU". The
                    // "ru" check runs after the "en" check, so it overwrites when both match, and
                    // a string matching neither leaves the preference untouched.
                    String checkLang = String.valueOf(currentLocale);

                    if (checkLang.contains("en")) {
                        mEditor.putString("language_display_key", "en").apply();
                    }

                    if (checkLang.contains("ru")) {
                        mEditor.putString("language_display_key", "ru").apply();
                    }

                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                }

                // Navigation runs outside the try block, so it proceeds even when reading the
                // locale failed.
                WelcomeNameFragment welcomeNameFragment = new WelcomeNameFragment();
                if (getActivity() != null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Uses add rather than replace, so this fragment stays underneath. The
                    // back-stack entry lets back return to it.
                    fragmentTransaction.add(R.id.content_welcome, welcomeNameFragment, "Welcome_Name_Fragment");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
    }

    private void initUnitLanguage() {
        int initPositionSelectedItem = 0;

        LocaleListCompat localeListCompat = AppCompatDelegate.getApplicationLocales();

        // Falls back to the first locale of the activity's base configuration. Anything that is
        // not "en" or "ru" is shown as English at position 0.
        @SuppressLint("RestrictedApi") Locale currentLocale = localeListCompat.isEmpty()
                ? ConfigurationCompat.getLocales(getActivity().getBaseContext().getResources().getConfiguration()).get(0)
                : localeListCompat.get(0);

        String checkLang = String.valueOf(currentLocale);

        if (checkLang.contains("en")) {
            textLanguage.setText(getResources().getString(R.string.lang_english));
            initPositionSelectedItem = 0;
        } else if (checkLang.contains("ru")) {
            textLanguage.setText(getResources().getString(R.string.lang_russian));
            initPositionSelectedItem = 1;
        } else {
            textLanguage.setText(getResources().getString(R.string.lang_english));
            initPositionSelectedItem = 0;
        }

        // Copied into an effectively final local so the anonymous listener can capture it. Each
        // call replaces the card's click listener with one holding the fresh position.
        int finalUnitLangPosition = initPositionSelectedItem;

        cardLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectUnitLanguages(finalUnitLangPosition);
            }
        });
    }

    private void selectUnitLanguages(int language) {
        String[] units = getResources().getStringArray(R.array.languages_units_titles);
        int checkedItem = language;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.dialog_btn_choose));
        selectedUnitLanguages = checkedItem;
        // The click listener is empty, because the chosen row is read from the list view only when
        // OK is pressed.
        builder.setSingleChoiceItems(units, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog dialog1 = (AlertDialog) dialog;
                selectedUnitLanguages = dialog1.getListView().getCheckedItemPosition();

                // Defaults to "en", so a position other than 0 or 1 applies English without
                // writing the preference.
                String langCode = "en";
                if (selectedUnitLanguages == 0) {
                    mEditor.putString("language_display_key", "en").apply();
                    langCode = "en";
                }
                if (selectedUnitLanguages == 1) {
                    mEditor.putString("language_display_key", "ru").apply();
                    langCode = "ru";
                }
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(langCode));
                initUnitLanguage();
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void addBottomDots(int currentPage) {
        dots = new TextView[numberPages];

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getContext());
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(ContextCompat.getColor(getContext(), R.color.red100));
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(ContextCompat.getColor(getContext(), R.color.myColorAccent));
    }
}
