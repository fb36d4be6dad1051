package com.melverex.pregnancy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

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
            click(kicker.findViewById(R.id.add_kick_btn));
        }
        click(kicker.findViewById(R.id.undo_kick_btn));

        assertEquals("2", ((TextView) kicker.findViewById(R.id.kicker_count)).getText().toString());
        KickerDay today = new PregnancyDao(kicker, 12).getKickerByDate(kicker.dayStartMillis);
        assertEquals(2, today.quantity);
    }

    @Test
    public void contractionTimerStoresEachContractionWithItsDuration() {
        ContractionActivity timer = start(ContractionActivity.class);
        click(timer.actionButton);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 45_000);
        click(timer.actionButton);

        ArrayList<?> stored = new PregnancyDao(timer, 12).getAllContractions();
        assertEquals(1, stored.size());
        long duration = ((Contraction) stored.get(0)).duration;
        assertTrue(duration >= 45_000 && duration < 46_000);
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
        int rows = dao.getAllContractions().size();
        // The newest, then the last of the three, then the one left.
        for (int position : new int[]{0, 1, 0}) {
            swipeLeft(list, position);
            click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            rows--;
            assertEquals(rows, dao.getAllContractions().size());
            assertEquals(rows, timer.contractionAdapter.getItemCount());
            assertEquals(rows, list.getChildCount());
        }
    }
}
