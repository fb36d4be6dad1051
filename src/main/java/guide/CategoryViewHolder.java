/*
 * Holder for a guide category row, caching its clickable container, its title and the nested
 * horizontal list that CategoryAdapter configures.
 */
package guide;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder{
    public ConstraintLayout container;
    public TextView titleView;
    public RecyclerView recyclerView;

    public CategoryViewHolder(View v){
        super(v);
    }
}
