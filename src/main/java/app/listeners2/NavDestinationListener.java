/*
 * Restyles the onboarding activity each time navigation reaches a new destination. It sets the
 * window and app bar background, the visibility of the app bar and next button, the back arrow and
 * the scrolling behavior, clears view-model answers that belong to later pages, and enables the
 * next button only when the current page's answer exists. Together with ValidityObserver it keeps
 * the next button in step with the view-model: this class sets the state on entering a page, and
 * the observer updates it while the page stays open.
 */
package app.listeners2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.melverex.pregnancy.OnBoarding2;
import com.melverex.pregnancy.R;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    public final OnBoarding2 onBoarding;

    public NavDestinationListener(OnBoarding2 onBoarding) {
        this.onBoarding = onBoarding;
    }

    @Override
    public final void onDestinationChanged(
            NavController controller, NavDestination destination, Bundle arguments) {
        OnBoarding2 onBoarding = this.onBoarding;
        int __ = OnBoarding2.INITIAL_STEP;
        int itemId = destination.getId();
        boolean isWelcome = itemId == R.id.welcomeGreetingV2Fragment;
        boolean isCountry =
                itemId == R.id.welcomeChoiceFragment;
        // The back arrow is hidden only on the greeting and choice pages.
        boolean shouldShowBack = !isWelcome && !isCountry;
        // Three pages (greeting, info and permissions) get the layered gradient background and a
        // transparent app bar; the others get the backgrounds kept on the activity.
        boolean isDecorationVisible =
                isWelcome || itemId == R.id.welcomeInfoFragment || itemId == R.id.welcomePermissionsFragment;
        if (isDecorationVisible) {
            GradientDrawable topGradient =
                    new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {-2558979, -1547, -137755});
            GradientDrawable leftInset =
                    new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[] {-2131628547, 16777215, 1090381285});
            LayerDrawable composite = new LayerDrawable(new Drawable[] {topGradient, leftInset});
            onBoarding.getWindow().setBackgroundDrawable(composite);
            onBoarding.appBar.setBackgroundColor(0);
            onBoarding.appBar.setStatusBarForeground(null);
        } else {
            onBoarding.getWindow().setBackgroundDrawable(onBoarding.windowBackground);
            onBoarding.appBar.setBackground(onBoarding.appBarBackground);
            onBoarding.appBar.setStatusBarForeground(onBoarding.statusBarForeground);
        }
        // On the greeting page the app bar is removed from layout, and the scrolling behavior is
        // cleared below, so the content no longer reserves room for the bar.
        if (isWelcome) {
            onBoarding.appBar.setVisibility(View.GONE);
        } else {
            onBoarding.appBar.setVisibility(View.VISIBLE);
        }
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams)
                        onBoarding.findViewById(R.id.appNavHostFragment).getLayoutParams();
        if (isWelcome) {
            params.setBehavior(null);
        } else {
            params.setBehavior(onBoarding.scrollingBehavior);
        }
        // The icon is set only when the back arrow is shown; on the greeting and choice pages the
        // up arrow is turned off below instead.
        if (shouldShowBack) {
            onBoarding.toolbar.setNavigationIcon(
                    isDecorationVisible ? R.drawable.ic_back_decorated : R.drawable.ic_back);
        }
        if (onBoarding.getSupportActionBar() != null) {
            onBoarding.getSupportActionBar().setDisplayHomeAsUpEnabled(shouldShowBack);
        }
        onBoarding.nextButton.setVisibility(isWelcome ? View.GONE : View.VISIBLE);
        if (itemId == R.id.welcomePermissionsFragment) {
            onBoarding.nextButton.setText(R.string.onboarding_finish);
        } else {
            onBoarding.nextButton.setText(R.string.next);
        }

        // THAT WAY FORM-STATES RESET, WHEN YOU REENTER A PAGE
        if (isCountry
                || itemId == R.id.welcomeNameFragment
                || itemId == R.id.welcomeInfoFragment) {
            // The reset is tiered: choice, name and info pages clear all four answers, the method
            // page keeps dayIndex, and the cycle page keeps dayIndex and weekCount. Every page
            // keeps pregnancyState.
            onBoarding.viewModel.dayIndex.setValue(null);
            onBoarding.viewModel.weekCount.setValue(null);
            onBoarding.viewModel.babyName.setValue(null);
            onBoarding.viewModel.timestamp.setValue(null);
        } else if (itemId == R.id.welcomeMethodFragment) {
            onBoarding.viewModel.weekCount.setValue(null);
            onBoarding.viewModel.babyName.setValue(null);
            onBoarding.viewModel.timestamp.setValue(null);
        } else if (itemId == R.id.welcomeCycleV2Fragment) {
            onBoarding.viewModel.babyName.setValue(null);
            onBoarding.viewModel.timestamp.setValue(null);
        }

        // ENABLE BUTTON, ONLY IF CURRENT PAGE FORM IS VALID
        if (isCountry) {
            onBoarding.setNextEnabled(onBoarding.viewModel.pregnancyState.getValue() != null);
        } else if (itemId == R.id.welcomeMethodFragment) {
            onBoarding.setNextEnabled(onBoarding.viewModel.dayIndex.getValue() != null);
        } else if (itemId == R.id.welcomeCalendarV2Fragment) {
            onBoarding.setNextEnabled(onBoarding.viewModel.babyName.getValue() != null);
        } else {
            // Every other page, including ones just reset, starts with the next button enabled.
            onBoarding.setNextEnabled(true);
        }
    }
}
