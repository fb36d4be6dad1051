package model;

import com.melverex.pregnancy.model.ListNote;

/**
 * The date header before the notes of one day.
 */
public class DateItem extends ListNote {
    public long date;

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
