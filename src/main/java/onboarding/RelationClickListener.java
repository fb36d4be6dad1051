/*
 * Maps each chip's kind to the matching view and relation string on WelcomeNameFragment and hands
 * both to selectRelation, which does the selecting.
 */
package onboarding;

import android.view.View;

import com.melverex.pregnancy.fragments.welcome_v2.WelcomeNameFragment;

/**
 * WelcomeNameFragment's relation chips: 0 mom, 1 dad, 2 granny, 3 other.
 */
public final class RelationClickListener implements View.OnClickListener {

    public final WelcomeNameFragment fragment;
    /**
     * Fixed at construction; chooses the branch taken in onClick.
     */
    public final int kind;

    public RelationClickListener(WelcomeNameFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.selectRelation(fragment.momView, "mom");
                break;
            case 1:
                fragment.selectRelation(fragment.dadView, "dad");
                break;
            case 2:
                fragment.selectRelation(fragment.grannyView, "granny");
                break;
            // Any kind other than 0, 1 or 2 lands here, so kind 3 and any unexpected value both
            // pick other.
            default:
                fragment.selectRelation(fragment.otherView, "other");
                break;
        }
    }
}
