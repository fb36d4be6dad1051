/*
 * Stand-in for Groupie's ExpandableItem (the library is not served here; written for this app):
 * the header item of an ExpandableGroup, told which group it toggles.
 */
package com.xwray.groupie;

public interface ExpandableItem {
    void setExpandableGroup(ExpandableGroup group);
}
