/*
 * Runs a pregnancy onboarding flow: a navigation host shows the steps, and the next button is
 * enabled or dimmed through setNextEnabled while three view-model values are watched by indexed
 * observers. showResultScreen then hides the step UI and greets the user by nickname when one is
 * set. It also starts the heartbeat bloom animation and drives a 0–100 count animator whose
 * listeners get five step messages chosen by pregnancy state. The fields set there, countAnimator
 * and subtitleView, together with pendingRunnable, are what onDestroy tears down, so anything new
 * started on the result screen should be kept in a field and stopped there too.
 */
package com.melverex.pregnancy;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import app.state.PregnancyViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.views.HeartbeatBloomProgress;

import animation.BloomUpdateListener;

import app.listeners2.HeartbeatAnimationListener;
import app.listeners2.HeartbeatEndListener;
import app.listeners2.NavDestinationListener;
import app.listeners2.NoOpBackCallback;
import app.listeners2.OnBoardingCallbacks;
import app.listeners2.ValidityObserver;

import app.buttons.NextButtonListener;

import callbacks.OnBoardingListener;

import app.dispatch2.MixedRunnableDispatcher;

public class OnBoarding2 extends BaseSplitActivity implements OnBoardingListener {

    public static final int INITIAL_STEP = 0;

    public NavController navController;
    public final AppBarLayout.ScrollingViewBehavior scrollingBehavior = new AppBarLayout.ScrollingViewBehavior();
    public SharedPreferences prefs;
    public MaterialToolbar toolbar;
    public View resultView;
    public MaterialButton nextButton;
    public PregnancyViewModel viewModel;
    public NoOpBackCallback backCallback;
    public AppBarLayout appBar;
    public Drawable appBarBackground;
    public Drawable statusBarForeground;
    public ValueAnimator countAnimator;
    public TextView subtitleView;
    public MixedRunnableDispatcher pendingRunnable;
    public Drawable windowBackground;
    /**
     * Registered when the activity is constructed because result launchers must be registered
     * before the activity reaches STARTED; permission results go to an OnBoardingCallbacks bound
     * to this activity.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new OnBoardingCallbacks(this));

    public OnBoarding2() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView so the window is edge to edge from the
        // first frame; the bottom toolbar gets window insets through the listener set further
        // down.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding2);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        viewModel = new ViewModelProvider(this).get(PregnancyViewModel.class);

        // The cast and getNavController assume the layout contains a NavHostFragment with this id.
        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        navController = navHost.getNavController();

        nextButton = findViewById(R.id.next_button);
        resultView = findViewById(R.id.result_view);

        appBar = findViewById(R.id.app_bar);
        appBarBackground = appBar.getBackground();
        statusBarForeground = appBar.getStatusBarForeground();
        // Captured before any screen changes so that showResultScreen can put the same decor
        // background back.
        windowBackground = getWindow().getDecorView().getBackground();

        View bottomToolbar = findViewById(R.id.bottom_toolbar);

        ViewCompat.setOnApplyWindowInsetsListener(bottomToolbar, new OnBoardingCallbacks(this));

        // Starts disabled so back presses follow normal navigation during the steps;
        // showResultScreen enables it, and from then on back presses go to this callback.
        backCallback = new NoOpBackCallback(false);
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        navController.addOnDestinationChangedListener(new NavDestinationListener(this));

        // Each observer is tied to this activity's lifecycle and gets a distinct index, 0 to 2,
        // one per observed value.
        viewModel.pregnancyState.observe(this, new ValidityObserver(this, 0));
        viewModel.dayIndex.observe(this, new ValidityObserver(this, 1));
        viewModel.babyName.observe(this, new ValidityObserver(this, 2));

        nextButton.setOnClickListener(new NextButtonListener(this, 15));
    }

    @Override
    public final void onDestroy() {
        // cancel() also reports an end to HeartbeatEndListener, so that listener can still run
        // here; clearing the field drops the references its listeners hold to the result views.
        if (countAnimator != null) {
            countAnimator.cancel();
            countAnimator = null;
        }
        HeartbeatBloomProgress progress = findViewById(R.id.heartbeat_progress);
        if (progress != null) {
            progress.stopAnimation();
        }
        if (subtitleView != null) {
            subtitleView.animate().cancel();
        }
        // Any runnable stored in pendingRunnable must be posted on the heartbeat title view,
        // because that is the only queue it is removed from here.
        if (pendingRunnable != null) {
            View titleView = findViewById(R.id.heartbeat_title);
            if (titleView != null) {
                titleView.removeCallbacks(pendingRunnable);
            }
            pendingRunnable = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Lets the nav graph pop a step first; the default up handling runs only when there is
        // nothing left to pop.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    public final void showResultScreen() {
        // From here back presses go to backCallback instead of the navigation stack, and the step
        // UI is swapped for the result view.
        backCallback.setEnabled(true);
        nextButton.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        findViewById(R.id.content_container).setVisibility(View.GONE);
        appBar.setVisibility(View.GONE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        }

        // Restores the decor background captured in onCreate.
        getWindow().setBackgroundDrawable(windowBackground);
        HeartbeatBloomProgress progress = findViewById(R.id.heartbeat_progress);
        TextView title = findViewById(R.id.heartbeat_title);
        subtitleView = findViewById(R.id.heartbeat_subtitle);
        TextView welcome = findViewById(R.id.result_welcome_text);
        String name = viewModel.getNickname();
        // A null, empty or whitespace-only nickname such as "  " trims to empty and falls back to
        // the unnamed welcome string.
        boolean hasName = name != null && !name.trim().isEmpty();

        if (hasName) {
            welcome.setText(getString(R.string.result_welcome_named, name));
        } else {
            welcome.setText(R.string.result_welcome);
        }
        // Start the heartbeat animation unless it is already running
        ValueAnimator bloomAnimator = progress.animator;
        if (bloomAnimator == null || !bloomAnimator.isRunning()) {
            // Both times start equal, so the first particle interval is measured from the moment
            // the animation starts.
            progress.startTime = System.currentTimeMillis();
            progress.lastParticleTime = progress.startTime;
            progress.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            // One cycle lasts 1,000,000 ms (about 16.7 minutes) and repeats forever, so the 0–1
            // fraction advances slowly and linearly; onDestroy calls stopAnimation on this view.
            progress.animator.setDuration(1000000L);
            progress.animator.setRepeatCount(ValueAnimator.INFINITE);
            progress.animator.setInterpolator(new LinearInterpolator());
            progress.animator.addUpdateListener(new BloomUpdateListener(progress, 2));
            progress.animator.start();
            progress.running = true;
            progress.handler.post(progress.updateTask);
        }
        int[] messages = viewModel.isPregnant()
                ? new int[]{R.string.result_pregnant_step_1, R.string.result_pregnant_step_2, R.string.result_pregnant_step_3, R.string.result_pregnant_step_4, R.string.result_pregnant_step_5}
                : new int[]{R.string.result_not_pregnant_step_1, R.string.result_not_pregnant_step_2, R.string.result_not_pregnant_step_3, R.string.result_not_pregnant_step_4, R.string.result_not_pregnant_step_5};
        // One-element arrays give the listener slots it can change across frames; lastMessage
        // starts at -1, below every valid index into messages.
        int[] lastMessage = {-1};
        boolean[] messageExhausted = {false};

        // Pregnant results count for 8 s, others for 6 s.
        int animDuration = viewModel.isPregnant() ? 8000 : 6000;

        // With the accelerate-decelerate curve the count moves slowly at both ends: in the 8000 ms
        // case it reads about 14 at 2000 ms, 50 at 4000 ms and 100 at 8000 ms.
        countAnimator = ValueAnimator.ofInt(0, 100);
        countAnimator.setDuration(animDuration);
        countAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        countAnimator.addUpdateListener(new HeartbeatAnimationListener(this, progress, title, lastMessage, messageExhausted, messages));
        countAnimator.addListener(new HeartbeatEndListener(this, progress, title));
        countAnimator.start();
    }

    public final void setNextEnabled(boolean enabled) {
        // The disabled state is also shown as half opacity, and enabling restores full opacity.
        nextButton.setEnabled(enabled);
        nextButton.setAlpha(enabled ? 1f : 0.5f);
    }
}
