/*
 * Looks up the WorkManager jobs registered under a unique work name, in one of two ways. One
 * attaches a listener to the returned future; the other blocks until the future completes. Both
 * resolve WorkManager through the application context. Listeners from every observeUniqueWork call
 * share one single-thread executor, so they run one at a time.
 */
package app.notify;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.ironsource.sdk.controller.LookupFinishedAction;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WorkerHelper {
    /**
     * Shared by all observeUniqueWork calls; its single thread runs queued listener tasks one
     * after another.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * Observe a uniquely-named WorkManager job and report its status to the callback.
     * The listener runs on this helper's single-thread executor.
     */
    public static void observeUniqueWork(final Context ctx, final String uniqueWorkName, final ResultCallback cb) {
        final WorkManager wm = WorkManager.getInstance(ctx.getApplicationContext());
        final ListenableFuture<List<WorkInfo>> future = wm.getWorkInfosForUniqueWork(uniqueWorkName);
        // A listener added to a future that has already completed still runs, handed to the
        // executor.
        future.addListener(new LookupFinishedAction(25, future, cb), executor);
    }

    public static boolean hasActiveWork(Context ctx, String uniqueWorkName) {
        try {
            WorkManager wm = WorkManager.getInstance(ctx.getApplicationContext());
            ListenableFuture<List<WorkInfo>> future = wm.getWorkInfosForUniqueWork(uniqueWorkName);
            List<WorkInfo> infos = future.get(); // blocking here
            if (infos != null) {
                for (WorkInfo w : infos) {
                    WorkInfo.State s = w.getState();
                    // Only RUNNING and ENQUEUED count as active; jobs that are BLOCKED, SUCCEEDED,
                    // FAILED or CANCELLED do not.
                    if (s == WorkInfo.State.RUNNING || s == WorkInfo.State.ENQUEUED) {
                        return true;
                    }
                }
            }
        } catch (ExecutionException e) {
            Log.e("WorkerHelp", "Error getting work info: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Log.e("WorkerHelp", "Thread interrupted while getting work info", e);
            // Restores the interrupt flag so that callers further up still see the interruption.
            Thread.currentThread().interrupt();
        }
        // A lookup failure, an interruption, a null list, or no active job all give false.
        return false;
    }
}
