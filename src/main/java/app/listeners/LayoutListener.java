/*
 * Forwards a global-layout callback to one of two targets, chosen by an integer kind fixed at
 * construction. Kind 0 casts the target to CustomizableMediaView and passes it to that class's
 * static method; any other kind casts it to AccessibilityListDelegate and does the same.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import com.monetization.ads.nativeads.CustomizableMediaView;
import com.yandex.div.core.view2.AccessibilityListDelegate;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final Object target;

    public LayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        // The target's type must match kind, or the cast throws ClassCastException on the first
        // layout pass.
        switch (kind) {
            case 0:
                CustomizableMediaView target = (CustomizableMediaView) this.target;
                CustomizableMediaView.b(target);
                return;
            default:
                AccessibilityListDelegate target2 = (AccessibilityListDelegate) this.target;
                AccessibilityListDelegate.a(target2);
                return;
        }
    }
}
