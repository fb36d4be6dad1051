/*
 * Handles OK for three edit dialogs, with mode choosing the branch. Modes 0 and 1 copy the typed
 * text into the in-memory record and into the "name" column of the eldatra or questions row with
 * its id. They then reload the adapter's items for the group named by extra and redraw the row.
 * Other modes save a visit: with calendarReminder 0 the calendar event is dropped and a local
 * reminder scheduled; otherwise the reminder keyed by the visit's date and title is cancelled and
 * a one-hour calendar event is created or updated. The visit is stored with the resulting event
 * id, and all visits are reloaded.
 */
package app.eldatra;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.notify.VisitScheduler;
import app.pregnancy.db.PregnancyDao;
import app.questions.QuestionListFragment;
import app.questions2.CategoryAdapter;
import app.todo.model.TodoTask;
import app.visit.VisitAdapter;
import com.melverex.pregnancy.R;
import visits.VisitEvent;
import eldatra.EldaTraListFragment;
import com.melverex.pregnancy.activities.VisitActivity;
import query.QueryBuilder;
import model.QuestionItem;
import selection.SelectionBuilder;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

public final class EldaTraSaveListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final Serializable payload;
    /**
     * Modes 0 and 1: the group key string looked up for the reload; other modes: the VisitEvent
     * being edited.
     */
    public final Serializable extra;
    /**
     * Cast to EldaTraAdapter, CategoryAdapter or VisitAdapter according to mode; a mismatch throws
     * ClassCastException.
     */
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int mode; // 0 = birth plan, 1 = questions, other = visits

    public EldaTraSaveListener(RecyclerView.Adapter adapter, EditText input, Serializable payload, Serializable extra, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.input = input;
        this.payload = payload;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Arrow cases do not fall through, so only the chosen branch runs.
        switch (mode) {
            case 0 -> { // EldaTra
                // The edited text becomes the task's category, both in memory and in the "name"
                // column of the eldatra row matched by _id.
                String newCategory = input.getText().toString();
                TodoTask task = (TodoTask) payload;
                task.category = newCategory;
                EldaTraAdapter adapter1 = (EldaTraAdapter) adapter;
                // The DAO is reached through the fragment held as the adapter host's target.
                PregnancyDao dao2 = ((EldaTraListFragment) adapter1.host.target).database;
                StringBuilder builder = QueryBuilder.begin(dao2, "_id = ");
                // No selection arguments are passed to update, so the id is part of the clause
                // text itself.
                String selectionClause = SelectionBuilder.buildSelection(task.taskId, builder);
                ContentValues values = new ContentValues();
                values.put("name", task.category);
                // Opened before the update, which goes through dao2.store.
                dao2.openWriteDatabase();
                ((SQLiteDatabase) dao2.store).update("eldatra", values, selectionClause, null);
                // The whole group is reloaded, e.g. extra "feeding" gives index 10, but only the
                // edited row is redrawn.
                int categoryIndex = adapter1.indexOfCategory((String) extra);
                adapter1.items = ((EldaTraListFragment) adapter1.host.target).database.getEldaTraItems(categoryIndex);
                adapter1.notifyItemChanged(position);
            }
            case 1 -> { // Questions
                String newCategory = input.getText().toString();
                QuestionItem question = (QuestionItem) payload;
                question.text = newCategory;

                CategoryAdapter categoryAdapter = (CategoryAdapter) adapter;
                // Same path as mode 0, with the listener's target as a QuestionListFragment.
                PregnancyDao dao = ((QuestionListFragment) categoryAdapter.listener.target).database;
                StringBuilder builder = QueryBuilder.begin(dao, "_id = ");
                String selectionClause = SelectionBuilder.buildSelection(question.id, builder);
                ContentValues values = new ContentValues();
                values.put("name", question.text);
                dao.openWriteDatabase();
                ((SQLiteDatabase) dao.store).update("questions", values, selectionClause, null);

                // categoryPosition turns the key in extra into the group index used by
                // getQuestionsByCategory.
                int categoryIndex = categoryAdapter.categoryPosition((String) extra);
                categoryAdapter.items = ((QuestionListFragment) categoryAdapter.listener.target).database.getQuestionsByCategory(categoryIndex);
                categoryAdapter.notifyItemChanged(position);
            }
            default -> { // Visits
                VisitEvent visitEvent = (VisitEvent) extra;
                long existingCalendarEventId = visitEvent.calendarEventId;
                String visitName = input.getText().toString();
                Calendar selectedCalendar = (Calendar) payload;
                long selectedMillis = selectedCalendar.getTimeInMillis();
                VisitAdapter visitAdapter = (VisitAdapter) adapter;
                // Notify-day labels, indexed by the adapter's selectedPosition here and in the
                // calendar description.
                String[] notifyDays = visitAdapter.typeNames;

                // When calendarReminder is 0, any calendar event is deleted and a reminder is
                // scheduled instead. The notify-days label comes from typeNames at
                // selectedPosition.
                if (visitAdapter.calendarReminder == 0) {
                    // Called with the stored id even when it is 0.
                    visitAdapter.helper.deleteCalendarEvent(existingCalendarEventId);
                    String notifyDaysValue = notifyDays[visitAdapter.selectedPosition];
                    // The event's date field serves as the reminder id and its title as
                    // identifiers; the other branch cancels with the same pair, so the two must
                    // match.
                    long visitId = visitEvent.date;
                    String identifiers = visitEvent.title;
                    VisitScheduler.scheduleVisit(
                            ((VisitActivity) visitAdapter.helper.host).getApplicationContext(),
                            visitName,
                            selectedMillis,
                            notifyDaysValue,
                            identifiers,
                            visitId
                    );
                    // Stored with calendar event id 0, the value the other branch reads as having
                    // no event.
                    VisitEvent updatedVisit = new VisitEvent(
                            visitEvent.id,
                            selectedCalendar.getTimeInMillis(),
                            visitName,
                            visitAdapter.selectedPosition,
                            visitAdapter.calendarReminder,
                            0L
                    );
                    visitAdapter.helper.updateVisit(updatedVisit);
                } else {
                    String identifiers = visitEvent.title;
                    // Clears a reminder set by the first branch, using the same date and title
                    // pair.
                    visitAdapter.helper.cancelVisitReminder(visitEvent.date, identifiers);
                    // The description reads label, formatted start time and notify-day label,
                    // joined by ": " and ", ".
                    String description = visitAdapter.activity.getResources().getString(R.string.visit_reminder_label)
                            + ": "
                            + com.google.android.material.datepicker.DateHelpers.formatTime(selectedCalendar.getTimeInMillis())
                            + ", "
                            + notifyDays[visitAdapter.selectedPosition];
                    // A separate Calendar, so selectedCalendar is left unchanged; the event lasts
                    // one hour, e.g. 10:00 to 11:00.
                    Calendar endTime = Calendar.getInstance();
                    endTime.setTimeInMillis(selectedCalendar.getTimeInMillis());
                    endTime.add(Calendar.HOUR_OF_DAY, 1);

                    // 0 means no calendar event yet, so one is created; otherwise the stored event
                    // is updated in place.
                    if (existingCalendarEventId == 0L) {
                        long startMillis = selectedCalendar.getTimeInMillis();
                        long endMillis = endTime.getTimeInMillis();
                        VisitActivity activity = (VisitActivity) visitAdapter.helper.host;
                        VisitActivity.addCalendarEvent(activity, activity, startMillis, visitName, description, endMillis);
                        // The new event id is read from the activity after addCalendarEvent
                        // returns; it stays 0 (none) when no event was written.
                        VisitEvent updatedVisit = new VisitEvent(
                                visitEvent.id,
                                selectedCalendar.getTimeInMillis(),
                                visitName,
                                visitAdapter.selectedPosition,
                                visitAdapter.calendarReminder,
                                ((VisitActivity) visitAdapter.helper.host).calendarEventId
                        );
                        visitAdapter.helper.updateVisit(updatedVisit);
                    } else {
                        long startMillis = selectedCalendar.getTimeInMillis();
                        long endMillis = endTime.getTimeInMillis();
                        VisitActivity activity = (VisitActivity) visitAdapter.helper.host;
                        int requestState = VisitActivity.defaultValue;
                        // Update the existing calendar event, asking for the permission first if needed
                        try {
                            ContentResolver contentResolver = activity.getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put("title", visitName);
                            values.put("dtstart", Long.valueOf(startMillis));
                            values.put("dtend", Long.valueOf(endMillis));
                            values.put("description", description);
                            values.put("eventTimezone", TimeZone.getDefault().getID());
                            // A result other than 0 (PERMISSION_GRANTED) only requests
                            // WRITE_CALENDAR with code 123; the event is left as it was, though
                            // the visit record below still takes the new values.
                            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CALENDAR") != 0) {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{"android.permission.WRITE_CALENDAR"}, 123);
                            } else {
                                // The event row is addressed by appending its id to
                                // Events.CONTENT_URI; selection stays null.
                                contentResolver.update(Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI,
                                        String.valueOf(existingCalendarEventId)), values, null, null);
                                Log.d("visits", "Event updated: " + existingCalendarEventId);
                            }
                        } catch (Exception e) {
                            Log.e("visits", "Error editing calendar event: " + e.getMessage());
                            Toast.makeText(activity, activity.getResources().getString(R.string.calendar_event_error), Toast.LENGTH_SHORT).show();
                        }
                        // Keeps the event id it already had.
                        VisitEvent updatedVisit = new VisitEvent(
                                visitEvent.id,
                                selectedCalendar.getTimeInMillis(),
                                visitName,
                                visitAdapter.selectedPosition,
                                visitAdapter.calendarReminder,
                                visitEvent.calendarEventId
                        );
                        visitAdapter.helper.updateVisit(updatedVisit);
                    }
                }
                // The full visit list is reloaded from the activity's dbAdapter, but only this row
                // is redrawn.
                visitAdapter.items = (((VisitActivity) visitAdapter.helper.host).dbAdapter.getAllVisits());
                visitAdapter.notifyItemChanged(position);
            }
        }
    }
}
