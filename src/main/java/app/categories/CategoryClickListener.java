/*
 * Forwards a tap on a category card to the fragment's host listener, using the holder's adapter
 * position read at click time.
 */
package app.categories;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CategoryViewHolder holder;

    public CategoryClickListener(CategoryAdapter adapter, CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION is returned when the item has been removed or is awaiting layout; such taps
        // are ignored.
        if (position != RecyclerView.NO_POSITION) {
            adapter.fragment.listener.onListSelected(position);
        }
    }
}
