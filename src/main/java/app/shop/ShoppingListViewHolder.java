/*
 * Holds the row container, done icon and title for one shopping-list row.
 * ShoppingListAdapter.onCreateViewHolder assigns all three after construction.
 */
package app.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ShoppingListViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout container;
    public ImageView iconView;
    public TextView titleView;

    public ShoppingListViewHolder(View v) {
        super(v);
    }
}
