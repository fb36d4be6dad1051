/*
 * Holder for a guide entry card, caching the title, shaped image and card views that
 * GuideItemAdapter binds and attaches tap handling to.
 */
package guide;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class GuideItemViewHolder extends RecyclerView.ViewHolder{
    public TextView titleView;
    public ShapeableImageView imageView;
    public MaterialCardView cardView;

    public GuideItemViewHolder(View v) {
        super(v);
    }
}
