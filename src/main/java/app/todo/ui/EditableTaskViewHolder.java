/*
 * Row view holder whose view references stay null until EditableTaskAdapter.onCreateViewHolder
 * fills them after construction.
 */
package app.todo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class EditableTaskViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout container;
    /**
     * Null when the inflated layout has no check_icon, which is why the adapter checks it before
     * use.
     */
    public ImageView iconView;
    public TextView titleView;

    public EditableTaskViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
