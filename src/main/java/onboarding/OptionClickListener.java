package onboarding;

import android.view.View;

import com.melverex.pregnancy.fragments.welcome_v2.WelcomeMethodFragment;

/**
 * WelcomeMethodFragment's three cards: the card's number (0, 1 or 2) is stored as dayIndex, the way
 * the calendar step counts the chosen date.
 */
public final class OptionClickListener implements View.OnClickListener {

    public final WelcomeMethodFragment fragment;
    public final int option;

    public OptionClickListener(WelcomeMethodFragment fragment, int option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        fragment.viewModel.dayIndex.setValue(option);
    }
}
