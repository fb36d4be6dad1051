/*
 * MediaPlayer size-change listener that forwards the player and the new width and height, together
 * with the stored view, to l9_2.c for mode 0 or to v7.a otherwise.
 */
package app.dispatch2;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.l9_2;
import com.inmobi.media.v7;

public final class VideoSizeDispatcher implements MediaPlayer.OnVideoSizeChangedListener {

    public final int mode;
    public final View view;

    public VideoSizeDispatcher(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        switch (mode) {
            // The view is downcast per mode: it must be an l9_2 for mode 0 or a v7 otherwise, or
            // the callback throws ClassCastException.
            case 0: l9_2.c((l9_2) view, mp, width, height); break;
                default: v7.a((v7) view, mp, width, height); break;
        }
    }
}
