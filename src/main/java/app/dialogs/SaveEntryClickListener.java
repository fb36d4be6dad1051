/*
 * Saves what the user entered when the dialog's confirming button is clicked, with the mode
 * choosing what gets stored. Mode 0 turns the text and a spinner choice into a hospitalbag row and
 * reloads the bag fragment's list. Mode 1 (from a CalendarFragment) and every other mode (from a
 * VisitActivity) store a visit. They either hand it to VisitScheduler or write a one-hour calendar
 * event, then insert a visits row carrying that event's id and refresh the screen. picker and
 * extra have no fixed type; each branch casts them to what its mode expects.
 */
package app.dialogs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.home.CalendarFragment;
import app.notify.VisitScheduler;
import app.pregnancy.db.PregnancyDao;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.VisitActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public final class SaveEntryClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;
    public final EditText input;
    /**
     * A Spinner in mode 0; in the other modes, a Calendar holding the chosen visit time.
     */
    public final Object picker;
    /**
     * In mode 0, the owner label String that VisitorDialogClickListener passes; in the other
     * modes, the array of doctor names, indexed by the selected doctor.
     */
    public final Serializable extra;

    public SaveEntryClickListener(Object owner, EditText input, Object picker, Serializable extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
        this.picker = picker;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                BagFragment bagFragment = (BagFragment) owner;
                String name = input.getText().toString();
                Spinner taskSpinner = ((Spinner) picker);
                // Any spinner position other than 0, 1 or 2 leaves forWhat null, and ContentValues
                // stores that as a null column value.
                String forWhat = null;
                if (taskSpinner.getSelectedItemPosition() == 0) {
                    forWhat = "labor";
                }
                if (taskSpinner.getSelectedItemPosition() == 1) {
                    forWhat = "hospital";
                }
                if (taskSpinner.getSelectedItemPosition() == 2) {
                    forWhat = "home";
                }
                // whom comes from extra and whose is always my; selected starts at 1 for every new
                // item.
                PregnancyDao dbAdapter = bagFragment.mDBAdapter;
                String whom = (String) extra;
                String whose = "my";
                ContentValues cv = new ContentValues();
                cv.put("forwhat", forWhat);
                cv.put("whom", whom);
                cv.put("whose", whose);
                cv.put("name", name);
                cv.put("selected", 1);
                // openWriteDatabase must run first because the insert goes straight to store, cast
                // to SQLiteDatabase.
                dbAdapter.openWriteDatabase();
                ((SQLiteDatabase) dbAdapter.store).insert("hospitalbag", null, cv);

                // The list is reloaded with mBagItemPosition and swapped into the adapter, and
                // notifyDataSetChanged then redraws it.
                ArrayList items = bagFragment.mDBAdapter.getHospitalBagItems(bagFragment.mBagItemPosition);
                bagFragment.adapter.items = items;
                bagFragment.adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                // selectedItem indexes this array both for the scheduler and for the event
                // description; an index past the end throws ArrayIndexOutOfBoundsException before
                // anything is saved.
                String[] mDoctors = (String[]) extra;
                String inputText = input.getText().toString();
                Calendar c = ((Calendar) picker);
                long value = c.getTimeInMillis();
                CalendarFragment calendarFragment = ((CalendarFragment) owner);
                // With enabled 0 the visit goes to VisitScheduler with event id -1. No calendar
                // event is written, and the visit row stores event id 0 (none).
                long newEventId = 0L;
                if (calendarFragment.enabled == 0) {
                    String string = mDoctors[calendarFragment.selectedItem];
                    VisitScheduler.scheduleVisit(calendarFragment.requireContext(), inputText, value, string, null, -1L);
                } else {
                    String str = com.google.android.material.datepicker.DateHelpers.formatTime(value);
                    // For example, a doctor at index 2 gives a description made of the visit_date
                    // label, a colon, the formatted time, a comma and that doctor's name.
                    String description = calendarFragment.getResources().getString(R.string.visit_date) + ": " + str + ", " + mDoctors[calendarFragment.selectedItem];
                    // The calendar event lasts one hour
                    Calendar endTime = Calendar.getInstance();
                    endTime.setTimeInMillis(c.getTimeInMillis());
                    // A visit starting at 10:00 gets DTEND 11:00.
                    endTime.add(11, 1);
                    Context context = calendarFragment.requireContext();
                    long endTimeInMills = endTime.getTimeInMillis();
                    try {
                        ContentResolver cr = context.getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.TITLE, inputText);
                        values.put(CalendarContract.Events.DTSTART, value);
                        values.put(CalendarContract.Events.DTEND, endTimeInMills);
                        values.put(CalendarContract.Events.DESCRIPTION, description);
                        // The event's time zone is the device default, the same zone the local
                        // Calendar used to produce value.
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        values.put(CalendarContract.Events.CALENDAR_ID, "1");
                        values.put(CalendarContract.Events.HAS_ALARM, "1");
                        // Without WRITE_CALENDAR nothing is inserted and no message is shown. The
                        // visit row below then stores event id 0 (none).
                        if (ContextCompat.checkSelfPermission(calendarFragment.requireContext(), android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                            // The new event's id is the last segment of the returned Uri; it is
                            // kept on the fragment and in newEventId for the visits row.
                            calendarFragment.calendarEventId = Long.parseLong(uri.getLastPathSegment());
                            newEventId = calendarFragment.calendarEventId;
                            Log.d("visits", String.valueOf(calendarFragment.calendarEventId));
                            ContentValues reminders = new ContentValues();
                            reminders.put(CalendarContract.Reminders.EVENT_ID, calendarFragment.calendarEventId);
                            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            // The reminder alerts one minute before the event starts.
                            reminders.put(CalendarContract.Reminders.MINUTES, 1);
                            Uri uriReminder = cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
                            Log.e("visits", uriReminder.toString());
                        }
                    } catch (Exception e) {
                        Log.e("visits", "Error in adding event on calendar" + e.getMessage());
                        Toast.makeText(calendarFragment.requireContext(), calendarFragment.getResources().getString(R.string.error_on_adding_to_calendar), Toast.LENGTH_SHORT).show();
                    }
                }
                PregnancyDao pregnancyDao = calendarFragment.pregnancyDao;
                long visitTime = c.getTimeInMillis();
                int doctorIndex = calendarFragment.selectedItem;
                // The selected column stores the enabled value that chose the branch above.
                int period = calendarFragment.enabled;
                long eventId = newEventId;
                ContentValues cv = new ContentValues();
                cv.put("date", visitTime);
                cv.put("name", inputText);
                cv.put("doctor", doctorIndex);
                cv.put("selected", period);
                cv.put("event", eventId);
                pregnancyDao.openWriteDatabase();
                ((SQLiteDatabase) pregnancyDao.store).insert("visits", null, cv);
                CalendarFragment.refreshCalendar(calendarFragment);
                break;
            }
            default: {
                String[] mDoctors2 = (String[]) extra;
                String inputText2 = input.getText().toString();
                Calendar c2 = (Calendar) picker;
                long value2 = c2.getTimeInMillis();
                VisitActivity visitActivity = ((VisitActivity) owner);
                // Reset so that an id left over from an earlier save is not stored with this
                // visit; the branch with calendarReminder 0 never sets it.
                visitActivity.calendarEventId = 0L;
                if (visitActivity.calendarReminder == 0) {
                    String string = mDoctors2[visitActivity.selectedOption];
                    VisitScheduler.scheduleVisit(visitActivity.getApplicationContext(), inputText2, value2, string, null, -1L);
                } else {
                    String visitTime = com.google.android.material.datepicker.DateHelpers.formatTime(value2);
                    String description = visitActivity.getResources().getString(R.string.visit_date) + ": " + visitTime + ", " + mDoctors2[visitActivity.selectedOption];
                    // The calendar event lasts one hour
                    Calendar endTime = Calendar.getInstance();
                    endTime.setTimeInMillis(c2.getTimeInMillis());
                    endTime.add(11, 1);
                    VisitActivity.addCalendarEvent(visitActivity, visitActivity, value2, inputText2, description, endTime.getTimeInMillis());
                }
                PregnancyDao pregnancyDao2 = visitActivity.dbAdapter;
                long visitTime2 = c2.getTimeInMillis();
                int doctorIndex2 = visitActivity.selectedOption;
                int period2 = visitActivity.calendarReminder;
                // Read after addCalendarEvent returns. It stays 0 (none) in the calendarReminder 0
                // branch and when no event was written.
                long eventId2 = visitActivity.calendarEventId;
                ContentValues cv2 = new ContentValues();
                cv2.put("date", visitTime2);
                cv2.put("name", inputText2);
                cv2.put("doctor", doctorIndex2);
                cv2.put("selected", period2);
                cv2.put("event", eventId2);
                pregnancyDao2.openWriteDatabase();
                ((SQLiteDatabase) pregnancyDao2.store).insert("visits", null, cv2);
                // All visits are reloaded into the adapter, so the list reflects the new row
                // without inserting it by position.
                ArrayList allVisits = pregnancyDao2.getAllVisits();
                visitActivity.visitAdapter.items = allVisits;
                visitActivity.visitAdapter.notifyDataSetChanged();
                // 8 is View.GONE and 0 is View.VISIBLE, so the empty-state text is hidden once at
                // least one visit exists.
                int n = !allVisits.isEmpty() ? 8 : 0;
                visitActivity.emptyText.setVisibility(n);
            }
        }
    }
}
