/*
 * Serializable plain record of one to-do task, with every field public and mutable.
 */
package app.todo.model;

import java.io.Serializable;

public final class TodoTask implements Serializable {

    public int taskId;
    public String title;
    public String description;
    public String category;
    public int type;
    public int position;

}
