/*
 * Shows the saved visits in a swipeable list and lets the user add one through a dialog, which may
 * also write a matching calendar event. onCreate reads the first-day date from shared preferences
 * and derives the due-date bound from it. It then loads all visits from PregnancyDao and wires
 * them into a VisitAdapter, along with swipe, scroll and add-button handlers. showVisitDialog
 * builds the entry form, and its listeners receive the activity, so they share its public fields
 * such as selectedOption and calendarReminder. addCalendarEvent is static, writes its result into
 * activity.calendarEventId, and asks for WRITE_CALENDAR with code 123, which
 * onRequestPermissionsResult handles by reopening the dialog on a grant.
 */
package com.melverex.pregnancy.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.banner.BannerManager;
import app.banner.PermissionRequester;
import app.pregnancy.db.PregnancyDao;
import app.dialogs.DismissDialogClickListener;
import app.dialogs.EmptyFieldShowListener;
import app.dialogs.SaveEntryClickListener;
import app.home.CheckChangeListener;
import app.listeners3.VisitDatePickerClickListener;
import app.listeners3.VisitPermissionClickListener;
import app.listeners3.VisitScrollListener;
import app.listeners3.VisitTimeClickListener;
import app.listeners3.VisitTypeChooserClickListener;
import app.faq.SwipeActionCallback;
import app.visit.VisitAdapter;
import app.visits.VisitActionHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class VisitActivity extends BaseSplitActivity {

  /**
   * Zero, used both to clear the seconds and milliseconds of the dialog's start time and to reset
   * calendarReminder.
   */
  public static final int defaultValue = 0;

  /**
   * Start of the pregnancy timeline, read from the "firstDOP" preference in onCreate. It is 0 when
   * that preference was never saved, and it becomes the adapter's rangeStart.
   */
  public long firstDopMillis = 0;
  /**
   * Computed in onCreate as savedFirstDop plus 293 days, 46 hours, 59 minutes and 59 seconds.
   */
  public long dueDateMillis;
  /**
   * Copy of firstDopMillis taken in onCreate; it is the base from which dueDateMillis is computed.
   */
  public long savedFirstDop;
  public int calendarReminder;
  public int selectedOption;
  public PregnancyDao dbAdapter;
  public VisitAdapter visitAdapter;
  public FloatingActionButton addButton;
  public TextView emptyText;
  public PermissionRequester permissionRequester;
  /**
   * ID of the last event written by addCalendarEvent. 0 means no event was written.
   */
  public long calendarEventId = 0;
  public SharedPreferences prefs;
  public BannerManager adManager;

  /**
   * Inserts an event into calendar ID 1 with an alert reminder and stores the new event ID in
   * activity.calendarEventId, overwriting any earlier one; it stays 0 (none) when no event is
   * written. Any failure in the steps below ends in the catch, which logs and shows the error
   * toast, so nothing is thrown to the caller.
   */
  public static void addCalendarEvent(VisitActivity activity, Context context, long startDate,
      String title, String description, long endDate) {
    activity.calendarEventId = 0;
    try {
      ContentResolver cr;
      ContentValues values;
      cr = context.getContentResolver();
      values = new ContentValues();

      values.put(Events.TITLE, title);
      values.put(Events.DTSTART, startDate);
      values.put(Events.DTEND, endDate);
      values.put(Events.DESCRIPTION, description);
      // The calendar provider needs an event time zone for timed events, so the device's default
      // zone ID is supplied.
      values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
      // The event goes to the calendar with ID 1. HAS_ALARM marks it as having reminders, matching
      // the Reminders row inserted below.
      values.put(Events.CALENDAR_ID, "1");
      values.put(Events.HAS_ALARM, "1");
      // requestPermissions returns at once, so the insert below still runs in this call. The
      // user's answer arrives later in onRequestPermissionsResult under code 123.
      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(activity,
            new String[]{Manifest.permission.WRITE_CALENDAR}, 123);
      }
      Uri myEvents = cr.insert(Events.CONTENT_URI, values);
      // The new row's URI ends in the event ID, so a URI ending in /57 yields 57. A null URI or a
      // non-numeric segment throws here and ends in the catch.
      activity.calendarEventId = Long.parseLong(myEvents.getLastPathSegment());
      Log.d("visits", String.valueOf(activity.calendarEventId));
      ContentValues reminders = new ContentValues();

      reminders.put(CalendarContract.Reminders.EVENT_ID, activity.calendarEventId);
      reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
      // With METHOD_ALERT and MINUTES set to 1, the alert fires one minute before DTSTART.
      reminders.put(CalendarContract.Reminders.MINUTES, 1);
      Uri uri = cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
      Log.e("visits", uri.toString());
    } catch (Exception e) {
      Log.e("visits", "Error in adding event on calendar" + e.getMessage());
      Toast.makeText(activity, activity.getResources().getString(R.string.error_calendar),
          Toast.LENGTH_SHORT).show();
    }
  }

  @Override

  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fetched before the layout is set up because firstDOP is read from it further down.
    prefs = PreferenceManager.getDefaultSharedPreferences(this);

    setContentView(R.layout.activity_visit);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    dbAdapter =
        new PregnancyDao(this, 12);
    // Adds the activity class name and whether dbAdapter is set as custom keys on later crash
    // reports.
    FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", getClass().getName());
    FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", dbAdapter != null);


    try {
      setTitle(getResources().getString(R.string.visits_title));
    } catch (Exception e) {
      Log.e("visits", e.getMessage());
    }

    setupView(R.id.nav_sub_tools);
    permissionRequester = new PermissionRequester(this);
    addButton = findViewById(R.id.fab);
    emptyText = findViewById(R.id.empty_text);
    //RecyclerView
    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    //Dates
    firstDopMillis = prefs.getLong("firstDOP", 0);
    // Set max date by Due date
    savedFirstDop = firstDopMillis;
    Calendar dueDateCalendar = Calendar.getInstance();
    dueDateCalendar.setTimeInMillis(savedFirstDop);
    // HOUR_OF_DAY and HOUR both add hours, so these two lines add 46 hours together. From midnight
    // on day S, the steps give day S+293 at 00:00, then S+294 at 22:00, then 22:59:59.
    dueDateCalendar.add(Calendar.DAY_OF_MONTH, 293);
    dueDateCalendar.add(Calendar.HOUR_OF_DAY, 24 - 1);
    dueDateCalendar.add(Calendar.HOUR, 24 - 1);
    dueDateCalendar.add(Calendar.MINUTE, 60 - 1);
    dueDateCalendar.add(Calendar.SECOND, 60 - 1);
    dueDateMillis = dueDateCalendar.getTimeInMillis();
    //Select visits, update views
    ArrayList visits = dbAdapter.getAllVisits();
    Log.d("CHECK_TAG", "count: " + visits.size());
    emptyText.setVisibility(!visits.isEmpty() ? View.GONE : View.VISIBLE);
    //Recycler View
    VisitActionHandler actionHandler = new VisitActionHandler(this, 15);
    // The adapter's fields are all filled in before setAdapter below, so its first bind already
    // has the items, the date range and the labels.
    VisitAdapter adapter = new VisitAdapter();
    adapter.activity = this;
    adapter.helper = actionHandler;
    adapter.items = visits;
    adapter.rangeStart = firstDopMillis;
    // Max date for the adapter by Due date
    Calendar adapterDueDate = Calendar.getInstance();
    // Same base and arithmetic as dueDateCalendar above, so adapter.rangeEnd equals
    // dueDateMillis.
    adapterDueDate.setTimeInMillis(firstDopMillis);
    adapterDueDate.add(Calendar.DAY_OF_MONTH, 293);
    adapterDueDate.add(Calendar.HOUR_OF_DAY, 24 - 1);
    adapterDueDate.add(Calendar.HOUR, 24 - 1);
    adapterDueDate.add(Calendar.MINUTE, 60 - 1);
    adapterDueDate.add(Calendar.SECOND, 60 - 1);
    adapter.rangeEnd = adapterDueDate.getTimeInMillis();
    // calendar and todayCalendar are separate instances, so changing one does not move the other.
    adapter.calendar = Calendar.getInstance();
    adapter.todayCalendar = Calendar.getInstance();
    // This is the same array the dialog uses for typeArray, so a stored type index maps to the
    // same label in the list and in the dialog.
    adapter.typeNames = getResources().getStringArray(R.array.dialog_event_type);
    visitAdapter = adapter;
    recyclerView.setAdapter(visitAdapter);
    //Item touch handling
    SwipeActionCallback swipeHandler = new SwipeActionCallback(visitAdapter, this);
    // Attaching the helper gives the list swipe gestures, which SwipeActionCallback handles
    // against visitAdapter.
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
    itemTouchHelper.attachToRecyclerView(recyclerView);
    recyclerView.addOnScrollListener(new VisitScrollListener(this));
    //RecyclerView end

    addButton.setOnClickListener(new VisitPermissionClickListener(this));
    // The banner is created last; onDestroy releases it.
    adManager = new BannerManager(this);
    adManager.loadBanner();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_information, menu);
    return true;
  }

  @Override
  public final void onDestroy() {
    // The null check covers an onCreate that stopped before the banner was created.
    if (adManager != null) {
      adManager.destroyBanner();
    }
    super.onDestroy();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_information) {
      // Opens InfoActivity with position "17". The call still falls through to super, whose result
      // is returned.
      Intent intent = new Intent(VisitActivity.this, InfoActivity.class);
      intent.putExtra("extra_info_position", "17");
      startActivity(intent);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    // 123 matches the request made in addCalendarEvent; any other code is passed to super.
    if (requestCode == 123) {
      try {
        // An empty grantResults array, which a cancelled request produces, is treated as a
        // rejection.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          Toast.makeText(VisitActivity.this, getResources().getString(R.string.calendar_accept),
              Toast.LENGTH_SHORT).show();
          // After the grant, a new add-visit dialog is opened.
          showVisitDialog();
        } else {
          Toast.makeText(VisitActivity.this, getResources().getString(R.string.calendar_reject),
              Toast.LENGTH_SHORT).show();
        }
      } catch (ArrayIndexOutOfBoundsException e) {
        Log.e("visits", e.getMessage());
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final boolean onSupportNavigateUp() {
    // Makes Up act like Back. Returning true marks the event as handled.
    getOnBackPressedDispatcher().onBackPressed();
    return true;
  }

  /**
   * Builds and shows a fresh add-visit dialog. Each call resets the type to index 2, the reminder
   * switch to off and calendarReminder to 0, so nothing carries over from an earlier dialog.
   */
  public final void showVisitDialog() {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(VisitActivity.this, 0);
    View dialogView = LayoutInflater.from(VisitActivity.this).inflate(R.layout.dialog_visit, null);
    TextInputLayout noteLayout = dialogView.findViewById(R.id.note);
    EditText note = noteLayout.getEditText();
    TextView typeText = dialogView.findViewById(R.id.text_visit_type);
    TextView dateText = dialogView.findViewById(R.id.text_visit_date);
    TextView timeText = dialogView.findViewById(R.id.text_visit_time);
    MaterialSwitch swNotification = dialogView.findViewById(R.id.sw_visit_reminder);
    noteLayout.setHint(getString(R.string.note));
    builder.setView(dialogView);
    //String array
    String[] typeArray = getResources().getStringArray(R.array.dialog_event_type);
    // typeArray must hold at least three entries. Index 2 is both the label shown and the
    // selectedOption value.
    typeText.setText(typeArray[2]);
    selectedOption = 2;
    typeText.setOnClickListener(
        new VisitTypeChooserClickListener(this, typeArray, typeText));
    Calendar calendar = Calendar.getInstance();
    // The start time is now with seconds and milliseconds zeroed, so opening the dialog at
    // 10:15:42.500 gives 10:15:00.000.
    calendar.set(Calendar.SECOND, defaultValue);
    calendar.set(Calendar.MILLISECOND, defaultValue);
    Log.i("VISIT_NOTIFICATION_TAG",
        "calendarDate = " + calendar.getTimeInMillis() + "|" +
            DateHelpers.formatDateTime(calendar.getTimeInMillis()));
    dateText.setText(DateHelpers.formatDate(calendar.getTimeInMillis()));
    timeText.setText(DateHelpers.formatTime(calendar.getTimeInMillis()));
    // The date listener, the time listener and the save listener all receive this one Calendar
    // instance.
    dateText.setOnClickListener(new VisitDatePickerClickListener(this, calendar, dateText));
    //Set time
    timeText.setOnClickListener(new VisitTimeClickListener(this, calendar, timeText));
    //Switch
    calendarReminder = defaultValue;
    swNotification.setChecked(false);
    swNotification.setOnCheckedChangeListener(
        new CheckChangeListener(this, 2));
    //Alert Dialog Buttons
    builder.setPositiveButton(getString(R.string.save),
        new SaveEntryClickListener(this, note, calendar, typeArray,
            2));
    builder.setNegativeButton(getString(R.string.cancel), new DismissDialogClickListener(19));
    Dialog dialog = builder.create();
    // The listener is set before show() so that it runs when the dialog first appears.
    dialog.setOnShowListener(
        new EmptyFieldShowListener(this, note, noteLayout, 12)
    );
    dialog.show();
  }
}
