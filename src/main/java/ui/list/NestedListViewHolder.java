/*
 * Holds a row whose root view is itself the RecyclerView that MainAdapter fills with an
 * ItemAdapter.
 */
package ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NestedListViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView list;

    public NestedListViewHolder(View view) {
        super(view);
        this.list = (RecyclerView) view;
    }
}
