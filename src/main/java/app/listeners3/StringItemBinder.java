package app.listeners3;

import app.items.ItemBinder;
import app.items.ItemHolder;

/**
 * Sets items[position] as the holder's text. Every mode does the same thing.
 */
public final class StringItemBinder implements ItemBinder {

    public final String[] items;
    public final int mode;

    public StringItemBinder(String[] items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void bind(ItemHolder holder, int position) {
        switch (this.mode) {
            case 0:
                // The position must lie within items, or an ArrayIndexOutOfBoundsException is
                // thrown.
                holder.setText(this.items[position]);
                return;
            case 1:
                holder.setText(this.items[position]);
                return;
            case 2:
                holder.setText(this.items[position]);
                return;
            default:
                holder.setText(this.items[position]);
                return;
        }
    }
}
