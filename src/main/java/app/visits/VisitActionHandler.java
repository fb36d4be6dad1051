package app.visits;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.WorkManager;

import com.bytedance.sdk.component.rHy.aT.Hmc;
import com.bytedance.sdk.component.rHy.aT.Vok;
import com.bytedance.sdk.component.rHy.aT.Zp;
import com.bytedance.sdk.component.rHy.aT.rHy_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.DayActivity;
import com.melverex.pregnancy.activities.GuideActivity;
import com.melverex.pregnancy.activities.MealPlanActivity;
import com.melverex.pregnancy.activities.NamesActivity;
import com.melverex.pregnancy.activities.NoteActivity;
import com.melverex.pregnancy.activities.ShopActivity;
import com.melverex.pregnancy.activities.ToDoActivity;
import com.melverex.pregnancy.activities.VisitActivity;
import com.melverex.pregnancy.activities.WeekActivity;

import app.eldatra.DelayedAction;
import app.notify.WorkerHelper;
import app.pregnancy.db.PregnancyDao;
import app.session.report.ResultUtils;
import app.ui.viewmodels.DayInfo;

import cache.CacheValue;
import callbacks.CallbackKey;
import callbacks.VisitCallback;
import continuations.ContinuationHelper;
import downloads.DownloadTask;
import com.google.android.material.navigation.NavigationBarView;
import notes.NotesAdapter;
import query.QueryBuilder;
import results.ResultCache;
import selection.SelectionBuilder;
import streams.EndOfFileException;
import streams.MealPlanTypeClickListener;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import visits.VisitEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * One class serving many callbacks; kind selects the behavior and what type host must be. Every
 * method casts host, so pairing a kind with the wrong host type throws ClassCastException.
 */
public final class VisitActionHandler implements VisitCallback, MealPlanTypeClickListener, OnApplyWindowInsetsListener, WeekDayFormatter, Hmc, ActivityResultCallback, OnCompleteListener, NavigationBarView.OnItemSelectedListener {
    public Object host;
    public final int kind;

    @Override
    public final void aT(rHy_2 rhy_2, IOException iOException) {
        // Any failure marks the task failed; -1 means the content length is unknown.
        switch (this.kind) {
            default:
                ((DownloadTask) this.host).successful = false;
                ((DownloadTask) this.host).contentLength = -1L;
                return;
        }
    }

    @Override
    public final void aT(rHy_2 rhy_2, Vok vok) {
        switch (this.kind) {
            default:
                DownloadTask downloadTask = (DownloadTask) this.host;
                if (vok != null) {
                    InputStream stream = null;
                    Zp zp = null;
                    try {
                        downloadTask.successful = vok.Cb();
                        if (downloadTask.successful) {
                            zp = vok.IW();
                            if (downloadTask.successful && zp != null) {
                                // The expected total file length is the body length plus the bytes
                                // already on disk. Example: resuming at 1000 with 500 bytes left
                                // gives 1500.
                                downloadTask.contentLength = zp.aT() + downloadTask.startOffset;
                                stream = zp.Hmc();
                            }
                            if (stream != null) {
                                // Bytes gather in the buffer and reach the file only when a flush
                                // is due; each read fills only the buffer's remainder.
                                byte[] buffer = new byte[8192];
                                long writeOffset = downloadTask.startOffset;
                                int buffered = 0;
                                long totalRead = 0;
                                while (true) {
                                    // buffered and totalRead grow together and buffered resets
                                    // only at a flush, so the buffer is full exactly when
                                    // totalRead is a multiple of 8192.
                                    int read = stream.read(buffer, buffered, 8192 - buffered);
                                    if (read == -1) {
                                        break;
                                    }
                                    buffered += read;
                                    totalRead += read;
                                    // Flush on every full buffer and when the last expected byte has arrived.
                                    boolean flush = totalRead % 8192 == 0 || totalRead == downloadTask.contentLength - downloadTask.startOffset;
                                    downloadTask.listener.Ahs();
                                    downloadTask.listener.vW();
                                    if (flush) {
                                        // The file handle is shared, so seek and write happen
                                        // under the task's lock to keep them paired.
                                        synchronized (downloadTask.lock) {
                                            RandomAccessFile output = downloadTask.randomAccessFile;
                                            int intValue = Long.valueOf(writeOffset).intValue();
                                            downloadTask.listener.Ahs();
                                            try {
                                                output.seek(intValue);
                                                output.write(buffer, 0, buffered);
                                            } catch (Throwable ignored) {
                                            }
                                            writeOffset += buffered;
                                            buffered = 0;
                                        }
                                    }
                                }
                                downloadTask.listener.vW();
                            }
                        } else {
                            downloadTask.successful = false;
                            downloadTask.contentLength = -1L;
                        }
                    } catch (Throwable failure) {
                        downloadTask.successful = false;
                        downloadTask.contentLength = -1L;
                    } finally {
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                            if (zp != null) {
                                zp.close();
                            }
                            vok.close();
                            // Completion is reported only when the file on disk has exactly the
                            // expected total length.
                            if (downloadTask.successful && downloadTask.file.length() == downloadTask.contentLength) {
                                DownloadTask.complete(downloadTask);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    return;
                }
                // A missing response counts as a failed download.
                downloadTask.successful = false;
                downloadTask.contentLength = -1L;
                return;
        }
    }

    @Override
    public final int read(int length, byte[] buffer) throws IOException {
        // Reads until length bytes arrive or the stream ends; a short count is returned when the
        // stream ends partway.
        int total = 0;
        int read = 0;
        while (total < length && (read = ((InputStream) this.host).read(buffer, total, length - total)) != -1) {
            total += read;
        }
        // End of stream is an error only when nothing was read at all; a request for zero bytes
        // returns 0 without reading.
        if (total == 0 && read == -1) {
            throw new EndOfFileException();
        }
        return total;
    }

    @Override
    public final int readUInt16() throws IOException {
        // Big-endian: Java evaluates the left operand first, so the first byte read is the high
        // byte. Example: 0x01 then 0x02 gives 258.
        return (readUInt8() << 8) | readUInt8();
    }

    @Override
    public final short readUInt8() throws IOException {
        int read = ((InputStream) this.host).read();
        if (read == -1) {
            throw new EndOfFileException();
        }
        // InputStream.read returns 0 to 255 or -1, so after the end check the value fits an
        // unsigned byte.
        return (short) read;
    }

    @Override
    public final long skip(long count) throws IOException {
        // A negative count skips nothing and returns 0.
        if (count < 0) {
            return 0L;
        }
        long remaining = count;
        while (remaining > 0) {
            long skip = ((InputStream) this.host).skip(remaining);
            if (skip > 0) {
                remaining -= skip;
            } else if (((InputStream) this.host).read() == -1) {
                break;
            } else {
                remaining--;
            }
        }
        // Returns the number of bytes actually skipped, which is less than count only at end of
        // stream.
        return count - remaining;
    }

    public VisitActionHandler() {
        // This kind leaves host null.
        this.kind = 5;
    }

    public VisitActionHandler(Object obj, int kind) {
        this.kind = kind;
        this.host = obj;
    }

    public VisitActionHandler(Calendar calendar) {
        this.kind = 3;
        // 7 is Calendar.DAY_OF_WEEK; the result is discarded.
        calendar.get(7);
        this.host = calendar;
    }

    @Override
    public final CharSequence format(int i) {
        switch (this.kind) {
            default:
                ((Calendar) this.host).set(7, i);
                // Style 1 is Calendar.SHORT, giving the abbreviated day name in the default
                // locale.
                return ((Calendar) this.host).getDisplayName(7, 1, Locale.getDefault());
        }
    }

    public void deleteCalendarEvent(long eventId) {
        VisitActivity visitActivity = (VisitActivity) this.host;
        int defaultValue = VisitActivity.defaultValue;
        // Throws NullPointerException at once when host is null.
        visitActivity.getClass();
        try {
            // An id of 0 means no linked calendar event, so nothing is deleted.
            if (eventId != 0) {
                ContentResolver contentResolver = visitActivity.getContentResolver();
                // 0 is PackageManager.PERMISSION_GRANTED; without calendar write permission the
                // delete is skipped silently.
                if (ContextCompat.checkSelfPermission(visitActivity, "android.permission.WRITE_CALENDAR") == 0) {
                    contentResolver.delete(Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, String.valueOf(eventId)), null, null);
                    Log.d("visits", "Event deleted: " + eventId);
                }
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so callers continue whether or not the event
            // was removed.
            Log.e("visits", "Error deleting calendar event: " + e.getMessage());
        }
    }

    public void cancelVisitReminder(long visitId, String prefix) {
        // The id is narrowed to int in the unique work name, so only work enqueued under exactly
        // that name is matched.
        String workName = androidx.concurrent.futures.a_2.t(prefix).append((int) visitId).toString();
        Context applicationContext = ((VisitActivity) this.host).getApplicationContext();
        // Cancels only when matching work is still active.
        if (WorkerHelper.hasActiveWork(applicationContext, workName)) {
            WorkManager.getInstance(applicationContext).cancelUniqueWork(workName);
            Log.d("VISIT_NOTIFICATION_TAG", "visit = " + workName + " is canceled");
        }
    }

    public void updateVisit(VisitEvent visitEvent) {
        PregnancyDao pregnancyDao = ((VisitActivity) this.host).dbAdapter;
        // The row is selected by _id, with the id written into the selection text, so no selection
        // arguments are passed.
        StringBuilder builder = QueryBuilder.begin(pregnancyDao, "_id = ");
        String selection = SelectionBuilder.buildSelection(visitEvent.id, builder);
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", Long.valueOf(visitEvent.date));
        contentValues.put("name", visitEvent.title);
        contentValues.put("doctor", Integer.valueOf(visitEvent.type));
        contentValues.put("selected", Integer.valueOf(visitEvent.selected));
        contentValues.put("event", Long.valueOf(visitEvent.calendarEventId));
        // Opens the writable database before store is cast and used for the update.
        pregnancyDao.openWriteDatabase();
        ((SQLiteDatabase) pregnancyDao.store).update("visits", contentValues, selection, null);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (this.kind) {
            default:
                NamesActivity namesActivity = (NamesActivity) this.host;
                // Each sort item sends back its sort code under resultKey with RESULT_OK (-1) and
                // closes the screen.
                switch (menuItem.getItemId()) {
                    case R.id.sort_popular /* 2131362033 */:
                        Intent popularIntent = new Intent();
                        popularIntent.putExtra(namesActivity.resultKey, "2");
                        namesActivity.setResult(-1, popularIntent);
                        namesActivity.finish();
                        return true;
                    case R.id.sort_relevance /* 2131362034 */:
                        Intent relevanceIntent = new Intent();
                        relevanceIntent.putExtra(namesActivity.resultKey, "1");
                        namesActivity.setResult(-1, relevanceIntent);
                        namesActivity.finish();
                        return true;
                    case R.id.sort_relevance_popular /* 2131362035 */:
                        Intent relevancePopularIntent = new Intent();
                        relevancePopularIntent.putExtra(namesActivity.resultKey, "4");
                        namesActivity.setResult(-1, relevancePopularIntent);
                        namesActivity.finish();
                        return true;
                    case R.id.sort_unpopular /* 2131362036 */:
                        Intent unpopularIntent = new Intent();
                        unpopularIntent.putExtra(namesActivity.resultKey, "5");
                        namesActivity.setResult(-1, unpopularIntent);
                        namesActivity.finish();
                        return true;
                    // Any other item is reported as handled, but no result is set and the screen
                    // stays open.
                    default:
                        return true;
                    case R.id.sort_unrelevant_unpopular /* 2131362038 */:
                        Intent unrelevantIntent = new Intent();
                        unrelevantIntent.putExtra(namesActivity.resultKey, "3");
                        namesActivity.setResult(-1, unrelevantIntent);
                        namesActivity.finish();
                        return true;
                }
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            default:
                ContinuationHelper continuationHelper = (ContinuationHelper) this.host;
                Exception exception = task.getException();
                // A failure is checked first, so a task holding an exception resumes with a
                // failure even if it was also canceled.
                if (exception == null) {
                    // Canceled with no exception cancels the continuation instead of resuming it.
                    if (task.isCanceled()) {
                        continuationHelper.cancel(null);
                        return;
                    } else {
                        continuationHelper.resumeWith(task.getResult());
                        return;
                    }
                }
                continuationHelper.resumeWith(ResultUtils.createFailure(exception));
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 6:
                ActivityResult updateResult = (ActivityResult) obj;
                // 0 is RESULT_CANCELED and -1 is RESULT_OK; any other code starts the update
                // request again.
                if (updateResult.getResultCode() == 0) {
                    Log.e("FIXED_BUGS", "Update canceled by user! Result code: " + updateResult.getResultCode());
                    return;
                } else if (updateResult.getResultCode() == -1) {
                    Log.e("FIXED_BUGS", "Update success! Result code: " + updateResult.getResultCode());
                    return;
                } else {
                    Log.e("FIXED_BUGS", "Update failed! Result code: " + updateResult.getResultCode());
                    MainActivity mainActivity = (MainActivity) this.host;
                    int noValue = MainActivity.NO_VALUE;
                    mainActivity.requestAppUpdate();
                    return;
                }
            case 8:
                ActivityResult dayResult = (ActivityResult) obj;
                DayActivity dayActivity = (DayActivity) this.host;
                if (dayResult.getResultCode() == -1) {
                    Intent dayData = dayResult.getData();
                    // A bottom_position from the child is passed back up, ending this screen as
                    // well.
                    String dayPosition = dayData.getStringExtra("bottom_position");
                    // A missing count defaults to 0, so it still counts as a valid value.
                    int todoCount = dayData.getIntExtra("data_todo", 0);
                    if (dayPosition != null) {
                        Intent dayIntent = new Intent();
                        dayIntent.putExtra("bottom_position", dayPosition);
                        dayActivity.setResult(-1, dayIntent);
                        dayActivity.finish();
                    }
                    if (todoCount >= 0) {
                        DayInfo dayInfo = dayActivity.dayInfo;
                        // The icon is redrawn only when the count actually changed and day info is
                        // loaded; this runs even after finish was called.
                        if (dayInfo != null && dayInfo.selected != todoCount) {
                            dayInfo.selected = todoCount;
                            dayActivity.updateIcon(todoCount);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 9:
                ActivityResult guideResult = (ActivityResult) obj;
                GuideActivity guideActivity = (GuideActivity) this.host;
                if (guideResult.getResultCode() == -1) {
                    String guidePosition = guideResult.getData().getStringExtra("bottom_position");
                    if (guidePosition != null) {
                        Intent guideIntent = new Intent();
                        // Forwarded under this activity's own key, not the literal
                        // bottom_position.
                        guideIntent.putExtra(guideActivity.positionKey, guidePosition);
                        guideActivity.setResult(-1, guideIntent);
                        guideActivity.finish();
                        return;
                    }
                    return;
                }
                return;
            case 10:
                ActivityResult mealPlanResult = (ActivityResult) obj;
                MealPlanActivity mealPlanActivity = (MealPlanActivity) this.host;
                if (mealPlanResult.getResultCode() == -1) {
                    String mealPlanPosition = mealPlanResult.getData().getStringExtra("bottom_position");
                    if (mealPlanPosition != null) {
                        Intent mealPlanIntent = new Intent();
                        // Forwarded under this activity's own key, not the literal
                        // bottom_position.
                        mealPlanIntent.putExtra(mealPlanActivity.bottomPositionKey, mealPlanPosition);
                        mealPlanActivity.setResult(-1, mealPlanIntent);
                        mealPlanActivity.finish();
                        return;
                    }
                    return;
                }
                return;
            case 12:
                ActivityResult noteResult = (ActivityResult) obj;
                if (noteResult.getResultCode() == -1) {
                    NoteActivity noteActivity = (NoteActivity) this.host;
                    int defaultPosition = NoteActivity.DEFAULT_POSITION;
                    // On success the whole note list is rebuilt and the adapter fully refreshed.
                    ArrayList items = noteActivity.buildItems();
                    NotesAdapter notesAdapter = noteActivity.notesAdapter;
                    notesAdapter.items = items;
                    notesAdapter.notifyDataSetChanged();
                    Log.d("NOTE_TAG", "successful");
                    return;
                }
                Log.d("NOTE_TAG", "not");
                return;
            case 13:
                ActivityResult shopResult = (ActivityResult) obj;
                ShopActivity shopActivity = (ShopActivity) this.host;
                if (shopResult.getResultCode() == -1) {
                    String shopPosition = shopResult.getData().getStringExtra("bottom_position");
                    if (shopPosition != null) {
                        Intent shopIntent = new Intent();
                        shopIntent.putExtra("bottom_position", shopPosition);
                        shopActivity.setResult(-1, shopIntent);
                        shopActivity.finish();
                        return;
                    }
                    return;
                }
                return;
            case 14:
                ActivityResult toDoResult = (ActivityResult) obj;
                ToDoActivity toDoActivity = (ToDoActivity) this.host;
                if (toDoResult.getResultCode() == -1) {
                    String toDoPosition = toDoResult.getData().getStringExtra("bottom_position");
                    if (toDoPosition != null) {
                        Intent toDoIntent = new Intent();
                        toDoIntent.putExtra("bottom_position", toDoPosition);
                        toDoActivity.setResult(-1, toDoIntent);
                        toDoActivity.finish();
                        return;
                    }
                    return;
                }
                return;
            default:
                ActivityResult weekResult = (ActivityResult) obj;
                WeekActivity weekActivity = (WeekActivity) this.host;
                if (weekResult.getResultCode() == -1) {
                    Intent weekData = weekResult.getData();
                    String weekPosition = weekData.getStringExtra("bottom_position");
                    // The to-do count is read but not used on this screen.
                    weekData.getIntExtra("data_todo", 0);
                    if (weekPosition != null) {
                        Intent weekIntent = new Intent();
                        weekIntent.putExtra("bottom_position", weekPosition);
                        weekActivity.setResult(-1, weekIntent);
                        weekActivity.finish();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            default:
                AppBarLayout appBarLayout = (AppBarLayout) this.host;
                // Insets are kept only when the bar fits system windows; otherwise null is stored.
                WindowInsetsCompat newInsets = appBarLayout.getFitsSystemWindows() ? windowInsetsCompat : null;
                // Drawing and layout are updated only when the stored insets change, avoiding a
                // relayout on every dispatch.
                if (!ObjectsCompat.equals(appBarLayout.h, newInsets)) {
                    appBarLayout.h = newInsets;
                    appBarLayout.setWillNotDraw(!(appBarLayout.x != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsetsCompat;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.kind) {
            default:
                // Each field of the delayed action is cast, so their types must match these casts.
                DelayedAction delayedAction = (DelayedAction) this.host;
                ((ResultCache) delayedAction.cache).entries.put(((CallbackKey) delayedAction.key).id, (CacheValue) delayedAction.value);
                return;
        }
    }
}
