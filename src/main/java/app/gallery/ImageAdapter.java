package app.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeColors;

import com.applovin.impl.adview.u_2;
import com.melverex.pregnancy.activities.BellyTabActivity;

import q.k;

/**
 * Shows one image per resource id. imageIds must be set before the list is attached, because
 * getItemCount reads its length.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    public BellyTabActivity context;
    public BellyTabActivity activity;
    public int[] imageIds;

    @Override
    public final int getItemCount() {
        return this.imageIds.length;
    }

    @Override
    public final void onBindViewHolder(ImageViewHolder holder, int position) {
        com.bumptech.glide.b_2.e(context)
                .l(imageIds[position]).v()
                .e(k.b)
                .b()
                .n(ThemeColors.resolveColor(activity, android.R.attr.colorBackground))
                .F(holder.imageView);
    }

    @Override
    public final ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = u_2.c(parent, 2131558637, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        // Looked up once and kept in the holder, so binding does no view lookups.
        holder.imageView = view.findViewById(2131362518);
        return holder;
    }
}
