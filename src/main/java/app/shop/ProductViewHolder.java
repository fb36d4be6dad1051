/*
 * Holds the row container, selection icon and title for one product row.
 * ProductAdapter.onCreateViewHolder fills them, since the constructor assigns none.
 */
package app.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout container;
    public ImageView iconView;
    public TextView titleView;

    // The constructor for your ViewHolder
    public ProductViewHolder(View v) {
        super(v);
    }
}
