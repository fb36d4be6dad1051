/*
 * Runs the first-launch onboarding: a navigation host steps through the welcome screens, and a
 * shared Next button reads each screen's input into fields. After the greeting and personalize
 * screens, the view model's j() value either navigates on or opens a cycle sheet that ends the
 * flow with a 28-day cycle. Otherwise the cycle and date screens supply a cycle length and an LMP
 * date, and a summary sheet shows weeks, due date and conception estimate. Confirming either sheet
 * writes greeting, name, region code, a cycle length and a start date to default
 * SharedPreferences, starts MainActivity and finishes this activity.
 */
package com.melverex.pregnancy;


import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.melverex.pregnancy.fragments.welcome.WelcomeCycleFragment;
import com.melverex.pregnancy.fragments.welcome.WelcomeDateFragment;
import com.melverex.pregnancy.fragments.welcome.WelcomeGreetingFragment;
import com.melverex.pregnancy.fragments.welcome.WelcomeOptionFragment;
import com.melverex.pregnancy.fragments.welcome.WelcomePersonalizeFragment;

import h5.OnboardingViewModel;
import i5.DateUtils;

import java.util.Calendar;

public class OnBoarding extends BaseSplitActivity {

    /**
     * Host of the onboarding graph. Each Next press queries its child fragment manager to find the
     * screen on show.
     */
    private NavHostFragment navHostFragment;
    private NavController navController;
    private LinearLayout progressDots;
    private MaterialButton nextButton;

    private OnboardingViewModel onboardingViewModel;
    /**
     * Values gathered across screens and held in fields until a sheet's confirm button passes them
     * to saveAndLaunchMain.
     */
    private String greeting, username, userWho;
    /**
     * Read from the cycle and date screens and used by showLmpSheet. The default-cycle path
     * ignores both and saves 28 days and yesterday's date instead.
     */
    private int cycleLength;
    private long lmpMillis;

    /**
     * Last sheet created, kept so onDestroy can dismiss it.
     */
    private BottomSheetDialog bottomSheet;
    private SharedPreferences sharedPreferences;

    /**
     * Full opacity when enabled and half when disabled, so the state is visible as well as
     * enforced.
     */
    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        setSupportActionBar(findViewById(R.id.onboard_toolbar));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        onboardingViewModel = new ViewModelProvider(this).get(OnboardingViewModel.class);

        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_onboarding);
        navController   = navHostFragment.getNavController();
        NavigationUI.setupActionBarWithNavController(this, navController);

        // progressDots must be assigned before the listener is added, because the navigation
        // library calls a new listener at once for the current destination.
        progressDots = findViewById(R.id.progress_dots);
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            int idx = -1;
            int id  = destination.getId();
            // Maps the five welcome destinations to dot positions 0 to 4. Any other destination,
            // such as welcomeFragmentE, leaves the dots as they were.
            if      (id == R.id.welcomeFragmentA) idx = 0;
            else if (id == R.id.welcomeFragmentB) idx = 1;
            else if (id == R.id.welcomeFragmentC) idx = 2;
            else if (id == R.id.welcomeFragmentC1) idx = 3;
            else if (id == R.id.welcomeFragmentD) idx = 4;
            if (idx != -1) {
                updateProgressDots(idx);
            }
        });

        nextButton = findViewById(R.id.next_button);
        setupNextButton();
    }

    private void setupNextButton() {
        nextButton.setOnClickListener(view -> onNextClicked(view));
    }

    private void showLmpSheet() {
        // Copies are taken when the sheet opens, so the figures shown stay fixed. The confirm
        // button still reads the fields at click time.
        final long confirmedLmpMillis = lmpMillis;
        final int confirmedCycleLength = cycleLength;
        bottomSheet = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_pregnancy, null);
        bottomSheet.setContentView(sheetView);

        // Material's sheet container. Forcing STATE_EXPANDED shows the whole summary without
        // dragging, and the null check skips this if the view is absent.
        View designSheet = bottomSheet.findViewById(R.id.design_bottom_sheet);
        if (designSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(designSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        bottomSheet.show();

        TextView sheetNumberOfWeeks = sheetView.findViewById(R.id.sheetNumberOfWeeks);
        TextView sheetTitleWeek = sheetView.findViewById(R.id.sheetTitleWeek);
        TextView sheetItemSize = sheetView.findViewById(R.id.sheetItemSize);
        ImageView imageViewSheet = sheetView.findViewById(R.id.imageViewSheet);
        TextView dueDateValue = sheetView.findViewById(R.id.dueDateValue);
        TextView sheetConceptionTitle = sheetView.findViewById(R.id.sheetConceptionTitle);
        TextView sheetConceptionDate = sheetView.findViewById(R.id.sheetConceptionDate);

        int weeksLmp = (int) DateUtils.pregnancyWeek(confirmedLmpMillis);
        String fullPregnancyLength = DateUtils.gestationalAgeToNow(navHostFragment.requireContext(), confirmedLmpMillis);
        // An empty age string is shown as 0.
        sheetNumberOfWeeks.setText(fullPregnancyLength.isEmpty() ? "0" : fullPregnancyLength);
        int weeksLeftOver = weeksLmp;
        // Weeks below 4 take the complete_week string; 4 and over take complete_weeks.
        String labelWeek = (weeksLeftOver < 4)
                ? getResources().getString(R.string.complete_week)
                : getResources().getString(R.string.complete_weeks);
        sheetTitleWeek.setText(labelWeek);

        String[] itemSizesSheet = getResources().getStringArray(R.array.item_sizes);
        // The index wraps by the array length, e.g. week 45 with 40 sizes picks entry 5. The first
        // letter is then lower-cased.
        String rawItem = itemSizesSheet[weeksLeftOver % itemSizesSheet.length];
        String pluralItem = rawItem.substring(0, 1).toLowerCase() + rawItem.substring(1);
        sheetItemSize.setText(pluralItem);

        TypedArray typedArrayImagesSheet = getResources().obtainTypedArray(R.array.item_images);
        // Image for the week from the item_images typed array, or -1 if the entry is not a
        // resource. Caching is off both in memory and on disk.
        RequestBuilder<Drawable> reqSheet = Glide.with(this).load(typedArrayImagesSheet.getResourceId(weeksLeftOver, -1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerInside().placeholder(R.color.placeholder);
        reqSheet.into(imageViewSheet);
        // Recycled only after the resource id has been read; the array must not be used after
        // this.
        typedArrayImagesSheet.recycle();

        Calendar calDue = Calendar.getInstance();
        calDue.setTimeInMillis(confirmedLmpMillis);
        // Due date = LMP + cycleLength + 252 days. A 28-day cycle gives 280 days; a 32-day cycle
        // gives 284.
        calDue.add(Calendar.DAY_OF_MONTH, confirmedCycleLength + 252);
        dueDateValue.setText(DateUtils.formatLongDate(calDue.getTimeInMillis()));

        Calendar calConception = (Calendar) calDue.clone();
        // Conception estimate = due − 266 days, which is LMP + cycleLength − 14. For a 28-day
        // cycle that is LMP + 14.
        calConception.add(Calendar.DAY_OF_MONTH, -266);
        int weeksConception = (int) DateUtils.pregnancyWeek(calConception.getTimeInMillis());
        // Conception weeks below 9 use roughly_weeks_pregnant; 9 and over use the _oneOf variant.
        String conceptionWeekLabel = (weeksConception < 9)
                ? getResources().getString(R.string.roughly_weeks_pregnant)
                : getResources().getString(R.string.roughly_weeks_pregnant_oneOf);
        sheetConceptionTitle.setText(conceptionWeekLabel);

        String fullConCeptionLength = DateUtils.gestationalAgeToNow(navHostFragment.requireContext(), calConception.getTimeInMillis());
        sheetConceptionDate.setText(fullConCeptionLength.isEmpty() ? "0" : fullConCeptionLength);

        MaterialButton continueBstSheet = sheetView.findViewById(R.id.continueBstSheet);
        continueBstSheet.setOnClickListener(v -> {
            onLmpConfirmed(continueBstSheet, v);
        });
    }

    /**
     * Opened when premium is false after the personalize screen. Its button ends onboarding at
     * once with default cycle values.
     */
    private void showCycleSheet() {
        bottomSheet = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_cycle, null);
        bottomSheet.setContentView(view);
        bottomSheet.show();

        MaterialButton buttonCycle = view.findViewById(R.id.buttonCycle);
        buttonCycle.setOnClickListener(v -> onDefaultCycleConfirmed(buttonCycle, v));
    }

    private void onNextClicked(View view) {

            NavDestination dest = navController.getCurrentDestination();
            // The screen on show is taken as the first child fragment of the nav host. The
            // instanceof checks below ignore the press if it is not the type expected for the
            // destination.
            Fragment current = navHostFragment
                    .getChildFragmentManager()
                    .getFragments()
                    .get(0);
            if (dest == null || current == null) return;

            switch (dest.getId()) {
                case R.id.welcomeFragmentA:
                    if (current instanceof WelcomeGreetingFragment) {
                        // A null locale skips the view model update but still moves on to the next
                        // screen.
                        greeting = ((WelcomeGreetingFragment) current).getCheckedLocale();
                        if (greeting != null) {
                            onboardingViewModel.m(greeting);
                        }
                        navController.navigate(R.id.action_welcomeFragmentA_to_welcomeFragmentB);
                    }
                    break;

                case R.id.welcomeFragmentB:
                    if (current instanceof WelcomePersonalizeFragment) {
                        WelcomePersonalizeFragment pf = (WelcomePersonalizeFragment) current;
                        username = pf.getNameInput();
                        // Only a non-empty name reaches the view model. The field keeps whatever
                        // was read, including an empty string.
                        if (username != null && !username.isEmpty()) {
                            onboardingViewModel.n(username);
                        }
                        userWho = pf.getSelectedRegionCode();
                        // The view model's j() value picks the branch: true navigates to
                        // welcomeFragmentE, false opens the default-cycle sheet.
                        boolean premium = onboardingViewModel.j().getValue();
                        if (premium) {
                            navController.navigate(R.id.action_welcomeFragmentB_to_welcomeFragmentE);
                        } else {
                            showCycleSheet();
                        }
                    }
                    break;

                case R.id.welcomeFragmentC:
                    if (current instanceof WelcomeOptionFragment) {
                        navController.navigate(R.id.action_welcomeFragmentC_to_welcomeFragmentC1);
                    }
                    break;

                case R.id.welcomeFragmentC1:
                    if (current instanceof WelcomeCycleFragment) {
                        cycleLength = ((WelcomeCycleFragment) current).getCycleLength();
                        Bundle cargs = new Bundle();
                        // Hands the chosen length to the date screen under the key selectedCycle.
                        cargs.putInt("selectedCycle", cycleLength);
                        navController.navigate(R.id.action_welcomeFragmentC1_to_welcomeFragmentD, cargs);
                    }
                    break;

                case R.id.welcomeFragmentD:
                    if (current instanceof WelcomeDateFragment) {
                        // The date screen's getMinDate value becomes the LMP that the summary
                        // sheet and onLmpConfirmed use.
                        lmpMillis = ((WelcomeDateFragment) current).getMinDate();
                        showLmpSheet();
                    }
                    break;

                default:
                    break;
            }
    }

    /**
     * Finishes onboarding with a 28-day cycle and, as firstDOP, the day before the calendar that
     * DateUtils.startOfDay returns for now.
     */
    private void onDefaultCycleConfirmed(MaterialButton btn, View view) {

        btn.setText(getResources().getString(R.string.done));

        Calendar calendar = Calendar.getInstance();
        Calendar mainCalendar = DateUtils.startOfDay(calendar);
        mainCalendar.add(Calendar.DATE,-1);

        long endDate = mainCalendar.getTimeInMillis();

        saveAndLaunchMain(
                greeting,
                username,
                userWho,
                28,
                endDate
        );

    }

    private void onLmpConfirmed(MaterialButton btn, View view) {

        // The cycle length and LMP passed on are the field values at the moment of the click.
        btn.setText(getResources().getString(R.string.done));

        saveAndLaunchMain(
                greeting,
                username,
                userWho,
                cycleLength,
                lmpMillis
        );

    }

    /**
     * Rebuilds all five dots on each call. The dot at selected is black and the rest gray, so an
     * index outside 0 to 4 leaves every dot gray.
     */
    private void updateProgressDots(int selected) {
        progressDots.removeAllViews();
        for (int i = 0; i < 5; i++) {
            TextView dot = new TextView(this);
            // HTML bullet character at 35sp with 2px side margins.
            dot.setText(Html.fromHtml("&#8226;"));
            dot.setTextSize(35);
            dot.setTextColor(i == selected ? Color.BLACK : Color.GRAY);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(2, 0, 2, 0);
            dot.setLayoutParams(lp);
            progressDots.addView(dot);
        }
    }

    private void saveAndLaunchMain(
            String greeting,
            String username,
            String userWho,
            int cycleLength,
            long lmpMillis
    ) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Premium is written as false on both paths that reach here. The week-display, weight and
        // height keys get fixed starting values.
        editor.putBoolean("Premium", false);
        // IsFirstTimeLaunch false records that onboarding has been completed.
        editor.putBoolean("IsFirstTimeLaunch", false);
        editor.putString("language_display_key", greeting);
        editor.putString("username", username);
        editor.putString("userwho", userWho);
        editor.putInt("user_cycle", cycleLength);
        editor.putLong("firstDOP", lmpMillis);
        editor.putString("weeks_display_key", "full");
        editor.putString("weight_key", "kg");
        editor.putString("height_key", "m");

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // MainActivity can read them right away.
        editor.apply();

        startActivity(new Intent(this, MainActivity.class));
        // finish removes onboarding from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow steps back through the onboarding graph, falling back to the default
        // behaviour when the graph is at its start.
        return navController.navigateUp() ||
                super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a sheet still on screen so its dialog window is not left attached to the
        // destroyed activity.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void navigateToSplash() {
        // Restarts at SplashActivity and drops this activity from the back stack.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
