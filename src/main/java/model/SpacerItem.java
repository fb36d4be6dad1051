package model;

/**
 * The card row that holds the banner.
 */
public class SpacerItem implements ListItem {
    @Override
    public int getViewType() {
        return 4;
    }
}
