package app.eldatra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row views for EldaTraAdapter. The fields are filled in onCreateViewHolder, not in this
 * constructor.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public ImageView icon;
    public TextView title;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
