/*
 * Immutable row data for view type 5; same fields as CardImageItem (type 7) but in a different
 * constructor order, so arguments must be passed by position with care.
 */
package model;

public class ImageTextCaptionItem implements ListItem {
    public final String title;
    public final String subtitle;
    public final String caption;
    public final int imageRes;
    public final Runnable action;

    public ImageTextCaptionItem(String title, String subtitle, String caption, int imageRes, Runnable action) {
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.imageRes = imageRes;
        this.action = action;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
