/*
 * Loads WeekFragment's list in batches of up to five items as scrolling nears the end of the
 * RecyclerView, appending each batch to the adapter's item list.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ui.list.MainAdapter;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final WeekFragment fragment;


    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Fires when the last visible position is within the last two adapter items and fewer than
        // itemCount items are built; with itemCount 12 and start 10, end is 12, so two items are
        // added.
        if (fragment.layoutManager.findLastVisibleItemPosition() >= fragment.layoutManager.getItemCount() - 2 && fragment.pastItemCount < fragment.itemCount) {
            int start = fragment.countPastItems();
            if (start < fragment.itemCount) {
                int end = Math.min(start + 5, fragment.itemCount);
                ArrayList newItems = new ArrayList();
                int i = start;

                for (; i < end; ++i) {
                    newItems.add(fragment.buildItem(i));
                }

                MainAdapter adapter = fragment.adapter;
                ArrayList list = adapter.items;
                // Insertion is reported from the old size so only the appended rows are bound.
                int oldSize = list.size();
                list.addAll(newItems);
                adapter.notifyItemRangeInserted(oldSize, newItems.size());
                fragment.pastItemCount = end;
            }
        }
    }

    public ScrollListener(WeekFragment fragment) {
        this.fragment = fragment;
    }
}
