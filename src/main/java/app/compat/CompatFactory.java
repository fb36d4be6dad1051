/*
 * Gathers three unrelated behaviours in one class, chosen per instance by the integer kind: an
 * interpolation curve, a tab card height calculator and an invocation processor. The kind is fixed
 * at construction, so each instance answers all three interfaces, and the same value drives both
 * switch statements independently. The remaining static methods read or assign a single field of a
 * platform object, or cast an Object to a platform type, and keep no state.
 */
package app.compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.Person;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.SigningInfo;
import android.content.res.Configuration;
import android.graphics.ColorSpace;
import android.graphics.Insets;
import android.location.GnssStatus;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.window.OnBackInvokedDispatcher;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.firebase.abt.component.AbtRegistrar;
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;

import component.Invocation;
import component.Processor;

public final class CompatFactory implements Processor, HeightCalculatorFactory, Interpolator {
    
    // Selects which height calculator or interpolation curve this instance provides.
    public final int kind;

    public CompatFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float fraction) {
        // Kinds 12 through 17 each pick their own Transition function, and every other kind falls
        // through to Transition.b, including kinds used for height calculators. For example, kind
        // 14 returns Transition.f(fraction), while kind 1 returns Transition.b(fraction).
        switch (this.kind) {
                   case 12:
                        return Transition.a(fraction);
                   case 13:
                        return Transition.h(fraction);
                   case 14:
                        return Transition.f(fraction);
                   case 15:
                        return Transition.e(fraction);
                   case 16:
                        return Transition.c(fraction);
                   case 17:
                        return Transition.g(fraction);
                   default:
                        return Transition.b(fraction);
        }
    }

    @Override
    public final Object process( Invocation invocation) {
         // Ignores kind and passes the invocation straight to AbtRegistrar.a, returning whatever
         // that call returns.
         return AbtRegistrar.a(invocation);
    }

    @Override
    public ViewPagerFixedSizeLayout.HeightCalculator getCardHeightCalculator( ViewGroup pager,  HeightCalculatorFactory.MeasureTabHeightFn measureTabHeight,  HeightCalculatorFactory.GetTabCountFn getTabCount) {
        ViewPagerFixedSizeLayout.HeightCalculator maxCardHeightCalculator;
        // Only kind 1 yields a DynamicCardHeightCalculator; any other kind, 0 or 12 alike, yields
        // a MaxCardHeightCalculator. Both receive the same pager and the two callbacks unchanged,
        // and a new calculator is built on every call.
        switch (this.kind) {
                   case 1:
                         maxCardHeightCalculator = new DynamicCardHeightCalculator(pager, measureTabHeight, getTabCount);
                         break;
                   default:
                        maxCardHeightCalculator = new MaxCardHeightCalculator(pager, measureTabHeight, getTabCount);
        }
        return maxCardHeightCalculator;
    }

    public static Class getDecoratedCustomViewStyleClass() {
        return Notification.DecoratedCustomViewStyle.class;
    }

    /**
     * Reads the field directly, so a null packageInfo throws NullPointerException.
     */
    public static SigningInfo getSigningInfo(PackageInfo packageInfo) {
        return packageInfo.signingInfo;
    }

    public static ColorSpace.Named getSrgbColorSpace() {
        return ColorSpace.Named.SRGB;
    }

    /**
     * Each as... helper is a plain cast: a null argument comes back as null, and an object of
     * another type throws ClassCastException.
     */
    public static NotificationChannel asNotificationChannel(Object obj) {
        return (NotificationChannel) obj;
    }

    public static Person asPerson(Object obj) {
        return (Person) obj;
    }

    public static ShortcutInfo asShortcutInfo(Object obj) {
        return (ShortcutInfo) obj;
    }

    public static ShortcutManager asShortcutManager(Object obj) {
        return (ShortcutManager) obj;
    }

    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static GnssStatus asGnssStatus(Object obj) {
        return (GnssStatus) obj;
    }

    /**
     * The four getInset helpers each read one edge field of the given Insets value and nothing
     * more.
     */
    public static int getInsetBottom(Insets insets) {
        return insets.bottom;
    }

    public static OnBackInvokedDispatcher asOnBackInvokedDispatcher(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    /**
     * Writes into the caller's Configuration object itself, so the change is visible to every
     * holder of that reference.
     */
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    /**
     * Mutates the passed LayoutParams in place and touches nothing else.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static int getInsetLeft(Insets insets) {
        return insets.left;
    }

    public static int getInsetRight(Insets insets) {
        return insets.right;
    }

    public static NotificationChannelGroup asNotificationChannelGroup(Object obj) {
        return (NotificationChannelGroup) obj;
    }

    public static Class getShortcutManagerClass() {
        return ShortcutManager.class;
    }

    public static int getInsetTop(Insets insets) {
        return insets.top;
    }
}
