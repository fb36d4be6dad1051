package model;

import android.widget.ImageView;

/**
 * A card of the nested list. A card that is not visible is left out; inset puts a 16dp margin
 * around the image; a vector icon is loaded as a drawable.
 */
public class ItemData {
    public final int titleRes;
    public final String subtitle;
    public final int iconRes;
    public final int backgroundColorRes;
    public final Runnable action;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    public boolean inset = true;
    public boolean vectorIcon;
    public boolean visible = true;

    public ItemData(int titleRes, String subtitle, int iconRes, int backgroundColorRes, Runnable action) {
        this.titleRes = titleRes;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.backgroundColorRes = backgroundColorRes;
        this.action = action;
    }
}
