/*
 * Holds a single serializable kick entry made of an id, a date and a start time, the latter two
 * kept as long values. The two constructors differ only in whether an id is supplied.
 */
package com.melverex.pregnancy.model.kicker;

import java.io.Serializable;

public class KickDataModel implements Serializable {

    private int kicker_data_id;
    private long kicker_date;
    private long kicker_time_start;

    public KickDataModel(int kicker_data_id, long kicker_date, long kicker_time_start) {
        this.kicker_data_id = kicker_data_id;
        this.kicker_date = kicker_date;
        this.kicker_time_start = kicker_time_start;
    }

    /**
     * kicker_data_id is left at Java's default of 0 here, so the object carries no id until
     * setKicker_data_id assigns one.
     */
    public KickDataModel(long kicker_date, long kicker_time_start) {
        this.kicker_date = kicker_date;
        this.kicker_time_start = kicker_time_start;
    }

    public int getKicker_data_id() {
        return kicker_data_id;
    }

    public long getKicker_date() {
        return kicker_date;
    }

    public long getKicker_time_start() {
        return kicker_time_start;
    }

    public void setKicker_data_id(int kicker_data_id) {
        this.kicker_data_id = kicker_data_id;
    }

    public void setKicker_date(long kicker_date) {
        this.kicker_date = kicker_date;
    }

    public void setKicker_time_start(long kicker_time_start) {
        this.kicker_time_start = kicker_time_start;
    }
}
