/*
 * Completes closing the FAB menu. When the hide animation ends, this listener makes the three
 * secondary buttons invisible.
 */
package app.fab;

import android.view.View;
import android.view.animation.Animation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabHideListener implements Animation.AnimationListener{
    public final FabMenu owner;

    public FabHideListener(FabMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FabMenu menu = this.owner;
        // expanded is read when the animation ends, not when it starts. If the menu was reopened
        // in the meantime, the buttons stay visible.
        if (!menu.expanded) {
            ((FloatingActionButton) menu.fabFirst).setVisibility(View.INVISIBLE);
            ((FloatingActionButton) menu.fabSecond).setVisibility(View.INVISIBLE);
            ((FloatingActionButton) menu.fabThird).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
