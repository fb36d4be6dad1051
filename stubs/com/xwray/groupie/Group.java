/*
 * Stand-in for Groupie's Group (the library is not served here; written for this app): rows that
 * an adapter shows, an Item being one row.
 */
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item<?> getItem(int position);
}
