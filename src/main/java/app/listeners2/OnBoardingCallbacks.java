/*
 * Connects two onboarding activity hooks. Any activity result, whatever its content, opens the
 * result screen. Window insets raise the next button above the navigation bar.
 */
package app.listeners2;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.melverex.pregnancy.OnBoarding2;
import com.melverex.pregnancy.R;

public final class OnBoardingCallbacks
        implements ActivityResultCallback, OnApplyWindowInsetsListener {

    public final OnBoarding2 onBoarding;

    public OnBoardingCallbacks(OnBoarding2 onBoarding) {
        this.onBoarding = onBoarding;
    }

    @Override
    public void onActivityResult(Object obj) {
        int __ = OnBoarding2.INITIAL_STEP;
        onBoarding.showResultScreen();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int __ = OnBoarding2.INITIAL_STEP;
        OnBoarding2 onBoarding = this.onBoarding;
        Insets insetsSystemBars =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        ViewGroup.MarginLayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) onBoarding.nextButton.getLayoutParams();
        layoutParams.bottomMargin =
                onBoarding
                        .getResources()
                        .getDimensionPixelSize(R.dimen.onboarding_next_margin_bottom)
                        + insetsSystemBars.bottom;
        onBoarding.nextButton.setLayoutParams(layoutParams);
        // The insets are returned unconsumed, so other views still receive them.
        return insets;
    }
}
