/*
 * Holder for a card on the selected-category guide screen, caching the shaped image, title and
 * card views that SelectedGuideItemAdapter fills and makes clickable.
 */
package guide;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class SelectedGuideItemViewHolder extends RecyclerView.ViewHolder{
    public ShapeableImageView imageView;
    public TextView titleView;
    public MaterialCardView cardView;

    public SelectedGuideItemViewHolder(View v) {
        super(v);
    }
}
