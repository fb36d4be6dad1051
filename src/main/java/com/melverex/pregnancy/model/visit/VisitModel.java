/*
 * Serializable holder for one visit: id, date and event as longs, a name, and a doctor and
 * selected state as ints. Getters and setters read and write each field with no checks.
 */
package com.melverex.pregnancy.model.visit;

import java.io.Serializable;

public class VisitModel implements Serializable {
    /**
     * Stored as a long with no unit conversion; whatever the caller passes is returned unchanged
     * by getDate.
     */
    private long date;
    private int doctor;
    private long event;
    private String name;
    private int selected;
    private int visit_id;

    /**
     * Full form, used when the visit_id is already known.
     */
    public VisitModel(int visit_id, long date, String name, int doctor, int selected, long event) {
        this.visit_id = visit_id;
        this.date = date;
        this.name = name;
        this.doctor = doctor;
        this.selected = selected;
        this.event = event;
    }

    /**
     * Leaves visit_id at 0 until setVisit_id is called.
     */
    public VisitModel(long date, String name, int doctor, int selected, long event) {
        this.date = date;
        this.name = name;
        this.doctor = doctor;
        this.selected = selected;
        this.event = event;
    }

    public long getDate() {
        return this.date;
    }

    public int getDoctor() {
        return this.doctor;
    }

    public long getEvent() {
        return this.event;
    }

    public String getName() {
        return this.name;
    }

    public int getSelected() {
        return this.selected;
    }

    public int getVisit_id() {
        return this.visit_id;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDoctor(int doctor) {
        this.doctor = doctor;
    }

    public void setEvent(long event) {
        this.event = event;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setVisit_id(int visit_id) {
        this.visit_id = visit_id;
    }
}
