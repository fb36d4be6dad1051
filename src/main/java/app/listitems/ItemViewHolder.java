/*
 * Holds the row, icon, title and subtitle views of one hospital bag row. HospitalBagAdapter sets
 * the fields after construction and reads them when binding.
 */
package app.listitems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout row;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
