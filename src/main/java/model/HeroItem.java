/*
 * Immutable row data for view type 0: an image resource, an action and two texts, all set once in
 * the constructor.
 */
package model;

public class HeroItem implements ListItem {
    public final int imageRes;
    public final Runnable action;
    public final String title;
    public final String subtitle;

    public HeroItem(int imageRes, Runnable action, String title, String subtitle) {
        this.imageRes = imageRes;
        this.action = action;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
