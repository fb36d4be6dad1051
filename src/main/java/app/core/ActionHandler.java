package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * One small callback object for many interfaces; each method casts target and arg to its own
 * types, and type picks the branch where a method has several, so a caller must pair type with
 * matching target and arg classes.
 */
public final class ActionHandler
        implements yads.kf1,
                yads.q31,
                yads.aw1,
                com.android.billingclient.api.AcknowledgePurchaseResponseListener,
                ui.callback.ResultListener,
                components.Processor,
                com.google.android.gms.tasks.SuccessContinuation,
                com.google.android.gms.tasks.Continuation,
                com.yandex.div.evaluable.StoredValueProvider,
                app.functions.Consumer2,
                eventstore.EventFilter,
                app.notify.ResultCallback {

    public final int type;
    public final Object target;
    public final Object arg;

    public ActionHandler(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Runs after a fetch chain ends and records its outcome; date is the moment the fetch started,
     * not when it finished. The task is always returned unchanged, so callers still see the
     * original result or failure.
     */
    private final Object recordFetchResult(com.google.android.gms.tasks.Task task) {
        configfetch.FetchTask fetchTask = (configfetch.FetchTask) this.target;
        java.util.Date date = (java.util.Date) this.arg;
        if (task.isSuccessful()) {
            configfetch.FetchStore fetchStore = fetchTask.store;
            // Written under the store's lock so the status and time are saved together for readers
            // holding the same lock.
            synchronized (fetchStore.lock) {
                fetchStore.preferences
                        .edit()
                        .putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", date.getTime())
                        .apply();
                return task;
            }
        }
        Exception exception = task.getException();
        // A task that failed without an exception records nothing.
        if (exception == null) {
            return task;
        }
        // Throttling is recorded apart from other failures so the two can be told apart later.
        if (exception instanceof configerror.ThrottledException) {
            fetchTask.store.recordThrottled();
            return task;
        }
        fetchTask.store.recordFailure();
        return task;
    }

    @Override
    public void onResult(boolean isRegistered) {
        com.melverex.pregnancy.MainActivity activity = (com.melverex.pregnancy.MainActivity) this.target;
        app.banner.PermissionRequester requester = (app.banner.PermissionRequester) this.arg;

        int savedNotifVersion = activity.preferences.getInt("notification_version", 0);
        // Any install that never stored version 1 is rescheduled once, even if the week worker
        // already runs.
        boolean shouldMigrate = savedNotifVersion < 1;

        Log.d("NOTIFICATION_TAG", "MainActivity: week worker isScheduled=" + isRegistered
                + ", savedNotifVersion=" + savedNotifVersion
                + ", shouldMigrate=" + shouldMigrate);

        if (isRegistered && !shouldMigrate) {
            Log.d("NOTIFICATION_TAG", "MainActivity: week worker already scheduled, no migration needed");
            return;
        }

        // Before API 33 no runtime notification permission exists, so scheduling goes ahead
        // directly; 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
            Log.d("NOTIFICATION_TAG", "MainActivity: POST_NOTIFICATIONS permission not granted, checking prompt scheduler");
            android.content.SharedPreferences sp = activity.preferences;
            app.bridge.InformationListener listener =
                    new app.bridge.InformationListener(12, false);
            listener.target = sp;
            long lastPrompt = sp.getLong("last_permission_prompt", 0L);
            long now = System.currentTimeMillis();
            boolean softDenied = sp.getBoolean("permission_disabled", false);

            boolean shouldShow;
            // The first time through only stamps the clock and shows nothing, so the dialog never
            // appears on first launch.
            if (lastPrompt == 0L) {
                sp.edit().putLong("last_permission_prompt", System.currentTimeMillis()).apply();
                shouldShow = false;
            } else {
                // Field 5 is Calendar.DAY_OF_MONTH. A prompt at noon on the 1st reappears after
                // noon on the 5th, or after noon on the 31st once the user has soft-denied.
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTimeInMillis(lastPrompt);
                if (softDenied) {
                    cal.add(5, 30);
                } else {
                    cal.add(5, 4);
                }
                shouldShow = now > cal.getTimeInMillis();
            }
            if (shouldShow) {
                Log.d("NOTIFICATION_TAG", "MainActivity: showing notification permission dialog");
                android.app.Dialog dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity, 0)
                        .setMessage(activity.getString(2132018983))
                        .setPositiveButton(activity.getString(2132018101), new app.home.ProfileChoiceDialogListener(1, activity, requester))
                        .create();
                dialog.setOnDismissListener(new MealPlanTypeClickListener(listener, 2));
                dialog.show();
            } else {
                Log.d("NOTIFICATION_TAG", "MainActivity: prompt scheduler says don't show permission dialog yet");
            }
            return;
        }

        // The version is saved before scheduling, so a later launch with the worker registered
        // takes the early return.
        Log.d("NOTIFICATION_TAG", "MainActivity: permission OK or pre-TIRAMISU, scheduling week+day notifications");
        activity.preferences.edit().putInt("notification_version", 1).apply();
        app.notify.WeekNotificationScheduler.scheduleNextWeek(activity, activity.preferences);
        app.notify.DayScheduler.scheduleNextDay2(activity, activity.preferences);
    }

    @Override
    public Object apply(Object input) {
        eventstore.EventStore store = (eventstore.EventStore) this.target;
        eventmodel.EventFilterSpec filterSpec = (eventmodel.EventFilterSpec) this.arg;
        android.database.sqlite.SQLiteDatabase db = (android.database.sqlite.SQLiteDatabase) input;
        eventstore.EventQuery query = store.config;

        // The filter's own category is loaded first; the rest of the batch is then filled from the
        // other categories in enum order.
        java.util.ArrayList events =
                store.loadEvents(db, filterSpec, query.batchSize);

        for (eventtypes.EventCategory category : eventtypes.EventCategory.values()) {
            if (category != filterSpec.category) {
                // With batchSize 100 and 60 events loaded, the next category may add at most 40;
                // the loop stops once nothing is left.
                int remaining = query.batchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(store.loadEvents(db, filterSpec.withCategory(category), remaining));
            }
        }

        // Keys are boxed Long values from both the cursor and the event ids, so get and
        // containsKey match across the two.
        java.util.HashMap metadataMap = new java.util.HashMap();
        StringBuilder idsBuilder = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            idsBuilder.append(((eventstore.EventRecord) events.get(i)).id);
            if (i < events.size() - 1) {
                idsBuilder.append(',');
            }
        }
        idsBuilder.append(')');

        android.database.Cursor cursor =
                db.query(
                        "event_metadata",
                        new String[]{"event_id", "name", "value"},
                        idsBuilder.toString(),
                        null,
                        null,
                        null,
                        null
                );

        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Several metadata rows per event collect in one set, so a repeated name and value
                // pair is kept once if EventParam compares by content.
                Set set = (Set) metadataMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    metadataMap.put(eventId, set);
                }
                set.add(new eventstore.EventParam(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }

        // Events with metadata are replaced in place through the iterator, so list order and size
        // stay as loaded.
        for (java.util.ListIterator it = events.listIterator(); it.hasNext(); ) {
            eventstore.EventRecord event = (eventstore.EventRecord) it.next();
            long eventId = event.id;
            if (!metadataMap.containsKey(eventId)) {
                continue;
            }

            eventmodel.EventBuilder builder = event.snapshot.toBuilder();
            for (Iterator iter = ((Set) metadataMap.get(eventId)).iterator(); iter.hasNext(); ) {
                eventstore.EventParam param = (eventstore.EventParam) iter.next();
                builder.addMetadata(param.name, param.value);
            }
            it.set(
                    new eventstore.EventRecord(
                            eventId,
                            event.spec,
                            builder.build()
                    )
            );
        }

        return events;
    }

    @Override
    public void onResult(ui.callback.ResultCallback block) {
        ui.callback.ResultListener first = (ui.callback.ResultListener) this.target;
        ui.callback.ResultListener second = (ui.callback.ResultListener) this.arg;
        // The block is forwarded to first, then second, always in that order.
        first.onResult(block);
        second.onResult(block);
    }

    public void c(android.graphics.Bitmap bitmap) {
        yads.u31.a((yads.r31) this.target, (yads.u31) this.arg, bitmap);
    }

    public void d(String text) {
        yads.uv1.a((yads.uv1) this.target, (String) this.arg, text);
    }

    public Object e(String propertyName) {
        return com.yandex.div.core.expression.local.ExpressionsRuntimeProvider.a(
                (com.yandex.div.core.expression.local.ExpressionsRuntimeProvider) this.target,
                (com.yandex.div.core.view2.errors.ErrorCollector) this.arg,
                propertyName
        );
    }

    @Override
    public Object execute() {
        switch (this.type) {
            case 11: {
                eventwork.TaskWorker worker = (eventwork.TaskWorker) this.target;
                Iterable ids = (Iterable) this.arg;
                eventstore.EventStore store = (eventstore.EventStore) worker.eventStore;
                // An empty id list skips the statement entirely.
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + eventstore.EventStore.joinIds(ids);
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                eventwork.TaskWorker worker = (eventwork.TaskWorker) this.target;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.arg).entrySet()) {
                    eventstore.EventStore store = (eventstore.EventStore) worker.eventSink;
                    // The Integer value is widened to a long id; the map key holds the message.
                    long id = ((Integer) entry.getValue()).intValue();
                    String message = (String) entry.getKey();
                    store.recordDropped(id, eventerror.ErrorCode.INVALID_PAYLOD, message);
                }
                return null;
            }
        }
    }

    @Override
    public void invoke(Object value) {
        yads.ib0.a((yads.xe_2) this.target, (yads.je2) this.arg, (yads.ze_2) value);
    }

    @Override
    public Object create(components.Invocation invocation) {
        switch (this.type) {
            // Builds a name and value pair for platform details; every branch falls back to an
            // empty string rather than null.
            case 5: {
                String name = (String) this.target;
                providers.ProviderSpec selector = (providers.ProviderSpec) this.arg;
                Context context = (Context) invocation.get(Context.class);
                String value;
                switch (selector.kind) {
                    case 20: {
                        ApplicationInfo info = context.getApplicationInfo();
                        if (info != null) {
                            value = String.valueOf(info.targetSdkVersion);
                        } else {
                            value = "";
                        }
                        break;
                    }
                    case 21: {
                        value = com.google.firebase.FirebaseCommonRegistrar.a(context);
                        break;
                    }
                    case 22: {
                        int sdk = Build.VERSION.SDK_INT;
                        // Checked in this order, so a device reporting several features gets the
                        // first match.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        } else {
                            value = "";
                        }
                        break;
                    }
                    default: {
                        // No installer name, as for a sideloaded build, yields an empty value.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            value = com.google.firebase.FirebaseCommonRegistrar.b(installerPackageName);
                        } else {
                            value = "";
                        }
                        break;
                    }
                }
                return new app.version.LibraryVersion(name, value);
            }
            default: {
                String label = (String) this.target;
                components.Step next = (components.Step) this.arg;
                try {
                    // begin and end sit on the same thread; the finally closes the section even
                    // when the factory throws.
                    Trace.beginSection(label);
                    return next.factory.create(invocation);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        app.banner.BillingManager manager = (app.banner.BillingManager) this.target;
        com.android.billingclient.api.Purchase purchase = (com.android.billingclient.api.Purchase) this.arg;

        billingResult.getResponseCode();
        billingResult.getDebugMessage();
        // 0 is BillingResponseCode.OK; the follow-up work is posted to the main thread because
        // this callback may arrive on another.
        if (billingResult.getResponseCode() == 0) {
            new Handler(Looper.getMainLooper()).post(new app.banner.PurchaseTask(manager, purchase, 1));
        } else {
            billingResult.getDebugMessage();
            if (manager.listener != null) {
                billingResult.getDebugMessage();
            }
        }
    }

    @Override
    public com.google.android.gms.tasks.Task then(Object value) {
        configfetch.ResultTask resultHandler = (configfetch.ResultTask) this.target;
        configfetch.ResultValue result = (configfetch.ResultValue) this.arg;

        // The completed result is cached under the handler's own lock, and callers get a fresh
        // task holding the same value.
        synchronized (resultHandler) {
            resultHandler.cachedTask = com.google.android.gms.tasks.Tasks.forResult(result);
        }
        return com.google.android.gms.tasks.Tasks.forResult(result);
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        // 7 starts a config fetch, 8 records its outcome, and any other type finishes a real-time
        // connection attempt.
        switch (this.type) {
            case 7: {
                configfetch.FetchTask fetchTask = (configfetch.FetchTask) this.target;
                Object parser = this.arg;
                Executor executor = fetchTask.executor;
                fetchsource.TaskRunner fetcher = fetchTask.source;
                configfetch.FetchStore store = fetchTask.store;
                Date now = new Date(fetchTask.clock.currentTimeMillis());
                if (task.isSuccessful()) {
                    // -1 is the stored default when no fetch time was ever saved; that is compared
                    // with the NO_FETCH_TIME marker and skips the check.
                    long lastFetchTime = store.preferences.getLong("last_fetch_time_in_millis", -1L);
                    Date lastFetchDate = new Date(lastFetchTime);
                    boolean tooEarly = false;
                    if (!lastFetchDate.equals(configfetch.FetchStore.NO_FETCH_TIME)) {
                        long min = 0L + lastFetchDate.getTime();
                        Date earliest = new Date(min);
                        tooEarly = now.before(earliest);
                    }
                    if (tooEarly) {
                        // Status 2 answers from what is already stored instead of going to the
                        // network.
                        return com.google.android.gms.tasks.Tasks.forResult(
                                new configfetch.FetchResult(2, null, null)
                        );
                    }
                }
                String message;
                com.google.android.gms.tasks.Task throttled;
                Date backoffEnd = store.getBackoffMetadata().backoffEnd;
                Date activeBackoff = null;
                // Only a backoff end still in the future throttles the fetch.
                if (now.before(backoffEnd)) {
                    activeBackoff = backoffEnd;
                }
                if (activeBackoff != null) {
                    long diffMillis = activeBackoff.getTime() - now.getTime();
                    long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diffMillis);
                    // formatElapsedTime turns 90 seconds into "01:30".
                    message = "Fetch is throttled. Please wait before calling fetch again: "
                            + DateUtils.formatElapsedTime(diffSeconds);
                    activeBackoff.getTime();
                    throttled = com.google.android.gms.tasks.Tasks.forException(
                            new configerror.ThrottledException(message));
                } else {
                    fetchsource.TaskSource source = (fetchsource.TaskSource) fetcher;
                    com.google.android.gms.tasks.Task rc = source.loadConfigTask();
                    com.google.android.gms.tasks.Task installations = source.loadInstallationTask();
                    // The fetch continuation runs only after both the config and installation
                    // tasks complete, whether or not they succeed.
                    throttled = com.google.android.gms.tasks.Tasks.whenAllComplete(rc, installations)
                            .continueWithTask(executor, new androidx.work.c(fetchTask, rc, installations, now, (java.util.HashMap) parser));
                }
                // Both the throttled failure and the real fetch pass through type 8, so every
                // outcome gets recorded with the same start time.
                return throttled.continueWithTask(executor, new ActionHandler(8, fetchTask, now));
            }
            case 8: {
                return recordFetchResult(task);
            }
            default: {
                configfetch.FetchConnection conn = (configfetch.FetchConnection) this.target;
                com.google.android.gms.tasks.Task connectTask = (com.google.android.gms.tasks.Task) this.arg;
                com.google.android.gms.common.util.Clock clock = conn.clock;
                InputStream input = null;
                InputStream error = null;
                Integer errorCode = null;
                try {
                    try {
                        if (!connectTask.isSuccessful()) {
                            Exception exception = connectTask.getException();
                            throw new java.io.IOException(exception);
                        }
                        conn.connection = (HttpURLConnection) connectTask.getResult();
                        input = conn.connection.getInputStream();
                        error = conn.connection.getErrorStream();
                        int code = conn.connection.getResponseCode();
                        errorCode = code;
                        // Only a 200 response marks the connection open, clears the real-time
                        // backoff and starts listening for updates.
                        if (code == 200) {
                            synchronized (conn) {
                                conn.state = 8;
                            }
                            conn.metadata.setRealtimeBackoff(0, configfetch.FetchStore.NO_BACKOFF_TIME);
                            conn.autoFetch = conn.createAutoFetch(conn.connection);
                            conn.autoFetch.listen();
                        }
                    } catch (java.io.IOException connectException) {
                        // A disabled connection is handled on its own; otherwise the failure is
                        // just logged and the retry decision below applies.
                        if (conn.disabled) {
                            conn.handleDisabledFailure();
                        } else {
                            Log.d(
                                    "FirebaseRemoteConfig",
                                    "Exception connecting to real-time RC backend. Retrying the connection...",
                                    connectException
                            );
                        }
                    }
                } catch (Throwable thrown) {
                    // Release the streams and retry or report, then pass the failure on; the connection fields stay set here.
                    conn.closeStreams(input, error);
                    conn.setRunning(false);
                    boolean shouldRetry = !conn.disabled
                            && (errorCode == null || configfetch.FetchConnection.isRetryable(errorCode.intValue()));
                    if (shouldRetry) {
                        conn.recordFailedConnection(new Date(clock.currentTimeMillis()));
                    }
                    if (!shouldRetry && errorCode.intValue() != 200) {
                        String errorMsg = String.format(
                                "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                errorCode
                        );
                        String fullError = errorCode.intValue() == 403
                                ? configfetch.FetchConnection.readErrorMessage(conn.connection.getErrorStream())
                                : errorMsg;
                        configerror.ServerException exception = new configerror.ServerException(
                                errorCode.intValue(), fullError, 0);
                        conn.reportError();
                    } else {
                        conn.retryWhenBackoffEnds();
                    }
                    throw thrown;
                }
                // On the normal path streams are closed and the running flag cleared before
                // deciding whether to retry.
                conn.closeStreams(input, error);
                conn.setRunning(false);
                // A missing status code, meaning no response was read, counts as retryable.
                boolean shouldRetry = !conn.disabled
                        && (errorCode == null || configfetch.FetchConnection.isRetryable(errorCode.intValue()));
                if (shouldRetry) {
                    conn.recordFailedConnection(new Date(clock.currentTimeMillis()));
                }
                if (!shouldRetry && errorCode.intValue() != 200) {
                    String errorMsg = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            errorCode
                    );
                    // For 403 the server's own error body replaces the generic message.
                    String fullError = errorCode.intValue() == 403
                            ? configfetch.FetchConnection.readErrorMessage(conn.connection.getErrorStream())
                            : errorMsg;
                    configerror.ServerException exception = new configerror.ServerException(
                            errorCode.intValue(), fullError, 0);
                    conn.reportError();
                } else {
                    conn.retryWhenBackoffEnds();
                }
                // Cleared only on this path, after retry or error handling has used the
                // connection.
                conn.connection = null;
                conn.autoFetch = null;
                return com.google.android.gms.tasks.Tasks.forResult(null);
            }
        }
    }
}
