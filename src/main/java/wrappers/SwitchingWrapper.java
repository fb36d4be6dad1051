/*
 * Captures a callback's receiver and one extra value so that a single class can serve many
 * callback interfaces. Each method casts target and argument to the types its call expects and
 * forwards them with the callback's own parameters. Kind picks the call in the four methods that
 * switch on it and is ignored elsewhere. Because argument is one Object field reused across kinds,
 * its runtime type must match the branch that kind selects, or a ClassCastException follows when
 * the callback runs.
 */
package wrappers;

import android.graphics.drawable.Drawable;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;
import androidx.work.WorkerKt;

import com.monetization.ads.mediation.banner.MediatedBannerSize;
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener;
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView;
import com.yandex.mobile.ads.mediation.bigoads.bam;
import com.yandex.mobile.ads.mediation.bigoads.q_2;

import java.util.List;
import java.util.concurrent.Executor;

import app.coroutines.DeferredJob;
import app.functions.Producer;

import yads.a51;
import yads.bk0;
import yads.bw0;
import yads.ce2;
import yads.df0;
import yads.f73;
import yads.gf0;
import yads.gg0;
import yads.gm3;
import yads.hm1;
import yads.ib0;
import yads.kf1;
import yads.lf1;
import yads.m83;
import yads.me2;
import yads.mj3;
import yads.o20;
import yads.r31;
import yads.rp2;
import yads.rs1;
import yads.s41;
import yads.xe_2;
import yads.ye0;
import yads.ze_2;

// Shared lambda target; kind selects which call each callback makes.
public final class SwitchingWrapper implements TabTitlesLayoutView.OnScrollChangedListener,
                                               ListenerSet.Event,
                                               ListenerSet.IterationFinishedEvent,
                                               DefaultTrackSelector.TrackInfo.Factory,
                                               CallbackToFutureAdapter.Resolver,
                                               q_2,
                                               r31,
                                               rp2,
                                               df0,
                                               kf1,
                                               lf1 {
    /**
     * Value captured with target and passed to every forwarded call; its expected type differs by
     * kind, for example String under kind 19 but int[] otherwise.
     */
    public final Object argument;
    public final int kind;
    public final Object target;

    /**
     * Stores the three values without checking them, so a wrong type only shows when a callback
     * casts it.
     */
    public SwitchingWrapper(int kind, Object target, Object argument) {
        this.kind     = kind;
        this.target   = target;
        this.argument = argument;
    }

    @Override
    public final List a(int rendererIndex, f73 trackGroup, int[] formatSupport) {
        // Kind 19 forwards argument as a String, and any other kind forwards it as an int[].
        switch (this.kind) {
            case 19: return gf0.a((ye0) this.target, (String) this.argument, rendererIndex, trackGroup, formatSupport);
            default: return gf0.a((ye0) this.target, (int[]) this.argument, rendererIndex, trackGroup, formatSupport);
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 14 resolves the completer through CoroutineAdapterKt with a DeferredJob target. Any
        // other kind goes to WorkerKt.c, treating target as an Executor and argument as a
        // Producer.
        switch (this.kind) {
            case 14: return CoroutineAdapterKt.a((DeferredJob) this.target, this.argument, completer);
            default: return WorkerKt.c((Executor) this.target, (Producer) this.argument, completer);
        }
    }

    public final void b(String token) {
        // Token callback: target is the bidder token listener, and argument is the banner size
        // handed to bam.a with the token.
        bam.a((MediatedBidderTokenLoadListener) this.target, (MediatedBannerSize) this.argument, token);
    }

    @Override
    public final List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        // Kind 12 passes argument as an int[] to DefaultTrackSelector.d; every other kind passes
        // it as a String to DefaultTrackSelector.b, so the same Parameters target can back either
        // lookup.
        switch (this.kind) {
            case 12: return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) this.target, (int[]) this.argument, rendererIndex, trackGroup, formatSupport);
            default: return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.target, (String) this.argument, rendererIndex, trackGroup, formatSupport);
        }
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 1 to 11, except 3, report an analytics event: target is the EventTime and argument
        // is the event's payload, such as PlaybackParameters for kind 1 or VideoSize for kind 9.
        // Kinds 21 to 28, except 23, and the default pass an xe_2 target with a payload of the
        // listed type to ib0.a. Any kind without a case, such as 3 or 23, lands in the default
        // branch and treats argument as mj3.
        switch (this.kind) {
            case 1: DefaultAnalyticsCollector.U((AnalyticsListener.EventTime) this.target, (PlaybackParameters) this.argument, (AnalyticsListener) listener);
                return;
            case 2: DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) this.target, (Player.Commands) this.argument, (AnalyticsListener) listener);
                return;
            case 4: DefaultAnalyticsCollector.l0((AnalyticsListener.EventTime) this.target, (AudioAttributes) this.argument, (AnalyticsListener) listener);
                return;
            case 5: DefaultAnalyticsCollector.e0((AnalyticsListener.EventTime) this.target, (Metadata) this.argument, (AnalyticsListener) listener);
                return;
            case 6: DefaultAnalyticsCollector.h0((AnalyticsListener.EventTime) this.target, (Tracks) this.argument, (AnalyticsListener) listener);
                return;
            case 7: DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) this.target, (List) this.argument, (AnalyticsListener) listener);
                return;
            case 8: DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) this.target, (DeviceInfo) this.argument, (AnalyticsListener) listener);
                return;
            case 9: DefaultAnalyticsCollector.f((AnalyticsListener.EventTime) this.target, (VideoSize) this.argument, (AnalyticsListener) listener);
                return;
            case 10: DefaultAnalyticsCollector.B((AnalyticsListener.EventTime) this.target, (CueGroup) this.argument, (AnalyticsListener) listener);
                return;
            case 11: DefaultAnalyticsCollector.r((AnalyticsListener.EventTime) this.target, (TrackSelectionParameters) this.argument, (AnalyticsListener) listener);
                return;
            case 21: ib0.a((xe_2) this.target, (gg0) this.argument, (ze_2) listener);
                return;
            case 22: ib0.a((xe_2) this.target, (o20) this.argument, (ze_2) listener);
                return;
            case 24: ib0.a((xe_2) this.target, (rs1) this.argument, (ze_2) listener);
                return;
            case 25: ib0.a((xe_2) this.target, (m83) this.argument, (ze_2) listener);
                return;
            case 26: ib0.a((xe_2) this.target, (List) this.argument, (ze_2) listener);
                return;
            case 27: ib0.a((xe_2) this.target, (ce2) this.argument, (ze_2) listener);
                return;
            case 28: ib0.a((xe_2) this.target, (hm1) this.argument, (ze_2) listener);
                return;
            default: ib0.a((xe_2) this.target, (mj3) this.argument, (ze_2) listener);
                return;
        }
    }

    @Override
    public final void a(Drawable drawable) {
        // The drawable callback forwards with target as an a51 and argument as an s41.
        a51.a((a51) this.target, (s41) this.argument, drawable);
    }

    @Override
    public final void invoke(Object listener, FlagSet flagSet) {
        // Iteration-finished event: the DefaultAnalyticsCollector target and the Player argument
        // go with the listener and its FlagSet to DefaultAnalyticsCollector.G.
        DefaultAnalyticsCollector.G((DefaultAnalyticsCollector) this.target, (Player) this.argument, (AnalyticsListener) listener, flagSet);
    }

    @Override
    public final void a(Object listener, bw0 eventFlags) {
        ((ib0) this.target).a((me2) this.argument, (ze_2) listener, eventFlags);
    }

    @Override
    public final void a(gm3 value) {
        // Forwards the value with target cast to bk0 and argument cast to String.
        bk0.a((bk0) this.target, (String) this.argument, value);
    }
}
