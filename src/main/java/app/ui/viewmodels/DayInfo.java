package app.ui.viewmodels;

import java.io.Serializable;

/**
 * A row of the todotasks table: the task's name, its week, whether it is on the user's list
 * (selected, the "sel" column) and whether it is done.
 */
public class DayInfo implements Serializable {
    public String name;
    public int id;
    public int week;
    public int selected;
    public int done;

    public DayInfo() {
    }

    public DayInfo(String name, int id, int week, int selected, int done) {
        this.name = name;
        this.id = id;
        this.week = week;
        this.selected = selected;
        this.done = done;
    }
}
