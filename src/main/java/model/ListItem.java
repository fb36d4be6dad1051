package model;

/**
 * A row of the week screen's list. The view type picks the row layout in MainAdapter (0 to 7).
 */
public interface ListItem {
    int getViewType();
}
