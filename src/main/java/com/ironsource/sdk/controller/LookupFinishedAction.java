package com.ironsource.sdk.controller;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.work.WorkInfo;

import com.google.common.util.concurrent.ListenableFuture;

import app.banner.BannerEventListener;
import app.banner.BannerManager;
import app.banner.BannerRunnable;
import app.notify.ResultCallback;

import com.yandex.mobile.ads.common.AdRequestError;

import java.util.List;

/**
 * The app's listeners run once a lookup has finished (an R8 lambda group moved into this package);
 * kind picks what target and arg are. 25: target is the WorkManager lookup of
 * WorkerHelper.observeUniqueWork and arg its ResultCallback, told on the main thread (it shows
 * dialogs) whether a job under that name is enqueued or running. 17: a banner failed to load
 * (target the BannerEventListener, arg the AdRequestError, on the main thread): up to 3 retries,
 * 30 s apart times the attempt number.
 */
public final class LookupFinishedAction implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public LookupFinishedAction(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17: {
                BannerManager manager = ((BannerEventListener) target).manager;
                BannerManager.log("Ad failed to load: " + ((AdRequestError) arg).getDescription());
                if (!manager.destroyed && manager.retryCount < 3) {
                    manager.retryCount++;
                    manager.handler.postDelayed(new BannerRunnable(manager, 1), 30000L * manager.retryCount);
                }
                break;
            }
            default: {
                ListenableFuture<List<WorkInfo>> future = (ListenableFuture<List<WorkInfo>>) target;
                ResultCallback callback = (ResultCallback) arg;
                boolean active = false;
                try {
                    // The lookup has completed when this runs, so get() does not wait.
                    for (WorkInfo info : future.get()) {
                        WorkInfo.State state = info.getState();
                        if (state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED) {
                            active = true;
                        }
                    }
                } catch (Exception e) {
                    Log.e("WorkerHelp", "Error getting work info: " + e.getMessage(), e);
                }
                boolean result = active;
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
                break;
            }
        }
    }
}
