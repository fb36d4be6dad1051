/*
 * Wraps a NoteModel as a note row of the notes list, told apart from HeaderNote rows by getType
 * returning TYPE_NOTE.
 */
package com.melverex.pregnancy.model;

/**
 * A note row of the notes list.
 */
public class ItemNote extends ListNote {
    private final NoteModel noteModel;

    public ItemNote(NoteModel noteModel) {
        this.noteModel = noteModel;
    }

    public NoteModel getNoteModel() {
        return noteModel;
    }

    @Override
    public int getType() {
        return TYPE_NOTE;
    }
}
