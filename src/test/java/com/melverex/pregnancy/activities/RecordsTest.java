/*
 * Robolectric tests that drive the visit, weight and question screens as a user would, through
 * their add dialogs, swipes and list rows. After each action they read the result back through a
 * new PregnancyDao and check what the screen lists. Each test starts from the preferences returned
 * by the Screens helper onboarded(140), and the weight test reads the height it saves there. The
 * database is not reset between tests, so a test that adds rows removes them at its end, either
 * through the app's own delete dialog or with a direct SQL delete.
 */
package com.melverex.pregnancy.activities;

import static com.melverex.pregnancy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.notify.VisitScheduler;
import app.pregnancy.db.PregnancyDao;
import app.weight.WeightFragment;
import cache.CacheEntry;
import model.QuestionItem;
import visits.VisitEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The records the user keeps: doctor visits, weight, questions for the doctor. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private SharedPreferences prefs;

    @Before
    public void onboard() {
        // Kept in a field so the weight test can check the "height" key that its first dialog
        // writes.
        prefs = onboarded(140);
    }

    @Test
    public void aVisitAddedThroughItsDialogIsStoredAndListed() {
        // Notification and calendar permissions are granted before the visit screen is created, as
        // in the reminder test below.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_CALENDAR);
        VisitActivity visits = start(VisitActivity.class);
        click(visits.addButton);
        // dialog() hands back the dialog most recently shown; the cast needs it to be the
        // appcompat AlertDialog that the add button opens.
        AlertDialog dialog = (AlertDialog) dialog();
        ((TextInputLayout) dialog.findViewById(R.id.note)).getEditText().setText("Ultrasound scan");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // getAllVisits returns an untyped ArrayList, so rows are counted first and then cast to
        // VisitEvent one by one.
        ArrayList<?> stored = new PregnancyDao(visits, 12).getAllVisits();
        assertEquals(1, stored.size());
        VisitEvent visit = (VisitEvent) stored.get(0);
        assertEquals("Ultrasound scan", visit.title);
        // The visit saved with only a note typed is expected to carry type 2.
        assertEquals(2, visit.type);
        // Once the list has a row, the empty-state text must be gone.
        assertEquals(View.GONE, visits.emptyText.getVisibility());
        assertTrue(shows(visits, "Ultrasound scan"));
    }

    @Test
    public void theHeightIsAskedFirstThenAWeightIsStoredAndListed() {
        MainActivity main = start(MainActivity.class);
        // Selecting the home tab is followed by idle() so the fragment change runs before the card
        // is looked up.
        main.bottomNavigation.setSelectedItemId(R.id.nav_home);
        idle();
        // Draining every intent the start-up queued makes the next nextStarted call return only
        // what the weight card launches.
        while (nextStarted(main) != null) {
            // drop what the start-up launched
        }
        click(main.findViewById(R.id.weightCard));
        // The first dialog asks for the height; accepting its preset value stores the string
        // "1.65" in preferences, not a number.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1.65", prefs.getString("height", null));
        // Only after the height is saved does the card go on to launch WeightActivity, whose
        // intent is then started for real.
        Intent next = nextStarted(main);
        assertEquals(WeightActivity.class.getName(), next.getComponent().getClassName());

        WeightActivity weight = start(next, WeightActivity.class);
        click(weight.addButton);
        // Accepting the weight dialog unchanged stores 50.0, which the DAO returns as the text key
        // of a CacheEntry, hence the parse.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ArrayList<?> stored = new PregnancyDao(weight, 12).getWeightHistory(false);
        assertEquals(1, stored.size());
        assertEquals(50.0, Double.parseDouble(((CacheEntry) stored.get(0)).key), 0.001);
        // "f0" is the tag of the first pager page, expected to be the WeightFragment that shows
        // the list.
        WeightFragment list = (WeightFragment) weight.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(1, list.adapter.getItemCount());
    }

    @Test
    public void aWeightSwipedToEditIsRedrawnWhenItsDialogIsCancelled() {
        WeightActivity weight = start(WeightActivity.class);
        click(weight.addButton);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        RecyclerView list = weight.findViewById(R.id.weight_list);
        // redrawnRows gives a list that records which adapter positions are rebound from here on;
        // the assertion expects exactly row 0.
        List<Integer> redrawn = redrawnRows(list);
        // A right swipe opens the edit dialog; cancelling it must put the swiped row back by
        // redrawing it, not leave it hidden.
        swipe(list, 0, ItemTouchHelper.RIGHT);
        dialog().cancel();
        idle();
        assertEquals(Arrays.asList(0), redrawn);
        // The database outlives the test, so the weight goes again.
        swipeLeft(list, 0);
        // The positive button of the left-swipe dialog deletes the row.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aQuestionPickedInACategoryIsOnTheSelectedList() {
        QuestionActivity questions = start(QuestionActivity.class);
        String[] categories = questions.getResources().getStringArray(R.array.question_category_titles);
        // The row showing the second category title is opened, while the question expected there
        // is the first one the DAO lists for category 0.
        clickRowShowing(questions, categories[1]);
        QuestionItem question = (QuestionItem) new PregnancyDao(questions, 12).getQuestionsByCategory(0).get(0);
        // The question's text is found by using its categoryIndex field as the index into
        // question_texts.
        String text = questions.getResources().getStringArray(R.array.question_texts)[question.categoryIndex];
        clickRowShowing(questions, text);
        // Advancing the main looper by 600 ms lets delayed work after the pick run before the
        // database is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ArrayList<?> selected = new PregnancyDao(questions, 12).getSelectedQuestions();
        assertEquals(1, selected.size());
        assertEquals(question.id, ((QuestionItem) selected.get(0)).id);
        // Back on the category list, the row with the first title is expected to show the picked
        // question among the selected ones.
        questions.getSupportFragmentManager().popBackStackImmediate();
        idle();
        clickRowShowing(questions, categories[0]);
        assertTrue(shows(questions, text));
    }

    /**
     * Unique work is named after the visit title followed by its date cast to int, which keeps
     * only the low 32 bits of the millisecond time. If no work has that name, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static WorkInfo.State reminder(Application app, VisitEvent visit) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(visit.title + (int) visit.date).get().get(0).getState();
    }

    @Test
    public void aSwipedAwayVisitLosesItsReminderAndNoOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_CALENDAR);
        // The test WorkManager must exist before scheduleVisit runs, or WorkManager.getInstance
        // would have no instance to give.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        PregnancyDao dao = new PregnancyDao(app, 12);
        String[] titles = {"Iron level blood test", "Glucose test"};
        for (int i = 0; i < titles.length; i++) {
            // The dates fall one and two DAYs ahead, so both reminders are still waiting and
            // ENQUEUED when the swipe happens.
            long date = System.currentTimeMillis() + (i + 1) * DAY;
            ContentValues row = new ContentValues();
            row.put("date", date);
            row.put("name", titles[i]);
            row.put("doctor", 2);
            row.put("selected", 0);
            row.put("event", 0);
            // openWriteDatabase is called before each insert, and dao.store is then used as a
            // plain SQLiteDatabase.
            dao.openWriteDatabase();
            ((SQLiteDatabase) dao.store).insert("visits", null, row);
            VisitScheduler.scheduleVisit(app, titles[i], date, "Dr Lee", null, -1L);
        }
        VisitActivity visits = start(VisitActivity.class);
        // Both visits are taken from the adapter itself, so the test holds whatever order the
        // screen lists them in.
        VisitEvent deleted = (VisitEvent) visits.visitAdapter.items.get(0);
        VisitEvent kept = (VisitEvent) visits.visitAdapter.items.get(1);
        swipeLeft((RecyclerView) visits.findViewById(R.id.recycler_view), 0);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // Deleting one visit must cancel its own reminder while the other visit's reminder stays
        // ENQUEUED.
        assertEquals(WorkInfo.State.CANCELLED, reminder(app, deleted));
        assertEquals(WorkInfo.State.ENQUEUED, reminder(app, kept));
        dao.openWriteDatabase(); // the database outlives the test: leave no visit for the others
        ((SQLiteDatabase) dao.store).delete("visits", "_id = ?", new String[]{String.valueOf(kept.id)});
    }
}
