/*
 * Runs a three-page onboarding flow in a ViewPager2: a language picker, a name entry and a
 * period-date page. Swiping is turned off, so pages change only through the Next button or a back
 * press. Each Next click first reads the current page's value from its fragment and writes it to
 * the default SharedPreferences; on the last page it then finishes onboarding and opens
 * MainActivity. The Next button's enabled state, label and an overlay view follow the page's
 * OnboardingPageValdation check, refreshed whenever a page is selected and also through the public
 * updateNextButtonState.
 */
package com.melverex.pregnancy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.melverex.pregnancy.fragments.welcome.WelcomeDueDateFragment;
import com.melverex.pregnancy.fragments.welcome.WelcomeLangFragment;
import com.melverex.pregnancy.fragments.welcome.WelcomeNameFragment;
import com.melverex.pregnancy.interfaces.welcome.OnboardingPageValdation;
import com.melverex.pregnancy.utils.Utils;

public class OnBoardingActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    private MaterialButton btnNext;
    /**
     * View stacked over the Next button and shown only while the page's data is invalid, so taps
     * on the disabled button land on it and can show a hint.
     */
    private View btnInvisible;
    private LinearLayout layoutDots;
    /**
     * Page count shared by the adapter, the dot row and the last-page check in the Next handler;
     * the handlers also hard-code page indexes 0, 1 and 2.
     */
    private static final int NUM_PAGES = 3;
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        viewPager = findViewById(R.id.viewPagerWelcome);
        btnNext = findViewById(R.id.btnWelcomeNext);
        btnInvisible = findViewById(R.id.viewInvisibleBtnWelcome);
        layoutDots = findViewById(R.id.layoutDots);

        OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // The first dot row is drawn for the current page after a short delay. Every later page change
        // redraws it from onPageSelected.
        viewPager.postDelayed(() -> addDots(viewPager.getCurrentItem()), 100);

        // Default disable change pages via scrolling
        viewPager.setUserInputEnabled(false);

        // Initial state for the Next button
        updateNextButtonState();

        // Saves the value of the page being left before advancing. Fragments are found by the "f"
        // + position tag that FragmentStateAdapter gives them, and a save is skipped if no
        // fragment is found or it is of another type.
        btnNext.setOnClickListener(v -> {
            int currentPosition = viewPager.getCurrentItem();

            // Save locale
            if (currentPosition == 0) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
                if (fragment instanceof WelcomeLangFragment) {
                    String localeSelected = ((WelcomeLangFragment) fragment).getSelectedLanguage();
                    Log.d("WELCOME_TAG", "localeSelected " + localeSelected);
                    saveLocaleToPreferences(localeSelected);
                }
            }

            // Save userName
            if (currentPosition == 1) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
                if (fragment instanceof WelcomeNameFragment) {
                    String userName = ((WelcomeNameFragment) fragment).getUserName();
                    Log.v("WELCOME_TAG", "userName is " + userName);
                    saveUserNameToPreferences(userName);
                }
            }

            // Save first day of period
            if (currentPosition == 2) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
                if (fragment instanceof WelcomeDueDateFragment) {
                    long time = ((WelcomeDueDateFragment) fragment).getTimeMenses();
                    Log.v("WELCOME_TAG", "timeMenses " + time + "|" + Utils.getDateAndTime(time));
                    saveMensesTimeToPreferences(time);
                }
            }

            // Switch for the next screen or finish the onboarding process
            if (currentPosition < NUM_PAGES - 1) {
                viewPager.setCurrentItem(currentPosition + 1);
            } else {
                finishOnBoarding();
            }
        });

        // Set the invisible button to the front
        btnInvisible.bringToFront();

        // Add listeners for changing pages
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Re-evaluates validity for the newly selected page, because the button state left
                // by the previous page does not apply to it.
                addDots(position);

                updateNextButtonState();
            }
        });

        // Back press
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                int currentPosition = viewPager.getCurrentItem();
                // On the first page, back closes the activity without writing the first-launch
                // flag, so onboarding is not marked complete.
                if (currentPosition > 0) {
                    viewPager.setCurrentItem(currentPosition - 1);
                } else {
                    finish();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);
    }


    /**
     * Valid data enables the button at full opacity, hides the overlay and labels it "done" on
     * position 2. Invalid data disables it, dims it to half opacity and shows the overlay. If the
     * fragment is missing or does not implement OnboardingPageValdation, nothing changes.
     */
    public void updateNextButtonState() {
        int currentPosition = viewPager.getCurrentItem();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
        if (fragment instanceof OnboardingPageValdation) {
            boolean isDataValid = ((OnboardingPageValdation) fragment).isDataValid();

            if (isDataValid) {
                if (currentPosition == 2) {
                    btnNext.setText(getString(R.string.dialog_btn_done));
                } else {
                    btnNext.setText(getString(R.string.dialog_btn_next));
                }

                btnNext.setEnabled(true);
                btnNext.setAlpha(1f);
                btnInvisible.setVisibility(View.INVISIBLE);
            } else {
                btnNext.setText(getString(R.string.dialog_btn_next));

                btnNext.setEnabled(false);
                btnNext.setAlpha(0.5f);
                btnInvisible.setVisibility(View.VISIBLE);

                // The listener keeps currentPosition and fragment from this call and acts only on
                // position 2, where it tries to focus the date page's checkbox and shows the
                // accept_agreement message.
                btnInvisible.setOnClickListener(v -> {
                    if (!btnNext.isEnabled() && currentPosition == 2) {
                        if (fragment instanceof WelcomeDueDateFragment) {
                            try {
                                ((WelcomeDueDateFragment) fragment).focusOnCheckBox();
                            } catch (Exception e) {
                                Log.e("APP_ERROR", e.getMessage());
                            }
                        }

                        Snackbar.make(v, getString(R.string.accept_agreement),
                                Snackbar.LENGTH_LONG).show();
                    }
                });
            }
        }
    }


    /**
     * These savers write "language_display_key", "username" and "firstDOP" with apply(), which
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    private void saveLocaleToPreferences(String localeSelected) {
        mSharedPreferences.edit().putString("language_display_key", localeSelected).apply();
    }

    private void saveUserNameToPreferences(String userName) {
        mSharedPreferences.edit().putString("username", userName).apply();
    }

    private void saveMensesTimeToPreferences(long timeMenses) {
        mSharedPreferences.edit().putLong("firstDOP", timeMenses).apply();
    }

    /**
     * Changes only the enabled flag; label, alpha and overlay stay as updateNextButtonState left
     * them.
     */
    public void setNextButtonEnabled(boolean enabled) {
        btnNext.setEnabled(enabled);
    }


    /**
     * Rebuilds the dot row from scratch on each call: three half-transparent bullet TextViews,
     * with the one at currentPage made solid black. currentPage must be within 0..NUM_PAGES-1, or
     * the array index throws.
     */
    private void addDots(int currentPage) {
        TextView[] dots = new TextView[NUM_PAGES];
        layoutDots.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));  // HTML entity for a bullet point
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.argb(127, 0, 0, 0));  // Black with 50% transparency
            layoutDots.addView(dots[i]);
        }

        dots[currentPage].setTextColor(Color.BLACK);
    }


    /**
     * Writes "IsFirstTimeLaunch" and "Premium" as false in one apply() before starting
     * MainActivity. finish() removes this activity, so back from MainActivity does not return
     * here.
     */
    private void finishOnBoarding() {
        // Mark onBoarding as completed
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("Premium", false);
        editor.putBoolean("IsFirstTimeLaunch", false);
        editor.apply();

        btnNext.setText(getString(R.string.wait_));

        // Launch main activity
        Intent i = new Intent(OnBoardingActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }


    /**
     * Maps position 0 to the language page, 1 to the name page and 2 to the date page. The pager
     * asks only for positions below getItemCount, which is NUM_PAGES.
     */
    private static class OnboardingPagerAdapter extends FragmentStateAdapter {

        public OnboardingPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new WelcomeLangFragment();
                case 1:
                    return new WelcomeNameFragment();
                case 2:
                    return new WelcomeDueDateFragment();
                default:
                    throw new IllegalArgumentException("Invalid position: " + position);
            }
        }

        @Override
        public int getItemCount() {
            return NUM_PAGES;
        }
    }
}
