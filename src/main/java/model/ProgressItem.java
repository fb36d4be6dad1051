/*
 * Immutable row data for view type 1: an int progress value plus four texts (title, detail, note
 * and status), fixed at construction.
 */
package model;

public class ProgressItem implements ListItem {
    public final int progress;
    public final String title;
    public final String detail;
    public final String note;
    public final String status;

    public ProgressItem(int progress, String title, String detail, String note, String status) {
        this.progress = progress;
        this.title = title;
        this.detail = detail;
        this.note = note;
        this.status = status;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
