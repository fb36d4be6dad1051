package metrics.dispatch;

import app.bridge.PrefsListenerRegistrar;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.view.MenuItem;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.melverex.pregnancy.BaseSplitActivity;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.fragments.welcome_v2.WelcomeCycleV2Fragment;
import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import fetch.FetchResult;

import app.functions.Consumer2;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.u_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.android.material.navigation.NavigationBarView;

import parsing.CursorMapper;

import picker.Callable;
import picker.Listener;

import reporting.DropReason;
import reporting.MetricsReport;

import storage.EventRepository;
import storage.EventStore;
import storage.MetricsSource;

import tasks.TaskFactory;

import transport.BackendContext;

import upload.UploadScheduler;

import work.TaskWorker;

/**
 * One class serves several callback roles. The target is cast without checks, so only call the
 * method that matches the object and type it was built with.
 */
public final class DispatchCallback implements FunctionWithThrowable, Continuation, SuccessContinuation, Listener, DivPagerView.OnItemsUpdatedCallback, Consumer2, NavigationBarView.OnItemSelectedListener {

    // Selects which of the shared callbacks this instance performs
    public final int type;
    public final Object target;

    public DispatchCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onValueSelected(Callable source, Object obj, int i) {
        ((WelcomeCycleV2Fragment) this.target).viewModel.weekCount.setValue(Integer.valueOf(20 + i));
    }

    @Override
    public Object apply(Object obj) {
        return u_2.a((u_2) this.target, (LocationManager) obj);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent intent2;
        BaseSplitActivity baseSplitActivity = (BaseSplitActivity) this.target;
        int i = BaseSplitActivity.state;
        baseSplitActivity.getClass();
        Intent intent = new Intent();
        // Each menu id has a fixed bottom_position. The result intent and the main-screen intent
        // must carry the same value.
        switch (menuItem.getItemId()) {
            case 2131362033:
                intent.putExtra("bottom_position", "2");
                intent2 = new Intent(baseSplitActivity, MainActivity.class);
                intent2.putExtra("bottom_position", String.valueOf(2));
                break;
            case 2131362034:
                intent.putExtra("bottom_position", "1");
                intent2 = new Intent(baseSplitActivity, MainActivity.class);
                intent2.putExtra("bottom_position", String.valueOf(1));
                break;
            case 2131362035:
                intent.putExtra("bottom_position", "4");
                intent2 = new Intent(baseSplitActivity, MainActivity.class);
                intent2.putExtra("bottom_position", String.valueOf(4));
                break;
            case 2131362036:
                intent.putExtra("bottom_position", "5");
                intent2 = new Intent(baseSplitActivity, MainActivity.class);
                intent2.putExtra("bottom_position", String.valueOf(5));
                break;
            case 2131362038:
                intent.putExtra("bottom_position", "3");
                intent2 = new Intent(baseSplitActivity, MainActivity.class);
                intent2.putExtra("bottom_position", String.valueOf(3));
                break;
            default:
                // Unknown items return false so they are not marked as handled.
                return false;
        }
        // Return the selection to a calling activity, otherwise open the main screen
        if (baseSplitActivity.getCallingActivity() != null) {
            // -1 is RESULT_OK, so the caller receives the chosen position.
            baseSplitActivity.setResult(-1, intent);
            baseSplitActivity.finish();
        } else {
            intent2.addFlags(872415232);
            baseSplitActivity.startActivity(intent2);
            baseSplitActivity.finish();
        }
        return true;
    }

    public void c() {
        PagerIndicatorView.a((PagerIndicatorView) this.target);
    }

    @Override
    public Object execute() {
        Object target = this.target;
        switch (this.type) {
            case 6: {
                EventStore store = (EventStore) (MetricsSource) target;
                store.getClass();
                // Reads all dropped-event counts inside one transaction, so the report sees a
                // single consistent state of the table.
                int initial = MetricsReport.INITIAL;
                PrefsListenerRegistrar builder = new PrefsListenerRegistrar(5, false);
                builder.payload = null;
                builder.store = new ArrayList<>();
                builder.handler = null;
                builder.tag = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                MetricsReport report;
                try {
                    report = (MetricsReport) EventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new androidx.transition.a_2(store, map, builder, 16));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return report;
            }
            case 7: {
                EventStore store = (EventStore) (EventRepository) target;
                // Example: a time of 1,000,000 ms and a maxAgeMs of 600,000 give a cutoff of
                // 400,000, so older events are dropped.
                long cutoff = store.clock.getTime() - store.config.maxAgeMs;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    // The count query and the delete share one args array, so both use exactly the
                    // same cutoff.
                    String[] args = {String.valueOf(cutoff)};
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args);
                    try {
                        // Record every transport whose events are dropped as too old
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // The cursor is closed before the delete runs on the same rows.
                        cursor.close();
                    }
                    // The return value is the number of deleted rows, 0 when nothing was older
                    // than the cutoff.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            case 8: {
                EventStore store = (EventStore) ((TaskWorker) target).store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                // Clearing the dropped counts and recording the upload time commit together or not
                // at all.
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                            .execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                PrefsListenerRegistrar registrar = (PrefsListenerRegistrar) target;
                SQLiteDatabase database = ((EventStore) (EventRepository) registrar.store).getDatabase();
                database.beginTransaction();
                List list;
                try {
                    // DISTINCT lists each transport context once, and only if it has at least one
                    // stored event.
                    list = (List) EventStore.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]), new CursorMapper(24));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Scheduling runs after the transaction ends, so the database is not held while
                // uploads are queued.
                for (BackendContext context : (List<BackendContext>) list) {
                    ((UploadScheduler) registrar.handler).schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public Object then(Task task) {
        // The finished task's result is ignored. Type 1 continues with the factory's task, and
        // every other type runs the Runnable and completes with null.
        switch (this.type) {
            case 1:
                return (Task) ((TaskFactory) this.target).call();
            default:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
        }
    }

    @Override
    public Task then(Object obj) {
        // The success value is ignored; the stored FetchResult is always returned as an
        // already-completed task.
        return Tasks.forResult((FetchResult) this.target);
    }
}
