/*
 * MediaCodec frame-rendered listener that forwards the stored render target, the codec, the
 * frame's presentation time in microseconds and the system time in nanoseconds to a stored
 * listener. Kind 0 casts that listener to c53, and any other kind casts it to oj. The cast happens
 * on every frame, so a wrong type fails at the first rendered frame.
 */
package app.core;

import android.media.MediaCodec;

import yads.ak1;
import yads.bk1;
import yads.c53;
import yads.oj;

public final class FrameRenderListener implements MediaCodec.OnFrameRenderedListener {
    public final int kind;
    public final bk1 listener;
    public final ak1 renderTarget;

    public FrameRenderListener(bk1 listener, ak1 renderTarget, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.renderTarget = renderTarget;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long j, long j2) {
        switch (this.kind) {
            case 0: ((c53) this.listener).a(this.renderTarget, mediaCodec, j, j2); break;
            default: ((oj) this.listener).a(this.renderTarget, mediaCodec, j, j2); break;
        }
    }
}
