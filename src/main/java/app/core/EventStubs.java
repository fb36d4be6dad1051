/*
 * Static no-op bodies for the player listener callbacks, each taking the ke2 listener first and
 * then the event values. None of them reads its arguments, touches the listener or returns
 * anything, so calling one has no effect. A listener that handles only a few events can route the
 * rest here. To add handling, a caller would call its own code instead of these methods.
 */
package app.core;

import java.util.List;

import yads.ce2;
import yads.dm1;
import yads.gg0;
import yads.hm1;
import yads.je2;
import yads.ke2;
import yads.le2;
import yads.m83;
import yads.mj3;
import yads.nn0;
import yads.o20;
import yads.rs1;

/** Empty default bodies for the player listener callbacks. */
public abstract class EventStubs {
    public static void onAudioSessionIdChanged(ke2 listener, int value) {
    }

    public static void onDecoderEnabled(ke2 listener, ce2 value) {
    }

    public static void onDecoderInputFormatChanged(ke2 listener, dm1 value, int reason) {
    }

    public static void onAudioFormat(ke2 listener, gg0 value) {
    }

    public static void onVideoSizeChanged(ke2 listener, hm1 value) {
    }

    public static void onAvailableCommandsChanged(ke2 listener, je2 value) {
    }

    /**
     * Receives both the old and the new position plus a reason code, and discards all three.
     */
    public static void onPositionDiscontinuity(ke2 listener, le2 oldPosition, le2 newPosition, int reason) {
    }

    public static void onMediaMetadataChanged(ke2 listener, m83 value) {
    }

    public static void onTimelineChanged(ke2 listener, mj3 value) {
    }

    public static void onDeviceInfoChanged(ke2 listener, nn0 value) {
    }

    public static void onTracksChanged(ke2 listener, o20 value) {
    }

    public static void onPlayerError(ke2 listener, rs1 error) {
    }

    public static void onPlayWhenReadyChanged(ke2 listener, boolean enabled, int reason) {
    }

    public static void onPlaybackParametersChanged(ke2 listener, nn0 value) {
    }

    public static void onCues(ke2 listener, List list) {
    }

    public static void onIsLoadingChanged(ke2 listener, boolean enabled) {
    }

    public static void onIsPlayingChanged(ke2 listener, boolean enabled) {
    }

    /**
     * Receives the play-when-ready flag and the state as separate values; neither is stored or
     * passed on.
     */
    public static void onPlayerStateChanged(ke2 listener, boolean enabled, int state) {
    }

    public static void onPlaybackStateChanged(ke2 listener, int value) {
    }

    public static void onRepeatModeChanged(ke2 listener, int value) {
    }

    public static void onDeviceVolumeChanged(ke2 listener, boolean enabled, int value) {
    }

    public static void onRenderedFirstFrame(ke2 listener) {
    }

    public static void onShuffleModeEnabledChanged(ke2 listener, boolean enabled) {
    }

    public static void onSurfaceSizeChanged(ke2 listener, int width, int height) {
    }

    public static void onVolumeChanged(ke2 listener, float volume) {
    }
}
