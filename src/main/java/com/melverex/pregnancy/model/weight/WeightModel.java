/*
 * Serializable holder for one weight entry: id, week, date, and the weight as separate kilogram
 * and pound strings. The two strings are stored independently; nothing here converts one into the
 * other or keeps them in step.
 */
package com.melverex.pregnancy.model.weight;

import java.io.Serializable;

public class WeightModel implements Serializable {
    private long date;
    private int week;
    private int weight_id;
    /**
     * Kept as a String, so any formatting or parsing is up to the caller.
     */
    private String valueKg;
    private String valueLb;

    public WeightModel(int weight_id, int week, long date, String valueKg, String valueLb) {
        this.weight_id = weight_id;
        this.week = week;
        this.date = date;
        this.valueKg = valueKg;
        this.valueLb = valueLb;
    }

    /**
     * Leaves weight_id at 0 until setWeight_id is called.
     */
    public WeightModel(int week, long date, String valueKg, String valueLb) {
        this.week = week;
        this.date = date;
        this.valueKg = valueKg;
        this.valueLb = valueLb;
    }

    public long getDate() {
        return this.date;
    }

    public String getValueKg() {
        return this.valueKg;
    }

    public String getValueLb() {
        return this.valueLb;
    }

    public int getWeek() {
        return this.week;
    }

    public int getWeight_id() {
        return this.weight_id;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Changes only the kilogram value; the pound value keeps its old text.
     */
    public void setValueKg(String valueKg) {
        this.valueKg = valueKg;
    }

    public void setValueLb(String valueLb) {
        this.valueLb = valueLb;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setWeight_id(int weight_id) {
        this.weight_id = weight_id;
    }
}
