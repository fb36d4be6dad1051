/*
 * View type 2 row holding only an int title, fixed at construction.
 */
package model;

public class SectionHeaderItem implements ListItem {
    public final int title;

    public SectionHeaderItem(int title) {
        this.title = title;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
