/*
 * Saves the text typed in a calendar dialog as a note row for the given day, then refreshes the
 * owner's calendar. The row goes into the "notes" table through the owner's PregnancyDao store,
 * which is opened for writing first.
 */
package app.home;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import app.pregnancy.db.PregnancyDao;

public final class NoteSaveListener implements DialogInterface.OnClickListener {
    public final CalendarFragment owner;
    public final EditText noteInput;
    public final long dateMillis;

    public NoteSaveListener(CalendarFragment owner, EditText noteInput, long dateMillis) {
        this.owner = owner;
        this.noteInput = noteInput;
        this.dateMillis = dateMillis;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // save note
        String tag = noteInput.getText().toString();
        PregnancyDao dao = owner.pregnancyDao;
        // Opened for writing before the insert, which goes through dao.store.
        dao.openWriteDatabase();
        ContentValues contentValues = new ContentValues();
        // The fixed title "note" and category "calendar" mark the row as a calendar note; the
        // typed text becomes the description and the day's epoch milliseconds become the date.
        contentValues.put("title", "note");
        contentValues.put("description", tag);
        contentValues.put("date", dateMillis);
        contentValues.put("category", "calendar");
        // The number and selected columns always start at 0 for a new note.
        contentValues.put("number", 0);
        contentValues.put("selected", 0);
        ((SQLiteDatabase) dao.store).insert("notes", null, contentValues);
        // Redraws the calendar so the new note shows at once.
        CalendarFragment.refreshCalendar(owner);
    }
}
