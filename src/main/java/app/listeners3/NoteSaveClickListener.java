/*
 * Saves the text of the note editor to the "notes" table and closes the editor with RESULT_OK. In
 * edit mode the existing row with the activity's noteId is updated. Otherwise a new row is
 * inserted with fixed title, category and counters. Both paths open the DAO for writing before the
 * raw database handle in dao.store is used.
 */
package app.listeners3;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.pregnancy.db.PregnancyDao;

import com.melverex.pregnancy.activities.NoteAddActivity;

/**
 * Persists the current note edit to the database (insert or update) and closes the editor activity.
 */
public final class NoteSaveClickListener implements View.OnClickListener {
    public final NoteAddActivity activity;

    public NoteSaveClickListener(NoteAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A boxed 0 is used for the number and selected columns of a new row.
        Integer zero = 0;
        NoteAddActivity activity = this.activity;
        String text = activity.noteEdit.getText().toString();
        // editMode decides between updating the row for noteId and inserting a new row.
        if (activity.editMode) {
            PregnancyDao dao = activity.dbAdapter;
            String[] whereArgs = new String[1];
            int noteId = activity.noteId;
            long noteDate = activity.noteDate;
            // openWriteDatabase() runs before dao.store is read, in both branches.
            dao.openWriteDatabase();
            // The id is bound as a string parameter to "_id = ?". An id with no row updates
            // nothing, and no error is raised.
            whereArgs[0] = String.valueOf(noteId);
            ContentValues values = new ContentValues();
            // An update writes only description and date. Title, category, number and selected
            // keep their stored values.
            values.put("description", text);
            values.put("date", Long.valueOf(noteDate));
            ((SQLiteDatabase) dao.store).update("notes", values, "_id = ?", whereArgs);
        } else {
            PregnancyDao dao = activity.dbAdapter;
            long noteDate = activity.noteDate;
            dao.openWriteDatabase();
            ContentValues values = new ContentValues();
            // New rows always get the title "note" and the category "calendar", whatever the text.
            values.put("title", "note");
            values.put("description", text);
            values.put("date", Long.valueOf(noteDate));
            values.put("category", "calendar");
            values.put("number", zero);
            values.put("selected", zero);
            ((SQLiteDatabase) dao.store).insert("notes", null, values);
        }
        // RESULT_OK is returned in both branches without looking at the update count or the insert
        // row id.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
