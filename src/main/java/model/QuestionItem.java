package model;

import java.io.Serializable;

/**
 * A row of the questions table. type is the owner ("app" for built-in rows), categoryIndex the
 * index of a built-in row's text, key the category name and selected the "selected" column.
 */
public class QuestionItem implements Serializable {
    public int id;
    public int seq;
    public int categoryIndex;
    public String key;
    public String type;
    public String text;
    public int selected;
    public int done;

    public QuestionItem(int id, int seq, int categoryIndex, String key, String type, String text, int selected, int done) {
        this.id = id;
        this.seq = seq;
        this.categoryIndex = categoryIndex;
        this.key = key;
        this.type = type;
        this.text = text;
        this.selected = selected;
        this.done = done;
    }
}
