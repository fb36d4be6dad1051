/*
 * Serializable holder of an int id with a title and a detail string, all fixed at construction.
 */
package app.records;

import java.io.Serializable;

public final class TitleRecord implements Serializable {
    public final int id;
    public final String title;
    public final String detail;

    public TitleRecord(int id, String title, String detail) {
        this.id = id;
        this.title = title;
        this.detail = detail;
    }
}
