/*
 * Tests the rules under the app's background jobs and data without any activity. It covers the
 * pregnancy date arithmetic in DateHelpers and Utils, the week and daily-tip schedulers as seen
 * through WorkManager's unique work, the three notification workers run directly, and
 * PregnancyDao's queries and clearing. setUp gives each test the application, its default shared
 * preferences and a test WorkManager, which the scheduling tests read back through pendingWeekWork
 * and pendingDayWork. Times come either from daysAgo, relative to now, or from fixed epoch
 * constants. Expected fire times are built with Calendar in the default time zone and compared
 * within one second.
 */
package com.melverex.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.utils.Utils;
import com.melverex.pregnancy.workers.DayWorker;
import com.melverex.pregnancy.workers.VisitWorker;
import com.melverex.pregnancy.workers.WeekWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import app.hospitalbag.model.HospitalBagItem;
import app.kicker.KickerDay;
import app.notify.DayScheduler;
import app.notify.WeekNotificationScheduler;
import app.pregnancy.db.PregnancyDao;
import model.QuestionItem;

/** The rules the jobs rest on: pregnancy date maths, the week notification, the workers, the database. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The same day length the screen tests use, so day counts agree across the suites.
     */
    private static final long DAY = Screens.DAY;
    private static final long HOUR = 60L * 60 * 1000;

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Replaces WorkManager with the test instance, whose test driver later lets the tests mark
        // a work item's initial delay as met.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
    }

    private static long daysAgo(long days) {
        // For example, daysAgo(7) is 7 days and 1 hour before now, so the elapsed time counts as
        // exactly 7 whole days, and the milliseconds the test takes to run cannot pull it back to
        // 6.
        return System.currentTimeMillis() - days * DAY - HOUR; // an hour into the day, clear of its edges
    }

    @Test
    public void pregnancyCountsDueDateAndAgeTextFollowTheFirstDayOfThePeriod() {
        // day, week, month (31-day steps from 1), trimester (93-day steps from 1)
        long[][] rows = {{0, 0, 1, 1}, {6, 0, 1, 1}, {7, 1, 1, 1}, {30, 4, 1, 1}, {31, 4, 2, 1},
                {92, 13, 3, 1}, {93, 13, 4, 2}, {185, 26, 6, 2}, {186, 26, 7, 3}, {280, 40, 10, 4}};
        // Per the rows, week = day / 7, month = 1 + day / 31 and trimester = 1 + day / 93; for
        // example, day 186 gives 26, 1 + 6 = 7 and 1 + 2 = 3.
        for (long[] row : rows) {
            long start = daysAgo(row[0]);
            assertEquals("day " + row[0], row[0], DateHelpers.pregnancyDay(start));
            assertEquals("week on day " + row[0], row[1], DateHelpers.pregnancyWeek(start));
            assertEquals("month on day " + row[0], row[2], DateHelpers.pregnancyMonth(start));
            assertEquals("trimester on day " + row[0], row[3], DateHelpers.pregnancyTrimester(start));
        }
        assertEquals(0, DateHelpers.pregnancyDay(System.currentTimeMillis() - DAY + 60_000)); // 23 h 59 min is still day 0
        // 20 days is 2 weeks and 6 days, so the day within the current week is 6.
        assertEquals(6, Utils.getDaysOfWeek(daysAgo(20)));

        // Due date: day 280; days left count down to 0 on it and go negative past it.
        long start = 1_700_000_000_000L;
        // Days left = 280 minus the days elapsed: 280 - 279 = 1 and 280 - 290 = -10.
        assertEquals(280, Utils.getLeftOfDay(start, start));
        assertEquals(1, Utils.getLeftOfDay(start, start + 279 * DAY));
        assertEquals(0, Utils.getLeftOfDay(start, start + 280 * DAY));
        assertEquals(-10, Utils.getLeftOfDay(start, start + 290 * DAY));
        // 98 days is 14 whole weeks, leaving 40 - 14 = 26 weeks.
        assertEquals(26, Utils.getLeftOfWeek(daysAgo(98)));
        // The calendar day is clamped to 0..294.
        assertEquals(0, Utils.getSelectedDayCalendar(start, start - 3 * DAY));
        assertEquals(294, Utils.getSelectedDayCalendar(start, start + 294 * DAY));
        assertEquals(294, Utils.getSelectedDayCalendar(start, start + 400 * DAY));

        // Gestational age text "N weeks and M days", worded by count.
        String week = app.getString(R.string.week_single), weekTailOne = app.getString(R.string.week_single_ru);
        String weeks2 = app.getString(R.string.weeks_i), weeks5 = app.getString(R.string.weeks_b);
        String day = app.getString(R.string.day_single), days2 = app.getString(R.string.days_i);
        String days5 = app.getString(R.string.days_b), and = app.getString(R.string.and);
        // Less than a day, or a date before the start, both read as 0 in the days_b form.
        assertEquals("0 " + days5, DateHelpers.gestationalAge(app, start, start + HOUR));
        assertEquals("0 " + days5, DateHelpers.gestationalAge(app, start, start - 3 * DAY));
        assertEquals("1 " + day, DateHelpers.gestationalAge(app, start, start + DAY));
        assertEquals("6 " + days5, DateHelpers.gestationalAge(app, start, start + 6 * DAY));
        assertEquals("1 " + week, DateHelpers.gestationalAge(app, start, start + 7 * DAY));
        // 15 days splits into 2 weeks and 1 day, 144 into 20 weeks and 4 days, 147 into exactly 21
        // weeks, and 293 into 41 weeks and 6 days. The assertions tie count 1 to week_single or
        // day_single, 2 to weeks_i, 20 and 40 to weeks_b, 21 and 41 to week_single_ru, 4 to
        // days_i, and 0, 5 and 6 to days_b. A zero day part is left out.
        assertEquals("2 " + weeks2 + " " + and + " 1 " + day, DateHelpers.gestationalAge(app, start, start + 15 * DAY));
        assertEquals("20 " + weeks5 + " " + and + " 4 " + days2, DateHelpers.gestationalAge(app, start, start + 144 * DAY));
        assertEquals("21 " + weekTailOne, DateHelpers.gestationalAge(app, start, start + 147 * DAY));
        assertEquals("40 " + weeks5, DateHelpers.gestationalAge(app, start, start + 280 * DAY));
        assertEquals("41 " + weekTailOne + " " + and + " 6 " + days5, DateHelpers.gestationalAge(app, start, start + 293 * DAY));
    }

    private List<WorkInfo> pendingWeekWork() throws Exception {
        // Runs posted main-looper work first, then keeps only the ENQUEUED entries, so finished or
        // cancelled entries left from earlier scheduling are not counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<WorkInfo> pending = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork("weekly_notification_next").get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                pending.add(info);
            }
        }
        return pending;
    }

    /** Schedules with the given start and display mode; returns the one week queued, or 0 when none. */
    private int scheduleWeek(long firstDOP, String display) throws Exception {
        prefs.edit().putLong("firstDOP", firstDOP).putString("weeks_display_key", display).commit();
        WeekNotificationScheduler.scheduleNextWeek(app, prefs);
        List<WorkInfo> pending = pendingWeekWork();
        if (pending.isEmpty()) {
            return 0;
        }
        assertEquals(1, pending.size());
        // Kept before the work runs, so its scheduled fire time can be checked after the
        // notification has been posted.
        WorkInfo next = pending.get(0);
        // Marking the initial delay as met runs the worker now instead of at its scheduled time.
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(pending.get(0).getId());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification[] shown = shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
        assertEquals(1, shown.length);
        // The notification id is the week number, which selects the plural title and the expected
        // fire day.
        int week = shadowOf(manager).getActiveNotifications()[0].getId();
        assertEquals(app.getResources().getQuantityString(R.plurals.week_title_mom, week, week),
                shown[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Cleared so the next call's check for exactly one notification holds.
        manager.cancelAll();
        // It fires at 10:00 on the day the week begins (firstDOP's date + 7 days per week).
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(firstDOP);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        at.add(Calendar.DATE, week * 7);
        // For example, with firstDOP 100 days and an hour ago and week 15, the expected time is
        // firstDOP's date plus 105 days at 10:00.
        assertEquals(at.getTimeInMillis(), next.getNextScheduleTimeMillis(), 1000);
        return week;
    }

    @Test
    public void weekNotificationIsQueuedOnlyWhenAllowedAndBeforeTheLastWeek() throws Exception {
        prefs.edit().putBoolean("week_notification_enabled", true).putString("userwho", "mom").commit();
        // Android 13+ without the notification permission: nothing.
        assertEquals(0, scheduleWeek(daysAgo(100), "full"));

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs.edit().putBoolean("week_notification_enabled", false).commit();
        assertEquals(0, scheduleWeek(daysAgo(100), "full"));
        prefs.edit().putBoolean("week_notification_enabled", true).commit();
        // With no firstDOP stored, nothing is queued even with permission and the setting on.
        prefs.edit().remove("firstDOP").commit();
        WeekNotificationScheduler.scheduleNextWeek(app, prefs);
        assertTrue(pendingWeekWork().isEmpty());

        // The next week is announced: on day 100 (14 whole weeks) week 15 is queued, on day 276 week 40.
        assertEquals(15, scheduleWeek(daysAgo(100), "full"));
        assertEquals(40, scheduleWeek(daysAgo(39 * 7 + 3), "full"));
        // Week 41 is past the limit unless weeks are shown as "current" (limit 42).
        assertEquals(0, scheduleWeek(daysAgo(40 * 7 + 1), "full"));
        assertEquals(41, scheduleWeek(daysAgo(40 * 7 + 1), "current"));
        assertEquals(0, scheduleWeek(daysAgo(41 * 7 + 1), "current"));

        // Reaching the limit also drops a week queued before.
        prefs.edit().putLong("firstDOP", daysAgo(100)).putString("weeks_display_key", "full").commit();
        WeekNotificationScheduler.scheduleNextWeek(app, prefs);
        assertEquals(1, pendingWeekWork().size());
        prefs.edit().putLong("firstDOP", daysAgo(40 * 7 + 1)).commit();
        WeekNotificationScheduler.scheduleNextWeek(app, prefs);
        assertTrue(pendingWeekWork().isEmpty());
    }

    private List<WorkInfo> pendingDayWork() throws Exception {
        // Works like pendingWeekWork, for the unique work "daily_notification_next".
        shadowOf(Looper.getMainLooper()).idle();
        List<WorkInfo> pending = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork("daily_notification_next").get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                pending.add(info);
            }
        }
        return pending;
    }

    @Test
    public void dayTipIsQueuedForTheNextDayThatIsNotSkipped() throws Exception {
        long dop = daysAgo(0);
        // 20 * 60 + 30 = 1230 minutes after midnight, so 20:30, which the fire-time check below
        // expects.
        prefs.edit().putLong("firstDOP", dop).putInt("day_notification_time", 20 * 60 + 30)
                .putBoolean("day_notification_enabled", true).commit();
        // The last argument is the day to start looking from.
        DayScheduler.scheduleDay(app, prefs, 5);
        assertTrue(pendingDayWork().isEmpty()); // no permission on Android 13+

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs.edit().putBoolean("day_notification_enabled", false).commit();
        DayScheduler.scheduleDay(app, prefs, 5);
        assertTrue(pendingDayWork().isEmpty());
        prefs.edit().putBoolean("day_notification_enabled", true).remove("firstDOP").commit();
        DayScheduler.scheduleDay(app, prefs, 5);
        assertTrue(pendingDayWork().isEmpty());
        prefs.edit().putLong("firstDOP", dop).commit();

        // Day 0 and the high-sensitive days are passed over; the tip fires at the chosen time on that day.
        Set<Integer> skipped = new HashSet<>();
        skipped.add(0);
        for (int day : app.getResources().getIntArray(R.array.high_sensitive_days)) {
            skipped.add(day);
        }
        // Start 0 is always moved on, since day 0 is in the skipped set.
        for (int start : new int[]{0, 7, 294}) {
            int expected = start;
            while (skipped.contains(expected)) {
                expected++;
            }
            DayScheduler.scheduleDay(app, prefs, start);
            List<WorkInfo> pending = pendingDayWork();
            if (expected > 294) {
                assertTrue(pending.isEmpty());
                continue;
            }
            assertEquals(1, pending.size());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(dop);
            at.set(Calendar.HOUR_OF_DAY, 20);
            at.set(Calendar.MINUTE, 30);
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            // The expected time is firstDOP's calendar date plus the expected day count, at 20:30.
            at.add(Calendar.DATE, expected);
            assertEquals(at.getTimeInMillis(), pending.get(0).getNextScheduleTimeMillis(), 1000);
        }
        // Past day 294 nothing is left, and a tip queued before is dropped.
        DayScheduler.scheduleDay(app, prefs, 295);
        assertTrue(pendingDayWork().isEmpty());
    }

    @Test
    public void aWeekOrDayWorkerThatRanQueuesTheNextOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs.edit().putLong("firstDOP", daysAgo(100)).putString("weeks_display_key", "full").commit();
        WeekNotificationScheduler.scheduleNextWeek(app, prefs);
        // scheduleNextDay2 takes no day argument and works out the next day from the stored
        // preferences.
        DayScheduler.scheduleNextDay2(app, prefs);
        UUID week = pendingWeekWork().get(0).getId(), day = pendingDayWork().get(0).getId();
        // Meeting both delays makes each worker run; a different id afterwards shows that the
        // unique work now holds a newly enqueued request.
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(week);
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(day);
        // Each ran and left the next one queued in its place.
        assertNotEquals(week, pendingWeekWork().get(0).getId());
        assertNotEquals(day, pendingDayWork().get(0).getId());
    }

    /**
     * Calls doWork directly through TestWorkerBuilder, outside WorkManager's scheduling, with a
     * new single-thread executor as the worker's background executor.
     */
    private static <W extends Worker> ListenableWorker.Result run(Context context, Class<W> worker, Data input) {
        return TestWorkerBuilder.from(context, worker, Executors.newSingleThreadExecutor())
                .setInputData(input).build().doWork();
    }

    private Notification shown(int id) {
        ShadowNotificationManager manager = shadowOf(app.getSystemService(NotificationManager.class));
        // The notification posted under that id, or null if there is none.
        return manager.getNotification(id);
    }

    private static String text(Notification n, String key) {
        // Throws NullPointerException if the extra is missing.
        return n.extras.getCharSequence(key).toString();
    }

    @Test
    public void workersPostTheirNotificationFromTheirInputOnlyWithPermission() {
        // req_code 12 becomes the notification id looked up below.
        Data week = new Data.Builder().putInt("req_code", 12).putString("week_title", "Week 12")
                .putString("week_description", "Baby is a plum").build();
        assertEquals(ListenableWorker.Result.success(), run(app, WeekWorker.class, week));
        // The worker still reports success when it cannot post, so a missing permission does not
        // lead to a retry.
        assertNull(shown(12)); // no permission on Android 13+: dropped

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(ListenableWorker.Result.success(), run(app, WeekWorker.class, week));
        Notification n = shown(12);
        assertEquals("Week 12", text(n, Notification.EXTRA_TITLE));
        assertEquals("Baby is a plum", text(n, Notification.EXTRA_TEXT));
        assertEquals("com.example.pregnancy.weeks", n.getChannelId());

        Data day = new Data.Builder().putString("day_title", "Daily tip").putInt("req_code", 45)
                .putInt("day_number", 45).putString("day_description", "Drink water").build();
        assertEquals(ListenableWorker.Result.success(), run(app, DayWorker.class, day));
        // req_code and day_number are both 45, and the notification is posted under id 10045, not
        // 45, which keeps it apart from the low ids of week and visit notifications.
        n = shown(10045);
        assertEquals("Daily tip", text(n, Notification.EXTRA_TITLE));
        assertEquals("Drink water", text(n, Notification.EXTRA_TEXT));
        assertEquals("com.example.pregnancy.days", n.getChannelId());

        long time = 1_700_000_000_000L;
        Data visit = new Data.Builder().putInt("req_code", 7).putString("visit_title", "Scan")
                .putString("visit_doctor", "Dr Lee").putLong("visit_date", time).build();
        assertEquals(ListenableWorker.Result.success(), run(app, VisitWorker.class, visit));
        n = shown(7);
        assertEquals("Scan", text(n, Notification.EXTRA_TITLE));
        // The visit text joins doctorVisitNotificationText, ": ", the formatted time, ", " and the
        // doctor's name.
        assertEquals(app.getString(R.string.doctorVisitNotificationText) + ": " + DateHelpers.formatTime(time) + ", Dr Lee",
                text(n, Notification.EXTRA_TEXT));
        assertEquals("com.example.pregnancy.visits", n.getChannelId());
    }

    /**
     * Opens the writable connection and returns the DAO's store field as a SQLiteDatabase, so the
     * tests can run raw SQL next to the DAO methods.
     */
    private static SQLiteDatabase writable(PregnancyDao dao) {
        dao.openWriteDatabase();
        return (SQLiteDatabase) dao.store;
    }

    /**
     * Arguments alternate column name and value; each value is put as a string, which SQLite
     * converts by the column's type affinity. insert returns -1 on failure, which fails the
     * assertion.
     */
    private static void insert(PregnancyDao dao, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        assertTrue(writable(dao).insert(table, null, values) != -1);
    }

    @Test
    public void databaseRulesTheScreensRelyOn() {
        PregnancyDao dao = new PregnancyDao(app, 12);

        // Hospital bag tabs 0, 1, 2 are mom's, the partner's and the baby's items, in seq order.
        String[] whom = {"mom", "partner", "baby"};
        for (int category = 0; category < 3; category++) {
            ArrayList<?> items = dao.getHospitalBagItems(category);
            assertTrue(whom[category], !items.isEmpty());
            // Starting from MIN_VALUE lets the first item pass; each later labelIndex must be no
            // smaller than the one before it.
            int seq = Integer.MIN_VALUE;
            for (Object o : items) {
                HospitalBagItem item = (HospitalBagItem) o;
                assertEquals(whom[category], item.role);
                assertTrue(item.labelIndex >= seq);
                seq = item.labelIndex;
            }
        }
        // Category 3 lies past the three tabs and gives an empty list, not an exception.
        assertTrue(dao.getHospitalBagItems(3).isEmpty());

        // Question tabs 0..8 each list their own category, and together they list every question.
        String[] categories = {"analyzes", "childcare", "food", "labor", "cosmetic", "contacts", "medications",
                "myhealth", "general"};
        int listed = 0;
        for (int category = 0; category < categories.length; category++) {
            ArrayList<?> questions = dao.getQuestionsByCategory(category);
            assertTrue(categories[category], !questions.isEmpty());
            for (Object o : questions) {
                assertEquals(categories[category], ((QuestionItem) o).key);
            }
            listed += questions.size();
        }
        dao.openReadDatabase();
        // The sum of the nine per-category lists must equal the row count of questions.
        assertEquals(DatabaseUtils.queryNumEntries((SQLiteDatabase) dao.store, "questions"), listed);

        // Kicks are kept per day: the row of the day asked for, or none.
        long day1 = 1_600_000_000_000L, day2 = day1 + DAY;
        insert(dao, "kicker", "date", day1, "starting", day1 + HOUR, "ending", day1 + 2 * HOUR, "period", HOUR, "quantity", 4);
        insert(dao, "kicker", "date", day2, "starting", day2 + HOUR, "ending", day2 + 2 * HOUR, "period", HOUR, "quantity", 9);
        assertEquals(4, dao.getKickerByDate(day1).quantity);
        assertEquals(9, dao.getKickerByDate(day2).quantity);
        assertNull(dao.getKickerByDate(day2 + DAY));

        // Clearing the data removes the user's records and unticks the lists, keeping the lists themselves.
        insert(dao, "contraction", "date", day1, "starting", day1, "finishing", day1 + 60_000, "duration", 60_000);
        insert(dao, "visits", "date", day1, "name", "Scan", "doctor", 1, "selected", 0, "event", 0);
        insert(dao, "weight", "week", 10, "date", day1, "valuekg", 60.5, "valuelb", 133.4);
        insert(dao, "notes", "title", "t", "description", "d", "date", day1, "category", "c", "number", 1, "selected", 0);
        // Ticks the first to-do task of week 20 through the DAO; the list element is cast to
        // DayInfo for setTaskSelected.
        dao.setTaskSelected((app.ui.viewmodels.DayInfo) dao.getTodoTasksByWeek(20).get(0));
        SQLiteDatabase db = writable(dao);
        // Ticks the lowest _id row in each list table, so clearAllTables has a selection to undo
        // in every one of them.
        db.execSQL("update shopproducts set sel = 1 where _id = (select min(_id) from shopproducts)");
        db.execSQL("update names set favorite = 1 where _id = (select min(_id) from names)");
        db.execSQL("update eldatra set selected = 1 where _id = (select min(_id) from eldatra)");
        db.execSQL("update hospitalbag set selected = 1 where _id = (select min(_id) from hospitalbag)");
        db.execSQL("update questions set selected = 1 where _id = (select min(_id) from questions)");
        // Counted before clearing, to show afterwards that the lists keep all their rows.
        int bagItems = dao.getHospitalBagItems(0).size();
        long names = DatabaseUtils.queryNumEntries(db, "names");

        dao.clearAllTables();
        assertTrue(dao.getAllKickers().isEmpty());
        assertTrue(dao.getAllContractions().isEmpty());
        assertTrue(dao.getAllVisits().isEmpty());
        assertTrue(dao.getWeightHistory(false).isEmpty());
        assertTrue(dao.getAllNotes().isEmpty());
        assertTrue(dao.getSelectedTodoTasks().isEmpty());
        assertTrue(dao.getSelectedShopProducts().isEmpty());
        assertTrue(dao.getSelectedQuestions().isEmpty());
        // The connection is fetched again through writable for the raw counts after clearing.
        db = writable(dao);
        // No favourite or ticked row may remain, yet the hospital bag list and the names table
        // keep their full size.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "names", "favorite = 1"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "eldatra", "selected = 1"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "hospitalbag", "selected = 1"));
        assertEquals(bagItems, dao.getHospitalBagItems(0).size());
        assertEquals(names, DatabaseUtils.queryNumEntries(db, "names"));
    }
}
