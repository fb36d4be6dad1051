/*
 * View type 6 row; the final field fixes the list reference, not its contents.
 */
package model;

import java.util.ArrayList;

/**
 * A horizontal list of ItemData cards.
 */
public class NestedListItem implements ListItem {
    public final ArrayList<ItemData> items;

    public NestedListItem(ArrayList<ItemData> items) {
        this.items = items;
    }

    @Override
    public int getViewType() {
        return 6;
    }
}
