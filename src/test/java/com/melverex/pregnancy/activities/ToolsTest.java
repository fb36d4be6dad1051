/*
 * Robolectric tests of the kick counter, the contraction timer and an info page. Each test either
 * taps a screen or first inserts rows straight into the kicker or contraction table, and then
 * checks both the screen and what PregnancyDao reads back. The @Before step onboards with 140 and
 * throws away the preferences it returns. The afternoon-kick test changes the JVM default time
 * zone and restores it in finally, so later tests see the zone they started with.
 */
package com.melverex.pregnancy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import contraction.Contraction;
import app.kicker.KickerDay;
import app.pregnancy.db.PregnancyDao;

import static com.melverex.pregnancy.Screens.*;

/** The tools tab's screens: kick counter, contraction timer, weight, visits, questions. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Before
    public void onboard() {
        onboarded(140);
    }

    @Test
    public void kickCounterCountsTodaysKicksAndUndoesTheLast() {
        KickerActivity kicker = start(KickerActivity.class);
        for (int i = 0; i < 3; i++) {
            // Three adds and one undo should leave 2, both on screen and in the row keyed by the
            // screen's dayStartMillis.
            click(kicker.findViewById(R.id.add_kick_btn));
        }
        click(kicker.findViewById(R.id.undo_kick_btn));

        assertEquals("2", ((TextView) kicker.findViewById(R.id.kicker_count)).getText().toString());
        KickerDay today = new PregnancyDao(kicker, 12).getKickerByDate(kicker.dayStartMillis);
        assertEquals(2, today.quantity);
    }

    @Test
    public void anAfternoonKickIsAddedToTheMorningsDay() {
        TimeZone zone = TimeZone.getDefault();
        // A zone in which it is now 15:00.
        int offset = Math.floorMod(15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        // The offset gives a zone where the local hour is 15. For example, if it is 20:00 UTC,
        // floorMod(-5, 24) is 19, which is over 12, so the zone is "GMT-05:00", where it is 15:00.
        // If it is 03:00 UTC, the result is 12 and "GMT+12:00" is used. Fixing the time at 15:00
        // keeps the 09:00 kick earlier the same local day.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
        try {
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            long morningKick = midnight.getTimeInMillis() + 9 * 60 * 60 * 1000L;
            PregnancyDao dao = new PregnancyDao(RuntimeEnvironment.getApplication(), 12);
            ContentValues row = new ContentValues();
            // The inserted row is keyed by local midnight, the day's start, and holds one kick
            // made at 09:00.
            row.put("date", midnight.getTimeInMillis());
            row.put("starting", morningKick);
            row.put("ending", morningKick);
            row.put("quantity", 1);
            dao.openWriteDatabase();
            ((SQLiteDatabase) dao.store).insert("kicker", null, row);

            KickerActivity kicker = start(KickerActivity.class);
            click(kicker.findViewById(R.id.add_kick_btn));

            assertEquals("2", ((TextView) kicker.findViewById(R.id.kicker_count)).getText().toString());
            // The afternoon kick must add to the morning's row rather than open a second row for
            // the same day.
            assertEquals(1, dao.getAllKickers().size());
            assertEquals(2, dao.getKickerByDate(midnight.getTimeInMillis()).quantity);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anInfoPageOpenedFromAToolIsShownOnceAfterRotation() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class).putExtra("extra_info_position", "11");
        // recreate() destroys and rebuilds the activity, as on rotation; the restored detail
        // fragment and one added again in onCreate would show up as two fragments under the tag
        // below.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, open).setup().recreate().get();
        idle();

        int pages = 0;
        for (Fragment fragment : info.getSupportFragmentManager().getFragments()) {
            if ("Info_Detail_Fragment".equals(fragment.getTag())) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }

    @Test
    public void contractionTimerStoresEachContractionWithItsDuration() {
        ContractionActivity timer = start(ContractionActivity.class);
        click(timer.actionButton);
        // The Robolectric clock is set 45 s past the current uptime before the second click ends
        // the contraction; the assert below allows 45 000 to 45 999 ms.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 45_000);
        click(timer.actionButton);

        ArrayList<?> stored = new PregnancyDao(timer, 12).getAllContractions();
        assertEquals(1, stored.size());
        long duration = ((Contraction) stored.get(0)).duration;
        assertTrue(duration >= 45_000 && duration < 46_000);
        // The adapter must also show the stored contraction, not only the table.
        assertEquals(1, timer.contractionAdapter.getItemCount());
    }

    @Test
    public void aSwipedAwayContractionLeavesTheOthersOnScreenAndStored() {
        PregnancyDao dao = new PregnancyDao(RuntimeEnvironment.getApplication(), 12);
        long now = System.currentTimeMillis();
        for (int minute = 1; minute <= 3; minute++) {
            ContentValues row = new ContentValues();
            row.put("date", now);
            row.put("starting", now + minute * 60_000L);
            row.put("finishing", now + minute * 60_000L + 30_000);
            row.put("duration", 30_000);
            dao.openWriteDatabase();
            ((SQLiteDatabase) dao.store).insert("contraction", null, row);
        }
        ContractionActivity timer = start(ContractionActivity.class);
        RecyclerView list = timer.findViewById(R.id.recyclerView);
        // The starting count comes from the DAO, so it also counts any contraction rows left in
        // the table before this test.
        int rows = dao.getAllContractions().size();
        // The newest, then the last of the three, then the one left.
        for (int position : new int[]{0, 1, 0}) {
            swipeLeft(list, position);
            click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            rows--;
            assertEquals(rows, dao.getAllContractions().size());
            assertEquals(rows, timer.contractionAdapter.getItemCount());
            // getChildCount counts row views laid out; it can match the data only because these
            // few rows all fit on screen.
            assertEquals(rows, list.getChildCount());
        }
    }
}
