/*
 * Caches the shaped image, title, subtitle and caption views of the captioned row that MainAdapter
 * binds for view type 5.
 */
package ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.melverex.pregnancy.R;

public final class ImageTextCaptionViewHolder extends RecyclerView.ViewHolder {

    public final ShapeableImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView caption;

    /**
     * The image must be a ShapeableImageView in the layout; a missing id leaves its field null
     * until binding dereferences it.
     */
    public ImageTextCaptionViewHolder(View view) {
        super(view);
        this.image = (ShapeableImageView) view.findViewById(R.id.main_caption_image);
        this.title = (TextView) view.findViewById(R.id.main_caption_title);
        this.subtitle = (TextView) view.findViewById(R.id.main_caption_subtitle);
        this.caption = (TextView) view.findViewById(R.id.main_caption_caption);
    }
}
