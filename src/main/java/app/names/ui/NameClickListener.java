/*
 * Forwards a tap on a category card to the listener held by the adapter's owning
 * NamesListFragment, passing the row's position.
 */
package app.names.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NameClickListener implements View.OnClickListener {
    public final CategoriesAdapter adapter;
    public final NameViewHolder holder;

    public NameClickListener(CategoriesAdapter adapter, NameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it stays correct after rows move; it is
        // NO_POSITION while the holder is not bound to the adapter.
        int position = holder.getBindingAdapterPosition();

        if (position != RecyclerView.NO_POSITION) {
            adapter.owner.listener.onListSelected(position);
        } else {
            Log.e("LOG_NAMES", "Invalid position: " + position);
        }
    }
}
