/*
 * Serializable holder for one to-do task: id, day, week, name, and the selected and done states
 * stored as ints. Callers with only part of the data use the shorter constructors, which leave the
 * other fields at their defaults (0 or null).
 */
package com.melverex.pregnancy.model.todo;

import java.io.Serializable;

public class TaskModel implements Serializable {
    /**
     * Day and week are plain ints with no range check, so any value a caller passes is stored as
     * is.
     */
    private int day;
    private int done;
    private String name;
    private int selected;
    private int task_id;
    private int week;

    public TaskModel(int task_id, int day, int week, String name, int selected, int done) {
        this.task_id = task_id;
        this.day = day;
        this.week = week;
        this.name = name;
        this.selected = selected;
        this.done = done;
    }

    /**
     * Leaves day at 0.
     */
    public TaskModel(int task_id, int week, String name, int selected, int done) {
        this.task_id = task_id;
        this.week = week;
        this.name = name;
        this.selected = selected;
        this.done = done;
    }

    /**
     * Leaves day, week, selected and done at 0.
     */
    public TaskModel(int task_id, String name) {
        this.task_id = task_id;
        this.name = name;
    }

    /**
     * Leaves task_id at 0 as well as the other numeric fields.
     */
    public TaskModel(String name) {
        this.name = name;
    }

    public int getDay() {
        return this.day;
    }

    public int getDone() {
        return this.done;
    }

    public String getName() {
        return this.name;
    }

    public int getSelected() {
        return this.selected;
    }

    public int getTask_id() {
        return this.task_id;
    }

    public int getWeek() {
        return this.week;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDone(int done) {
        this.done = done;
    }

    /**
     * Writes task_id, which is read back through getTask_id.
     */
    public void setId(int task_id) {
        this.task_id = task_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
