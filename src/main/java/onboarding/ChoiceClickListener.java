package onboarding;

import android.view.View;

import app.buttons.NextButtonListener;

import com.melverex.pregnancy.fragments.welcome_v2.WelcomeChoiceFragment;

/**
 * WelcomeChoiceFragment's clicks: 0 the "pregnant" card, 1 the "planning" card (each stores the
 * answer in pregnancyState), 2 the continue button, which moves the onboarding on.
 */
public final class ChoiceClickListener implements View.OnClickListener {

    public final WelcomeChoiceFragment fragment;
    public final int kind;

    public ChoiceClickListener(WelcomeChoiceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.viewModel.pregnancyState.setValue("pregnant");
                break;
            case 1:
                fragment.viewModel.pregnancyState.setValue("planning");
                break;
            default:
                // Like the activity's next button, it moves on only once an answer is given.
                if (fragment.viewModel.pregnancyState.getValue() != null) {
                    new NextButtonListener(fragment, 7).onClick(view);
                }
                break;
        }
    }
}
