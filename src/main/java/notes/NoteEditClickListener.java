/*
 * Opens NoteAddActivity to edit one note, passing its id, date and description with note_edit set
 * to true. The intent is built with hostActivity as context but launched through noteActivity's
 * result launcher, and when noteActivity is null the click does nothing.
 */
package notes;

import android.content.Intent;
import android.view.View;

import com.melverex.pregnancy.activities.NoteActivity;
import com.melverex.pregnancy.activities.NoteAddActivity;

import model.Note;
import model.NoteItem;

public final class NoteEditClickListener implements View.OnClickListener {

    public final NotesAdapter adapter;

    public final NoteItem noteItem;

    public NoteEditClickListener(final NotesAdapter adapter, final NoteItem noteItem) {
        this.adapter = adapter;
        this.noteItem = noteItem;
    }

    @Override
    public void onClick(final View view) {
        final NotesAdapter notesAdapter = this.adapter;
        final Intent intent = new Intent(notesAdapter.hostActivity, NoteAddActivity.class);
        intent.putExtra("note_edit", true);
        final NoteItem item = noteItem;
        final Note note = item.note;
        intent.putExtra("note_id", note.id);
        intent.putExtra("note_date", note.dateTime);
        intent.putExtra("note_desc", note.description);
        final NoteActivity activity = notesAdapter.noteActivity;
        if (activity != null) {
            // Launching through the result launcher delivers the edit screen's result to the
            // callback NoteActivity registered.
            activity.resultLauncher.launch(intent);
        }
    }
}
