package com.melverex.pregnancy.model.kicker;

import java.io.Serializable;

/**
 * Serializable record of one kick session: id, date, start and end times, a period and a kick
 * total. Four constructors take progressively fewer values, and each field they skip keeps Java's
 * default of 0 until a setter fills it.
 */
public class KickModel implements Serializable {

    private int kicker_id;
    private long date;
    private long time_start;
    private long time_end;
    private long time_period;
    private int total;

    /**
     * The only constructor that sets kicker_id; the other three leave it at 0.
     */
    public KickModel(int kicker_id, long date, long time_start, long time_end, long time_period, int total) {
        this.kicker_id = kicker_id;
        this.date = date;
        this.time_start = time_start;
        this.time_end = time_end;
        this.time_period = time_period;
        this.total = total;
    }

    /**
     * time_period is taken as given and is not computed from time_end minus time_start.
     */
    public KickModel(long date, long time_start, long time_end, long time_period, int total) {
        this.date = date;
        this.time_start = time_start;
        this.time_end = time_end;
        this.time_period = time_period;
        this.total = total;
    }

    /**
     * Leaves kicker_id and time_period at 0, so getTime_period returns 0 until setTime_period is
     * called.
     */
    public KickModel(long date, long time_start, long time_end, int total) {
        this.date = date;
        this.time_start = time_start;
        this.time_end = time_end;
        this.total = total;
    }
    /**
     * Also skips time_start, so an object built as (date, end, 5) reports time_start 0 and
     * time_period 0 alongside total 5.
     */
    public KickModel(long date, long time_end, int total) {
        this.date = date;
        this.time_end = time_end;
        this.total = total;
    }

    public long getDate() {
        return date;
    }

    public int getKicker_id() {
        return kicker_id;
    }

    public long getTime_end() {
        return time_end;
    }

    public long getTime_period() {
        return time_period;
    }

    public long getTime_start() {
        return time_start;
    }

    public int getTotal() {
        return total;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setKicker_id(int kicker_id) {
        this.kicker_id = kicker_id;
    }

    public void setTime_end(long time_end) {
        this.time_end = time_end;
    }

    public void setTime_period(long time_period) {
        this.time_period = time_period;
    }

    public void setTime_start(long time_start) {
        this.time_start = time_start;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
