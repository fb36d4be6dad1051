package model;

import com.melverex.pregnancy.model.ListNote;

/**
 * A note row of the notes list.
 */
public class NoteItem extends ListNote {
    public Note note;

    @Override
    public int getType() {
        return TYPE_NOTE;
    }
}
