package model;

/**
 * A row of the notes table. The notes screen keeps the note's own time in dateTime and sets date
 * to the start of its day.
 */
public class Note {
    public int id;
    public String title;
    public String description;
    public long date;
    public String category;
    public int number;
    public int selected;
    public long dateTime;

    public Note(int id, String title, String description, long date, String category, int number, int selected) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.date = date;
        this.category = category;
        this.number = number;
        this.selected = selected;
    }
}
