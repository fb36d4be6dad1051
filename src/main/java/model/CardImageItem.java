/*
 * Immutable data for a list row of view type 7: two texts, an image resource, a caption and an
 * action, all fixed at construction.
 */
package model;

public class CardImageItem implements ListItem {
    public final String title;
    public final String subtitle;
    public final int imageRes;
    public final String caption;
    public final Runnable action;

    public CardImageItem(String title, String subtitle, int imageRes, String caption, Runnable action) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageRes = imageRes;
        this.caption = caption;
        this.action = action;
    }

    @Override
    public int getViewType() {
        // Distinct from the 0 to 6 used by the other ListItem rows.
        return 7;
    }
}
