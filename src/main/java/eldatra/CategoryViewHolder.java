/*
 * Plain holder for one category row. Its four view fields stay null after the constructor and are
 * filled by CategoryAdapter.onCreateViewHolder right after construction.
 */
package eldatra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public ImageView icon;
    public TextView title;
    public TextView count;

    public CategoryViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
