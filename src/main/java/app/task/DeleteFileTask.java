/*
 * Runnable that hands its stored path to one of two static helpers: mode 0 selects the first, and
 * every other mode value selects the second.
 */
package app.task;

import com.inmobi.media.t1;

public final class DeleteFileTask implements Runnable {
    public final int mode;
    public final String path;

    public DeleteFileTask(String path, int mode) {
        this.mode = mode;
        this.path = path;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                com.mbridge.msdk.config.component.common.file.a_2.l(path);
                break;
            default:
                t1.b(path);
                break;
        }
    }
}
