/*
 * Runs one deferred call chosen by an integer kind, so a single Runnable class can carry many
 * different small callbacks. The constructor only stores kind, target and argument and checks
 * nothing. On each run, the switch casts both objects to the types its case expects and hands them
 * to one static helper, or, in kind 13, to an instance method of the target. Kind 23 is the only
 * case with inline logic: it builds and shows a date-entry error on a text input layout. The
 * fields are final, so an instance repeats the same call every time it runs.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.a_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.google.android.material.textfield.TextInputLayout;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.environment.thread.IronSourceThreadManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import yads.ag_2;
import yads.ao0;
import yads.br2;
import yads.co2;
import yads.g9_2;
import yads.j5_2;
import yads.l4_2;
import yads.n7_2;
import yads.nq2;
import yads.qo;
import yads.rc1;
import yads.sk2;
import yads.t02;
import yads.t22;
import yads.tk2;
import yads.u02;
import yads.ue;
import yads.uz1;
import yads.xn0;
import yads.ys1;

public final class ActionRunnable implements Runnable {
    /**
     * Values 0 to 28 each select one call; every other value, including negatives, falls to the
     * default case.
     */
    public final int kind;
    /**
     * In kinds 3 and 10 the target is not the class whose static method is called; the sk2 or tk2
     * instance arrives as the argument instead.
     */
    public final Object target;
    public final Object argument;

    public ActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // A kind paired with a target or argument of the wrong type fails here, as a
        // ClassCastException, and not when the object is built.
        switch (this.kind) {
            case 0: qo.a((qo) this.target, (g9_2) this.argument); break;
            case 1: rc1.b((rc1) this.target, (g9_2) this.argument); break;
            case 2: sk2.a((sk2) this.target, (br2) this.argument); break;
            case 3: sk2.a((l4_2) this.target, (sk2) this.argument); break;
            case 4: t02.a((t02) this.target, (u02) this.argument); break;
            case 5: t02.a((t02) this.target, (t22) this.argument); break;
            case 6: t02.a((t02) this.target, (List) this.argument); break;
            case 7: t02.a((t02) this.target, (l4_2) this.argument); break;
            case 8: tk2.a((tk2) this.target, (j5_2) this.argument); break;
            case 9: tk2.a((tk2) this.target, (nq2) this.argument); break;
            case 10: tk2.a((n7_2) this.target, (tk2) this.argument); break;
            case 11: ue.a((ue) this.target, (ag_2) this.argument); break;
            case 12: uz1.a((uz1) this.target, (j5_2) this.argument); break;
            case 13: ((xn0) this.target).a((ao0) this.argument); break;
            case 14: ys1.a((ys1) this.target, (Map) this.argument); break;
            case 15: ys1.a((ys1) this.target, (co2) this.argument); break;
            case 16: ys1.a((ys1) this.target, (Throwable) this.argument); break;
            case 17: AppLovinFullscreenActivity.b((AppLovinFullscreenActivity) this.target, (Long) this.argument); break;
            case 18: a_2.a((a_2) this.target, (MotionEvent) this.argument); break;
            case 19: a_2.t((a_2) this.target, (WebView) this.argument); break;
            case 20: a_2.n((a_2) this.target, (AppLovinAd) this.argument); break;
            case 21: com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) this.target, (AppLovinNativeAdImpl) this.argument); break;
            case 22: AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.target, (AppLovinAd) this.argument); break;
            case 23: {
                com.google.android.material.datepicker.e watcher = (com.google.android.material.datepicker.e) this.target;
                String str = (String) this.argument;
                TextInputLayout textInputLayout = watcher.b;
                DateFormat dateFormat = watcher.d;
                Context context = textInputLayout.getContext();
                // Builds a three-line error: a fixed message, the entered text, and today's date
                // formatted with the watcher's DateFormat. Spaces in both values become code point
                // 160, a no-break space, so a value is not split across lines.
                textInputLayout.setError(context.getString(2132018786) + "\n" + String.format(context.getString(2132018788), str.replace(' ', (char) 160)) + "\n" + String.format(context.getString(2132018787), dateFormat.format(new Date(com.google.android.material.datepicker.m0_2.f().getTimeInMillis())).replace(' ', (char) 160)));
                // The same target is cast again to the date-selector subtype; a watcher that is
                // not one throws here, after the error text has already been set.
                com.google.android.material.datepicker.i0_2 selectorWatcher = (com.google.android.material.datepicker.i0_2) watcher;
                selectorWatcher.k.getError();
                selectorWatcher.j.a();
                break;
            }
            // Here the String is the target and the adapter is the argument, the reverse of the
            // order kind 27 uses for the same adapter class.
            case 24: MintegralAdapter.e((String) this.target, (MintegralAdapter) this.argument); break;
            case 25: PangleAdapter.g((PAGRewardedAd) this.target, (Activity) this.argument); break;
            case 26: PangleAdapter.k((PAGInterstitialAd) this.target, (Activity) this.argument); break;
            case 27: PangleAdapter.h((PangleAdapter) this.target, (String) this.argument); break;
            // Passes the Runnable and the latch on together; nothing in this class waits on or
            // counts down the latch.
            case 28: IronSourceThreadManager.b((Runnable) this.target, (CountDownLatch) this.argument); break;
            // Reached for any kind outside 0 to 28, so an out-of-range kind still needs a target
            // and argument that cast to these two types.
            default: com.ironsource.sdk.controller.v_2.b((com.ironsource.sdk.controller.v_2) this.target, (String) this.argument); break;
        }
    }
}
