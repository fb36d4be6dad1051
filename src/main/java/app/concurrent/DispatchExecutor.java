/*
 * Runs a task at once on the calling thread for mode 0 and any unknown mode, or posts it to the
 * main-thread handler for mode 1. DIRECT is the shared run-at-once instance.
 */
package app.concurrent;

import app.util.MainThread;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {

    public final int mode;

    public static final DispatchExecutor DIRECT = new DispatchExecutor(0);

    public DispatchExecutor(int mode) { this.mode = mode; }

    @Override
    public final void execute(Runnable task) {
        switch (mode) {
            case 0:
                task.run();
                break;
            case 1:
                MainThread.mainHandler().post(task);
                break;
            default:
                task.run();
                break;
        }
    }
}
