/*
 * Shows drawable images from imageIds, each loaded by Glide into a row's ImageView. The fields are
 * public and set by the caller: imageIds must be set before the adapter is queried, context is
 * used by Glide and activity by the placeholder.
 */
package app.gallery;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeColors;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.BellyTabActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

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
        // With both the memory and disk caches off, every bind decodes the resource again. Until
        // it loads, the placeholder shows the theme background colour resolved from activity.
        com.bumptech.glide.Glide.with(context)
                .load(imageIds[position]).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerInside()
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(activity, android.R.attr.colorBackground)))
                .into(holder.imageView);
    }

    @Override
    public final ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.item_belly_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        holder.imageView = view.findViewById(R.id.image_belly);
        return holder;
    }
}
