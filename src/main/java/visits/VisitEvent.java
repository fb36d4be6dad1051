package visits;

import java.io.Serializable;

/**
 * A row of the visits table: type is the "doctor" column (an index into the visit types),
 * selected the reminder flag and calendarEventId the device calendar event ("event"), 0 when
 * there is none.
 */
public class VisitEvent implements Serializable {
    public int id;
    public long date;
    public String title;
    public int type;
    public int selected;
    public long calendarEventId;

    public VisitEvent(int id, long date, String title, int type, int selected, long calendarEventId) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.type = type;
        this.selected = selected;
        this.calendarEventId = calendarEventId;
    }
}
