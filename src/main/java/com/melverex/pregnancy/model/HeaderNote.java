package com.melverex.pregnancy.model;

/**
 * The date header before the notes of one day.
 */
public class HeaderNote extends ListNote {
    private final long date;

    public HeaderNote(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
