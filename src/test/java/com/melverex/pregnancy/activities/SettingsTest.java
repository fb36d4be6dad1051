/*
 * Robolectric tests of the profile switches, the notification settings screen, the belly picture
 * pager and the development grid. @Before onboards with 143, sets up the test WorkManager and
 * grants notification permission; @After resets the night mode. scheduled() runs the app's own
 * week and day schedulers first, so a later CANCELLED state is proved against work that existed.
 * profileTab() opens the profile tab, and profileSwitch() finds a row's switch by its label text
 * rather than by position, so switches keep working if rows move within a section.
 */
package com.melverex.pregnancy.activities;

import static com.melverex.pregnancy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;

import java.util.Calendar;
import java.util.List;

import app.home.ProfileFragment;
import app.notify.DayScheduler;
import app.notify.WeekNotificationScheduler;
import app.pregnancy.db.PregnancyDao;
import app.theme.ThemeColors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Profile switches (baby born, pregnancy stopped, night mode), notification settings, belly pictures, development grid. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SharedPreferences prefs;
    private Context context;

    @Before
    public void onboard() {
        // The context is kept for the WorkManager lookups in work() and for the schedulers.
        prefs = onboarded(143);
        context = RuntimeEnvironment.getApplication();
        // This must come before any scheduling in the tests, since the schedulers and work() both
        // call WorkManager.getInstance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void dayMode() {
        // The default night mode is static AppCompat state that outlives an activity, so without
        // this reset the night-mode test would leave later tests in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /** The states of the unique work {@code name}; the test fails if there is none. */
    private WorkInfo.State work(String name) throws Exception {
        // The future is read with a blocking get(); more than one entry under the name fails the
        // size check just as none does.
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
        assertEquals(1, infos.size());
        return infos.get(0).getState();
    }

    /** The week and day notifications as the app schedules them. */
    private void scheduled() throws Exception {
        // The real schedulers are called with the onboarded preferences, and the two asserts below
        // pin the unique-work names the later checks rely on.
        WeekNotificationScheduler.scheduleNextWeek(context, prefs);
        DayScheduler.scheduleNextDay2(context, prefs);
        assertEquals(WorkInfo.State.ENQUEUED, work("weekly_notification_next"));
        assertEquals(WorkInfo.State.ENQUEUED, work("daily_notification_next"));
    }

    /** The profile tab scrolled to its section {@code position}, and the switch of the row {@code label}. */
    private static MaterialSwitch profileSwitch(MainActivity main, int position, int label) {
        ProfileFragment profile = (ProfileFragment) main.currentFragment;
        // A RecyclerView only holds views for rows near the screen, so the section is scrolled
        // into view and laid out before the label is searched for.
        profile.recyclerView.scrollToPosition(position);
        idle();
        View title = find(profile.getView(), main.getString(label));
        // The switch is found as a sibling of the label, inside the label's parent row.
        return ((View) title.getParent()).findViewById(R.id.item_switch);
    }

    private static MainActivity profileTab() {
        MainActivity main = start(MainActivity.class);
        // idle() lets the tab change finish before currentFragment is read in profileSwitch.
        main.bottomNavigation.setSelectedItemId(R.id.nav_profile);
        idle();
        return main;
    }

    @Test
    public void babyBornConfirmedIsSavedWithTodayAndStopsTheNotifications() throws Exception {
        scheduled();
        MainActivity main = profileTab();
        // Turning the switch on opens a confirmation dialog; nothing is expected to change until
        // its positive button is pressed.
        click(profileSwitch(main, 3, R.string.pregnancy_report));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(prefs.getBoolean("is_baby_born", false));
        // Despite its name, this calendar holds the saved birth date; it must fall on today's day
        // of the year at hour 0, the start of today.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(prefs.getLong("baby_birth_date", 0));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), today.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, today.get(Calendar.HOUR_OF_DAY));
        assertEquals(WorkInfo.State.CANCELLED, work("weekly_notification_next"));
        assertEquals(WorkInfo.State.CANCELLED, work("daily_notification_next"));
        // The switch is looked up again after the changes and must still be checked.
        assertTrue(profileSwitch(main, 3, R.string.pregnancy_report).isChecked());
    }

    @Test
    public void pregnancyStoppedConfirmedStopsTheNotificationsAndClearsTheRecords() throws Exception {
        PregnancyDao dao = new PregnancyDao(context, 12);
        dao.openWriteDatabase();
        ContentValues note = new ContentValues();
        note.put("title", "note");
        note.put("description", "Felt the first kick");
        note.put("date", System.currentTimeMillis());
        note.put("category", "calendar");
        note.put("number", 0);
        note.put("selected", 0);
        ((SQLiteDatabase) dao.store).insert("notes", null, note);
        // The note is inserted straight into the table and shown to be there, so the zero count at
        // the end proves the records were cleared.
        assertFalse(dao.getAllNotes().isEmpty());
        scheduled();

        MainActivity main = profileTab();
        click(profileSwitch(main, 3, R.string.miscarriage));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(prefs.getBoolean("is_pregnancy_stop", false));
        assertEquals(WorkInfo.State.CANCELLED, work("weekly_notification_next"));
        assertEquals(WorkInfo.State.CANCELLED, work("daily_notification_next"));
        // A new DAO reads the cleared table.
        assertEquals(0, new PregnancyDao(context, 12).getAllNotes().size());
    }

    @Test
    public void nightModeSwitchIsSavedAndApplied() {
        MainActivity main = profileTab();
        click(profileSwitch(main, 4, R.string.night_mode));

        // The switch both saves the preference and applies MODE_NIGHT_YES as the app-wide default.
        assertTrue(prefs.getBoolean("night_mode_key", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void weekAndDayNotificationsSwitchedOffAreSavedAndCancelled() throws Exception {
        scheduled();
        NotificationSettingsActivity settings = start(NotificationSettingsActivity.class);
        // The week switch starts on, matching the work enqueued by scheduled().
        assertTrue(settings.weekSwitch.isChecked());
        click(settings.weekSwitch);
        click(settings.daySwitch);

        assertFalse(prefs.getBoolean("week_notification_enabled", true));
        assertFalse(prefs.getBoolean("day_notification_enabled", true));
        assertEquals(WorkInfo.State.CANCELLED, work("weekly_notification_next"));
        assertEquals(WorkInfo.State.CANCELLED, work("daily_notification_next"));
        // With both notifications off, the time row is hidden.
        assertEquals(View.GONE, settings.timeRow.getVisibility());
    }

    @Test
    public void bellyPicturesOpenOnTheWeekAndFollowTheSwipe() {
        // Page 20 is asked for through the intent extra; the pager must open there, and the title
        // must end with the week number.
        Intent open = new Intent(context, BellyTabActivity.class).putExtra("extra_position_week_belly", 20);
        BellyTabActivity belly = start(open, BellyTabActivity.class);
        assertEquals(20, belly.pager.getCurrentItem());
        assertTrue(belly.getTitle().toString().endsWith(" 20"));
        // The adapter is expected to have 41 pages, one per index from 0 to 40.
        assertEquals(41, belly.pager.getAdapter().getItemCount());

        // Changing the page in code must update the title as well, after idle() runs the page
        // callback.
        belly.pager.setCurrentItem(21);
        idle();
        assertTrue(belly.getTitle().toString().endsWith(" 21"));
    }

    @Test
    public void developmentGridMarksTheCurrentWeekMonthAndTrimester() {
        DevelopmentActivity development = start(DevelopmentActivity.class);
        // The highlight colour is read from the theme attribute, so the test holds under any
        // theme.
        int primary = ThemeColors.resolveColor(development, R.attr.colorPrimary);
        TextView week = development.findViewById(R.id.tv_week_20);
        assertEquals(primary, week.getCurrentTextColor());
        // Week 21 is checked as well, so a grid that colours every week would fail.
        assertTrue(primary != ((TextView) development.findViewById(R.id.tv_week_21)).getCurrentTextColor());
        assertEquals(primary, ((TextView) development.findViewById(R.id.tv_month_5)).getCurrentTextColor());
        assertEquals(primary, ((TextView) development.findViewById(R.id.tv_trim_2)).getCurrentTextColor());
        ConstraintLayout.LayoutParams circle = (ConstraintLayout.LayoutParams)
                development.findViewById(R.id.image_circle_range).getLayoutParams();
        // Constraining both ends to week 20 centres the range circle on that week's cell.
        assertEquals(R.id.tv_week_20, circle.startToStart);
        assertEquals(R.id.tv_week_20, circle.endToEnd);
    }
}
