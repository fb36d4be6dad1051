/*
 * Caches the image, title and subtitle of MainAdapter's hero row, view type 0.
 */
package ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.melverex.pregnancy.R;

public final class ImageTwoTextViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    /**
     * The image is a plain ImageView; Glide loads into it at original size with a themed
     * placeholder.
     */
    public ImageTwoTextViewHolder(View view) {
        super(view);
        this.image = (ImageView) view.findViewById(R.id.main_hero_image);
        this.title = (TextView) view.findViewById(R.id.main_hero_title);
        this.subtitle = (TextView) view.findViewById(R.id.main_hero_subtitle);
    }
}
