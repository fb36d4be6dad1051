/*
 * View cache for one group row; its fields start null and are filled by
 * GroupAdapter.onCreateViewHolder right after construction, before any bind reads them.
 */
package app.eldatra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class GroupHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public RecyclerView childList;
    public TextView countText;
    public TextView nameText;
    public ImageView icon;

    public GroupHolder(View v) {
        super(v);
    }
}
