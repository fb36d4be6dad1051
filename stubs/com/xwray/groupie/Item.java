/*
 * Stand-in for Groupie's Item (the library is not served here; written for this app): one row,
 * inflated from getLayout() and filled by bind.
 */
package com.xwray.groupie;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item<?> getItem(int position) {
        return this;
    }
}
