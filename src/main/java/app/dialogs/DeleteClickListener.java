/*
 * Routes a card tap to the fragment's selection listener with the holder's current adapter
 * position, then asks the adapter to rebind all rows.
 */
package app.dialogs;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {

        public final BagListAdapter adapter;
        public final BagViewHolder holder;

        public DeleteClickListener(BagListAdapter adapter, BagViewHolder holder){
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            adapter.fragment.listener.onListSelected(holder.getBindingAdapterPosition());
            adapter.notifyDataSetChanged();
        }
    }
