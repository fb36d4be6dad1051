/*
 * Stateless adapter implementing many single-method interfaces, where kind picks the branch inside
 * the methods that switch. Each method reads only its own kind values. For example, kind 5 matters
 * to invoke, while apply sends kind 5 to its default. The window-insets, Long-mapping and five-int
 * methods ignore kind. The static helpers do not depend on any instance.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.applovin.impl.d3_2;
import com.applovin.impl.k3_2;
import com.applovin.impl.m3_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.u2_2;
import com.applovin.impl.y4_2;

import javax.net.ssl.X509ExtendedTrustManager;

import yads.bu;
import yads.gk1;
import yads.gz;
import yads.ke2;
import yads.kf1;
import yads.kn0;
import yads.mk0;
import yads.q21;
import yads.s21;
import yads.t01;
import yads.tk1;
import yads.uc_2;
import yads.uk1;
import yads.uq;
import yads.vq;
import yads.wl1;
import yads.wr;
import yads.xc0;
import yads.xn0;

public final class MultiAdapter implements q21, uq, OnApplyWindowInsetsListener, tk1, kf1, kn0, wr, gz, bu, Function, k3_2.a_2 {
    public final int kind;

    public MultiAdapter(int kind) {
        this.kind = kind;
    }

    public static int getMinSdkVersion(ApplicationInfo applicationInfo) {
        // This ApplicationInfo field exists only from API level 24, so older devices must not
        // reach this call.
        return applicationInfo.minSdkVersion;
    }

    public static X509ExtendedTrustManager asTrustManager(Object object) {
        // Meant to follow isTrustManager; any other non-null object throws ClassCastException, and
        // null passes the cast.
        return (X509ExtendedTrustManager) object;
    }

    public static boolean isTrustManager(Object object) {
        // Returns false for null.
        return object instanceof X509ExtendedTrustManager;
    }

    @Override
    public int a_6(Object object) {
        gk1 item = (gk1) object;
        switch (this.kind) {
            // Kind 3 selects uk1.a, and every other kind selects uk1.b.
            case 3: return uk1.a(item);
            default: return uk1.b(item);
        }
    }

    @Override
    public void accept(Object object) {
        switch (this.kind) {
            // Kind 10 passes the mk0 to a static xc0 call; kinds 11 and 12 call b and a on it;
            // every other kind calls c.
            case 10: xc0.a(3, (mk0) object); return;
            case 11: ((mk0) object).b(); return;
            case 12: ((mk0) object).a(); return;
            default: ((mk0) object).c(); return;
        }
    }

    @Override
    public Object apply(Object object) {
        y4_2 value = (y4_2) object;
        switch (this.kind) {
            // Kinds 19 and 27 are not listed, so they fall to the default u2_2 call along with any
            // other unlisted value.
            case 18: return d3_2.i(value);
            case 20: return com.applovin.impl.sdk.ad.b_2.O(value);
            case 21: return com.applovin.impl.sdk.ad.b_2.J(value);
            case 22: return com.applovin.impl.sdk.ad.b_2.P(value);
            case 23: return com.applovin.impl.sdk.ad.b_2.I(value);
            case 24: return com.applovin.impl.sdk.ad.b_2.B(value);
            case 25: return com.applovin.impl.sdk.ad.b_2.u(value);
            case 26: return com.applovin.impl.sdk.ad.b_2.z(value);
            case 28: return AppLovinNativeAdImpl.u(value);
            default: return u2_2.t(value);
        }
    }

    @Override
    public vq fromBundle(Bundle bundle) {
        switch (this.kind) {
            // Kind 1 restores through t01 and every other kind through wl1, so the bundle must
            // match the type the kind implies.
            case 1: return t01.b(bundle);
            default: return wl1.a(bundle);
        }
    }

    @Override
    public void invoke(Object object) {
        ke2 listener = (ke2) object;
        switch (this.kind) {
            // Kind 5 calls the listener directly; every other kind hands it to a static xn0 call.
            case 5: listener.onRenderedFirstFrame(); return;
            default: xn0.b(listener); return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return uc_2.a(view, windowInsetsCompat);
    }

    @Override
    public Object a(Object object) {
        return m3_2.c((Long) object);
    }

    @Override
    public boolean a(int i, int i2, int i3, int i4, int i5) {
        return s21.b(i, i2, i3, i4, i5);
    }
}
