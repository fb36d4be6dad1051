/*
 * Caches the shaped image and two text views of the view type 3 row in MainAdapter.
 */
package ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.melverex.pregnancy.R;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {

    public final ShapeableImageView image;
    public final TextView title;
    public final TextView subtitle;

    /**
     * Ids must exist in the inflated layout with these types; otherwise a field is null or a cast
     * fails.
     */
    public ImageTextViewHolder(View view) {
        super(view);
        this.image = (ShapeableImageView) view.findViewById(R.id.main_image_text_image);
        this.title = (TextView) view.findViewById(R.id.main_image_text_title);
        this.subtitle = (TextView) view.findViewById(R.id.main_image_text_subtitle);
    }
}
