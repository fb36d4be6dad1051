/*
 * Labels TabLayout tabs for TabLayoutMediator: the tab at each position gets items[position] as
 * its text.
 */
package app.listeners3;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class StringItemBinder implements TabLayoutMediator.TabConfigurationStrategy {

    public final String[] items;
    public final int mode;

    public StringItemBinder(String[] items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab holder, int position) {
        // Modes 0, 1, 2 and any other all set the same text, so mode does not change the result.
        // position must be below items.length, or the array access throws.
        switch (this.mode) {
            case 0:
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
