package app.kicker;

/**
 * A row of the kicker table: one day of kick counting.
 */
public class KickerDay {
    public int id;
    public long date;
    public long startTime;
    public long endTime;
    public int quantity;

    public KickerDay(int id, long date, long startTime, long endTime, int quantity) {
        this.id = id;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.quantity = quantity;
    }
}
