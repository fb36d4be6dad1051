package onboarding;

import androidx.lifecycle.Observer;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.fragments.welcome_v2.WelcomeCalendarV2Fragment;
import com.melverex.pregnancy.fragments.welcome_v2.WelcomeChoiceFragment;
import com.melverex.pregnancy.fragments.welcome_v2.WelcomeMethodFragment;

/**
 * Onboarding steps follow their answer in the view model. 0: WelcomeCalendarV2Fragment's calendar
 * takes no input while loading is true. 1: WelcomeChoiceFragment outlines the card of the stored
 * pregnancyState. 2: WelcomeMethodFragment outlines the card of the stored dayIndex.
 */
public final class FragmentObserver implements Observer {

    public final Object fragment;
    public final int kind;

    public FragmentObserver(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                ((WelcomeCalendarV2Fragment) fragment).calendarView.setEnabled(!Boolean.TRUE.equals(value));
                break;
            case 1: {
                WelcomeChoiceFragment choice = (WelcomeChoiceFragment) fragment;
                outline(choice.firstOptionCard, "pregnant".equals(value));
                outline(choice.secondOptionCard, value != null && !"pregnant".equals(value));
                break;
            }
            default: {
                WelcomeMethodFragment method = (WelcomeMethodFragment) fragment;
                Integer index = (Integer) value;
                outline(method.firstOptionCard, index != null && index == 0);
                outline(method.secondOptionCard, index != null && index == 1);
                outline(method.thirdOptionCard, index != null && index == 2);
                break;
            }
        }
    }

    /** A stroke width of 4 marks the chosen card, as the earlier option screen does. */
    public static void outline(MaterialCardView card, boolean selected) {
        card.setStrokeWidth(selected ? 4 : 0);
    }
}
