/*
 * Holds the title, subtitle, icon and container views of one name row; the constructor leaves
 * every field null, and the adapter's onCreateViewHolder fills them right after.
 */
package app.names.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class NameViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public ImageView icon;
    public TextView subtitle;
    public TextView title;

    public NameViewHolder(View view) {
        super(view);
    }
}
