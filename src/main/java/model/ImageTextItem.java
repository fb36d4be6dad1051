/*
 * Immutable row data for view type 3; same fields and constructor order as HeroItem, told apart
 * only by the view type it reports.
 */
package model;

public class ImageTextItem implements ListItem {
    public final int imageRes;
    public final Runnable action;
    public final String title;
    public final String subtitle;

    public ImageTextItem(int imageRes, Runnable action, String title, String subtitle) {
        this.imageRes = imageRes;
        this.action = action;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
