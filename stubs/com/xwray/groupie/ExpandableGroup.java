/*
 * Stand-in for Groupie's ExpandableGroup (the library is not served here; written for this app):
 * a header row and its children, shown only while expanded (collapsed at first). A toggle or an
 * added child makes the adapter showing the group redraw.
 */
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup implements Group {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean expanded;
    Runnable onChanged;

    public ExpandableGroup(Group expandableItem) {
        parent = expandableItem;
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public void add(Group group) {
        children.add(group);
        if (group instanceof ExpandableGroup) {
            ((ExpandableGroup) group).onChanged = this::changed;
        }
        if (expanded) {
            changed();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void onToggleExpanded() {
        expanded = !expanded;
        changed();
    }

    private void changed() {
        if (onChanged != null) {
            onChanged.run();
        }
    }

    @Override
    public int getItemCount() {
        int count = parent.getItemCount();
        if (expanded) {
            for (Group child : children) {
                count += child.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Item<?> getItem(int position) {
        if (position < parent.getItemCount()) {
            return parent.getItem(position);
        }
        position -= parent.getItemCount();
        for (Group child : children) {
            if (position < child.getItemCount()) {
                return child.getItem(position);
            }
            position -= child.getItemCount();
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }
}
