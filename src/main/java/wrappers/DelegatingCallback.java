/*
 * Lets one object serve as any of many single-method callback interfaces. It keeps a target and an
 * int kind, and each callback method casts target to the type its call expects and forwards its
 * own arguments. Only accept, apply and the one-argument invoke read kind to pick among several
 * calls; the other methods ignore it. A caller must pair target with the methods that will
 * actually be called, because a target of the wrong runtime type throws ClassCastException at call
 * time, not at construction.
 */
package wrappers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;

import androidx.core.os.CancellationSignal;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.SpecialEffectsController;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

import app.callbacks.SimpleCallback;
import app.media.CueOutput;
import com.google.android.material.navigation.NavigationBarView;
import app.transform.Transformer;

import app.functions.p_2;

import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.ArrayList;
import java.util.List;

import yads.c73;
import yads.fo1;
import yads.gk1;
import yads.im;
import yads.iz;
import yads.ke2;
import yads.kf1;
import yads.kx0;
import yads.mp2;
import yads.nh3;
import yads.o20;
import yads.op;
import yads.ov2;
import yads.qx0;
import yads.r31;
import yads.ra0;
import yads.rs1;
import yads.ru0;
import yads.sh3;
import yads.tk1;
import yads.uk1;
import yads.un0;
import yads.uy0;
import yads.vk3;
import yads.wj2;
import yads.zv0;

// Shared lambda target; kind selects which call the switched callbacks make.
public final class DelegatingCallback implements BaseDivTabbedCardUi.Input,
                                                  InputConnectionCompat.OnCommitContentListener,
                                                  FragmentResultListener,
                                                  CancellationSignal.OnCancelListener,
                                                  ListenerSet.Event,
                                                  ListenerSet.IterationFinishedEvent,
                                                  SimpleCallback,
                                                  DefaultTrackSelector.TrackInfo.Factory,
                                                  TrackSelectionUtil.AdaptiveTrackSelectionFactory,
                                                  BinarySearchSeeker.SeekTimestampConverter,
                                                  Transformer,
                                                  Consumer,
                                                  NavigationBarView.OnItemSelectedListener,
                                                  SupportSQLiteOpenHelper.Factory,
                                                  fo1,
                                                  wj2,
                                                  vk3,
                                                  mp2,
                                                  ra0,
                                                  iz,
                                                  op,
                                                  uy0,
                                                  r31,
                                                  nh3,
                                                  tk1,
                                                  kf1 {
    // Chooses the branch in the switched methods; values with no case of their own fall to each
    // switch's default branch.
    public final int kind;
    // Receiver or first argument of every forwarded call; its runtime type must match the cast in
    // whichever method is invoked.
    public final Object target;

    public DelegatingCallback(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final int a_6(Object value) {
        return uk1.a((kx0) this.target, (gk1) value);
    }

    @Override
    public final void accept(Object cues) {
        // Kind 12 hands the cues to SubtitleExtractor.a with target as the extractor; every other
        // kind treats target as a CueOutput and calls onCues.
        switch (this.kind) {
            case 12: SubtitleExtractor.a((SubtitleExtractor) this.target, (CuesWithTiming) cues);
                return;
            default: ((CueOutput) this.target).onCues((CuesWithTiming) cues);
                return;
        }
    }

    @Override
    public final Object apply(Object input) {
        // Kind 11 lets a FragmentedMp4Extractor target modify the incoming Track and returns the
        // result; any other kind casts target to qx0 and input to c73.
        switch (this.kind) {
            case 11: return ((FragmentedMp4Extractor) this.target).modifyTrack((Track) input);
            default: return ((qx0) this.target).a((c73) input);
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // The returned boolean tells the navigation bar whether to show the item as selected, so
        // it is passed through unchanged.
        return NavigationUI.c((NavController) this.target, menuItem);
    }

    public final void c(Display display) {
        ((sh3) this.target).a(display);
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return ((WorkDatabase.Companion) null).a((Context) this.target, configuration);
    }

    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // Builds the adaptive selection through RandomTrackSelection.Factory, with target as that
        // factory.
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override
    public final void e() {
        ov2.a((im) this.target);
    }

    @Override
    public final List getTabs() {
        // The tab list comes from the ArrayList target through DivTabsBinder.a.
        return DivTabsBinder.a((ArrayList) this.target);
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 4 and 5 notify a Player.Listener with the Tracks or MediaMetadata held in target.
        // Kinds 27 and 28 and the default pass the listener to un0, with target cast to o20, un0
        // or rs1. For example, kind 5 with a MediaMetadata target calls
        // SimpleBasePlayer.F(metadata, listener).
        switch (this.kind) {
            case 4: SimpleBasePlayer.d((Tracks) this.target, (Player.Listener) listener);
                return;
            case 5:
                SimpleBasePlayer.F((MediaMetadata) this.target, (Player.Listener) listener);
                return;
            case 27: un0.a((o20) this.target, (ke2) listener);
                return;
            case 28: ((un0) this.target).a((ke2) listener);
                return;
            default: un0.a((rs1) this.target, (ke2) listener);
                return;
        }
    }

    @Override
    public final void onCancel() {
        // Cancellation is forwarded to the SpecialEffectsController.Operation held in target.
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation) this.target);
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // The View target is passed along with the content, flags and extras, and the result is
        // returned unchanged.
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, flags, bundle);
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // Fragment results go with their request key to FragmentKt.a, together with the p_2
        // target.
        FragmentKt.a((p_2) this.target, requestKey, bundle);
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        // Converts a time in microseconds to a sample number using the FLAC stream metadata held
        // in target.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    @Override
    public final long a(long time) {
        return ((zv0) this.target).a(time);
    }

    @Override
    public final List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        // Track info for one renderer and group comes from DefaultTrackSelector.a with the
        // Parameters target.
        return DefaultTrackSelector.a((DefaultTrackSelector.Parameters) this.target, rendererIndex, trackGroup, formatSupport);
    }

    @Override
    public final void invoke(Object listener, FlagSet flagSet) {
        // Iteration-finished event from ListenerSet: it ignores kind and forwards the listener and
        // its FlagSet with a SimpleBasePlayer target.
        SimpleBasePlayer.s((SimpleBasePlayer) this.target, (Player.Listener) listener, flagSet);
    }

    @Override
    public final void a(Drawable drawable) {
        ru0.a((ru0) this.target, drawable);
    }
}
