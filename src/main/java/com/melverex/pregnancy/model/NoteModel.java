package com.melverex.pregnancy.model;

/**
 * A row of the notes table. The calendar list keeps the note's own time in originalDate and sets
 * date to the start of its day, so notes of one day share a header.
 */
public class NoteModel {
    private int id;
    private String title;
    private String description;
    private long date;
    private long originalDate;
    private String category;
    private int number;
    private int selected;

    public NoteModel(int id, String title, String description, long date, String category, int number, int selected) {
        this(title, description, date, category, number, selected);
        this.id = id;
    }

    /**
     * Without an id argument, id stays 0; the database gives the row its id.
     */
    public NoteModel(String title, String description, long date, String category, int number, int selected) {
        this.title = title;
        this.description = description;
        this.date = date;
        this.category = category;
        this.number = number;
        this.selected = selected;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public long getDate() {
        return this.date;
    }

    public long getOriginalDate() {
        return this.originalDate;
    }

    public String getCategory() {
        return this.category;
    }

    public int getNumber() {
        return this.number;
    }

    public int getSelected() {
        return this.selected;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setOriginalDate(long originalDate) {
        this.originalDate = originalDate;
    }
}
