/*
 * Routes activity results and bottom-navigation clicks for several screens through one callback
 * object, choosing its behavior by kind and casting host to the screen that kind expects. Most
 * result branches pass a returned bottom_position back to their own caller with RESULT_OK and
 * finish, so a tab choice can travel back up through several screens. The note branch reloads its
 * list instead, and the update branch requests the update when the flow fails. Three further
 * methods act on a VisitActivity host: they remove a linked calendar event, cancel a visit's
 * scheduled work and save a visit row.
 */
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;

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

import app.notify.WorkerHelper;
import app.pregnancy.db.PregnancyDao;
import app.ui.viewmodels.DayInfo;

import com.google.android.material.navigation.NavigationBarView;
import notes.NotesAdapter;
import query.QueryBuilder;
import selection.SelectionBuilder;
import visits.VisitEvent;

import java.util.ArrayList;

public final class VisitActionHandler implements ActivityResultCallback, NavigationBarView.OnItemSelectedListener {
    /**
     * Screen this handler acts for; each method casts it to one activity type, so a host that
     * doesn't fit the kind or method fails with ClassCastException.
     */
    public Object host;
    /**
     * Selects the branch in onActivityResult; onNavigationItemSelected never reads it.
     */
    public final int kind;

    public VisitActionHandler(Object obj, int kind) {
        this.kind = kind;
        this.host = obj;
    }

    /**
     * An id of 0 means no calendar event is linked, and nothing is done. The row is deleted
     * through the Events content URI with the id appended, and only when WRITE_CALENDAR is granted
     * (checkSelfPermission returns 0); without that permission the call does nothing and logs
     * nothing. Failures from the resolver are logged and swallowed.
     */
    public void deleteCalendarEvent(long eventId) {
        VisitActivity visitActivity = (VisitActivity) this.host;
        int defaultValue = VisitActivity.defaultValue;
        // Runs outside the try block, so a null host throws here instead of being caught and
        // logged.
        visitActivity.getClass();
        try {
            if (eventId != 0) {
                ContentResolver contentResolver = visitActivity.getContentResolver();
                if (ContextCompat.checkSelfPermission(visitActivity, "android.permission.WRITE_CALENDAR") == 0) {
                    contentResolver.delete(Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, String.valueOf(eventId)), null, null);
                    Log.d("visits", "Event deleted: " + eventId);
                }
            }
        } catch (Exception e) {
            Log.e("visits", "Error deleting calendar event: " + e.getMessage());
        }
    }

    /**
     * The unique work name is built from prefix and the visit id cast to int. The cast keeps only
     * the low 32 bits, so id 4294967338 gives the same name as id 42. cancelUniqueWork finds the
     * work only if this name equals the one the work was enqueued under.
     */
    public void cancelVisitReminder(long visitId, String prefix) {
        String workName = androidx.concurrent.futures.StringBuilders.startWith(prefix).append((int) visitId).toString();
        Context applicationContext = ((VisitActivity) this.host).getApplicationContext();
        // Work is cancelled only when WorkerHelper reports it active; otherwise the method returns
        // silently.
        if (WorkerHelper.hasActiveWork(applicationContext, workName)) {
            WorkManager.getInstance(applicationContext).cancelUniqueWork(workName);
            Log.d("VISIT_NOTIFICATION_TAG", "visit = " + workName + " is canceled");
        }
    }

    /**
     * Writes the event's fields back to its row in the visits table; type is stored in the doctor
     * column and calendarEventId in the event column. The row is chosen by a selection built from
     * "_id = " and the event id, so no selection arguments are passed.
     */
    public void updateVisit(VisitEvent visitEvent) {
        PregnancyDao pregnancyDao = ((VisitActivity) this.host).dbAdapter;
        StringBuilder builder = QueryBuilder.begin(pregnancyDao, "_id = ");
        String selection = SelectionBuilder.buildSelection(visitEvent.id, builder);
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", Long.valueOf(visitEvent.date));
        contentValues.put("name", visitEvent.title);
        contentValues.put("doctor", Integer.valueOf(visitEvent.type));
        contentValues.put("selected", Integer.valueOf(visitEvent.selected));
        contentValues.put("event", Long.valueOf(visitEvent.calendarEventId));
        // The write database is opened just before the update, and the count of changed rows that
        // update returns is not checked.
        pregnancyDao.openWriteDatabase();
        ((SQLiteDatabase) pregnancyDao.store).update("visits", contentValues, selection, null);
    }

    /**
     * Every path returns true, which makes NavigationBarView mark the item as selected. The switch
     * on kind has only a default branch, so the host must be a NamesActivity whatever kind the
     * handler was built with.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (this.kind) {
            default:
                NamesActivity namesActivity = (NamesActivity) this.host;
                // Each bottom navigation item sends back its tab number under bottomPositionKey with
                // RESULT_OK (-1) and closes the screen.
                switch (menuItem.getItemId()) {
                    case R.id.nav_sub_calendar:
                        Intent popularIntent = new Intent();
                        popularIntent.putExtra(namesActivity.bottomPositionKey, "2");
                        namesActivity.setResult(-1, popularIntent);
                        namesActivity.finish();
                        return true;
                    case R.id.nav_sub_schedule:
                        Intent relevanceIntent = new Intent();
                        relevanceIntent.putExtra(namesActivity.bottomPositionKey, "1");
                        namesActivity.setResult(-1, relevanceIntent);
                        namesActivity.finish();
                        return true;
                    case R.id.adView2:
                        Intent relevancePopularIntent = new Intent();
                        relevancePopularIntent.putExtra(namesActivity.bottomPositionKey, "4");
                        namesActivity.setResult(-1, relevancePopularIntent);
                        namesActivity.finish();
                        return true;
                    case R.id.nav_sub_profile:
                        Intent unpopularIntent = new Intent();
                        unpopularIntent.putExtra(namesActivity.bottomPositionKey, "5");
                        namesActivity.setResult(-1, unpopularIntent);
                        namesActivity.finish();
                        return true;
                    // Ids not listed here return true without setting a result or finishing the
                    // screen.
                    default:
                        return true;
                    case R.id.nav_sub_tools:
                        Intent unrelevantIntent = new Intent();
                        unrelevantIntent.putExtra(namesActivity.bottomPositionKey, "3");
                        namesActivity.setResult(-1, unrelevantIntent);
                        namesActivity.finish();
                        return true;
                }
        }
    }

    /**
     * Result codes are compared as raw ints: -1 is RESULT_OK and 0 is RESULT_CANCELED. Each branch
     * casts obj to ActivityResult and handles one kind. Kinds without a case, such as 7 and 11,
     * fall to the WeekActivity branch.
     */
    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 6:
                ActivityResult updateResult = (ActivityResult) obj;
                // Cancel and success are only logged; any other code is logged and then calls
                // requestAppUpdate on MainActivity.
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
                // Expects a data Intent whenever the code is RESULT_OK, since getData() is used
                // without a null check.
                if (dayResult.getResultCode() == -1) {
                    Intent dayData = dayResult.getData();
                    String dayPosition = dayData.getStringExtra("bottom_position");
                    int todoCount = dayData.getIntExtra("data_todo", 0);
                    if (dayPosition != null) {
                        Intent dayIntent = new Intent();
                        dayIntent.putExtra("bottom_position", dayPosition);
                        dayActivity.setResult(-1, dayIntent);
                        dayActivity.finish();
                    }
                    // A missing data_todo reads as 0, which passes this test, so such a result
                    // sets selected to 0. For example, a returned 3 with dayInfo.selected at 1
                    // sets selected to 3 and calls updateIcon(3), while an equal value or a null
                    // dayInfo changes nothing.
                    if (todoCount >= 0) {
                        DayInfo dayInfo = dayActivity.dayInfo;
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
                        // Forwards under the activity's own positionKey field rather than the
                        // literal bottom_position key used to read the value.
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
                        // Forwards under the activity's bottomPositionKey field; the incoming
                        // value is read from bottom_position.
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
                // On RESULT_OK the note list is rebuilt and swapped into the adapter before
                // notifyDataSetChanged, so the list redraws from the new items; any other code is
                // only logged.
                if (noteResult.getResultCode() == -1) {
                    NoteActivity noteActivity = (NoteActivity) this.host;
                    int defaultPosition = NoteActivity.DEFAULT_POSITION;
                    ArrayList items = noteActivity.buildItems();
                    NotesAdapter notesAdapter = noteActivity.noteAdapterHelper;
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
                    // Like the day branch, forwards under the literal bottom_position key it read
                    // from.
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
                    // Without a bottom_position extra the result is ignored and this screen stays
                    // open.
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
                    weekData.getIntExtra("data_todo", 0);
                    // The screen finishes only when a position came back; the data_todo value read
                    // above is not used here.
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
}
