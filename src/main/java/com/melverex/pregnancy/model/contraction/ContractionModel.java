/*
 * Holds one recorded contraction as a serializable value object: a numeric id, a date, start and
 * finish times, and a duration, all kept as plain numbers. Duration is stored as given; nothing
 * here derives it from time_start and time_finish or checks that the three agree.
 */
package com.melverex.pregnancy.model.contraction;

import java.io.Serializable;

public class ContractionModel implements Serializable {

    private int contraction_id;
    private long date;
    private long time_start;
    private long time_finish;
    private long duration;

    /**
     * Use this form when the row already has an id, for example when the data is read back from
     * storage.
     */
    public ContractionModel(int contraction_id, long date, long time_start, long time_finish, long duration) {
        this.contraction_id = contraction_id;
        this.date = date;
        this.time_start = time_start;
        this.time_finish = time_finish;
        this.duration = duration;
    }

    /**
     * contraction_id is not assigned here, so it keeps Java's default of 0 until setContraction_id
     * is called.
     */
    public ContractionModel(long date, long time_start, long time_finish, long duration) {
        this.date = date;
        this.time_start = time_start;
        this.time_finish = time_finish;
        this.duration = duration;
    }

    public int getContraction_id() {
        return contraction_id;
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public long getTime_finish() {
        return time_finish;
    }

    public long getTime_start() {
        return time_start;
    }

    public void setContraction_id(int contraction_id) {
        this.contraction_id = contraction_id;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTime_finish(long time_finish) {
        this.time_finish = time_finish;
    }

    public void setTime_start(long time_start) {
        this.time_start = time_start;
    }
}
