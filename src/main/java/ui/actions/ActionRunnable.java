package ui.actions;

import bridge.RewardDialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.A0;
import com.inmobi.media.A7;
import com.inmobi.media.B0;
import com.inmobi.media.E1;
import com.inmobi.media.F;
import com.inmobi.media.G1;
import com.inmobi.media.I;
import com.inmobi.media.J4;
import com.inmobi.media.O4;
import com.inmobi.media.Oe;
import com.inmobi.media.W9;
import com.inmobi.media.Y1;
import com.inmobi.media.Ya;
import com.inmobi.media.c1;
import com.inmobi.media.d0_2;
import com.inmobi.media.e3_2;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.melverex.pregnancy.fragments.welcome_v2.WelcomeNameFragment;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;

import metrics.dispatch.DispatchCallback;

import events.EventScheduler;

import io.appmetrica.analytics.impl.e2_2;
import io.appmetrica.analytics.impl.u1_2;
import io.appmetrica.analytics.impl.y0_2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import metadata.KeysMapHolder;

import org.json.JSONObject;

import pending.PendingAction;

import persistence.EventStore;

import queue.ActionQueue;

import session.SessionTarget;

import store.KeysMap;
import store.MetadataStore;

/**
 * One runnable that serves many posted tasks; the integer code picks both the type target is cast
 * to and the action run on it.
 */
public final class ActionRunnable implements Runnable {

    public final int scheduledPostRunnable;
    public final Object target;

    public ActionRunnable(final Object target, final int scheduledPostRunnable) {
        this.scheduledPostRunnable = scheduledPostRunnable;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must match the cast in the chosen case or a ClassCastException is thrown; any
        // code outside 0 to 28 falls to the default and is cast to e3_2.
        switch (scheduledPostRunnable) {
            case 0:
                ActionHandler.handle(((ActionHandler) target));
            return;
            case 1:
                ((CarouselLayoutManager) target).requestLayout();
            return;
            case 2:
                LevelPlayNativeAd.c(((LevelPlayNativeAd) target));
            return;
            case 3:
                PendingAction.perform(((PendingAction) target));
            return;
            case 4:
                ActionQueue.Entry.process(((ActionQueue.Entry) target));
            return;
            case 5:
                ((io.appmetrica.analytics.impl.e) target).a();
            return;
            case 6:
                e2_2.a(((e2_2) target));
            return;
            case 7:
                ((u1_2) target).e();
            return;
            case 8:
                // Here target is an Object array, not a single object.
                u1_2.a((Object[]) target);
            return;
            case 9:
                ((y0_2) target).o();
            return;
            case 10:
                // The pending task reference is cleared before the keys are read.
                final KeysMapHolder holder = (KeysMapHolder) target;
                ((AtomicReference) holder.pendingTask).set(null);
                Map keyData = null;
                // Reading the keys and clearing the mark share the holder's lock so they happen
                // together; the write below runs outside the lock.
                synchronized (holder) {
                    if (((AtomicMarkableReference) holder.keys).isMarked()) {
                        keyData = ((KeysMap) ((AtomicMarkableReference) holder.keys).getReference()).getKeys();
                        final AtomicMarkableReference keysReference = (AtomicMarkableReference) holder.keys;
                        // Keeps the same map and only clears the mark, so one change leads to one
                        // write.
                        keysReference.set((KeysMap) keysReference.getReference(), false);
                    }
                }
                // keyData stays null when the mark was not set, and then nothing is written.
                if (keyData != null) {
                    final SessionTarget session = (SessionTarget) holder.session;
                    ((MetadataStore) session.store).writeKeys((String) session.sessionId, keyData, holder.internal);
                }
            return;
            case 11:
                final WelcomeNameFragment welcomeNameFragment = (WelcomeNameFragment) target;
                // requireContext throws when the fragment is not attached, so a detached fragment
                // is skipped.
                if (welcomeNameFragment.isAdded()) {
                    InputMethodManager imm = (InputMethodManager) welcomeNameFragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getSystemService may return null, and then the keyboard is not shown.
                    if (imm != null) {
                        imm.showSoftInput(welcomeNameFragment.nameInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            return;
            case 12:
                final RewardDialog self = (RewardDialog) target;
                // consumer is later cast to EventStore, so it must be one.
                final EventScheduler consumer = (EventScheduler) self.consumer;
                final DispatchCallback callback = new DispatchCallback(self, 9);
                ((EventStore) consumer).execute(callback);
            return;
            case 13:
                ((ViewPagerFixedSizeLayout) target).requestLayout();
            return;
            case 14:
                InMobiAudio.a((InMobiAudio) target);
            return;
            case 15:
                A0.a((B0) target);
            return;
            case 16:
                A7.a((A7) target);
            return;
            case 17:
                E1.a((E1) target);
            return;
            case 18:
                F.a((I) target);
            return;
            case 19:
                G1.a((G1) target);
            return;
            case 20:
                J4.a((J4) target);
            return;
            case 21:
                O4.a((O4) target);
            return;
            case 22:
                Oe.a((Oe) target);
            return;
            case 23:
                W9.a((W9) target);
            return;
            case 24:
                Y1.a((Y1) target);
            return;
            case 25:
                // In this case target is a JSONObject, not an instance of Ya.
                Ya.b((JSONObject) target);
            return;
            case 26:
                com.inmobi.media.b_2.b((com.inmobi.media.b_2) target);
            return;
            case 27:
                c1.a((c1) target);
            return;
            case 28:
                d0_2.a((d0_2) target);
            return;
            default:
                e3_2.a((e3_2) target);
                return;
        }
    }
}
