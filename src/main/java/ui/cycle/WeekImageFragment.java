/*
 * Displays the image for a single week page, chosen by the "positionweekuzi" argument from the
 * uzi_week_images array resource and loaded by Glide without memory or disk caching. The no-image
 * label appears only at index 0 and at index 40. When arguments are absent or the index is
 * negative, the layout comes back without an image request.
 */
package ui.cycle;

import android.content.res.TypedArray;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.melverex.pregnancy.R;

public class WeekImageFragment extends Fragment {
    public ImageView imageView;
    public TextView label;
    /**
     * Page index taken from the arguments; it selects both the array entry and the label
     * visibility.
     */
    public int position;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_uzi_image, viewGroup, false);
        this.rootView = inflate;
        this.imageView = (ImageView) inflate.findViewById(R.id.image_uzi);
        this.label = (TextView) this.rootView.findViewById(R.id.text_uzi_label);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // Without the key the index is 0, so the label shows and the first array entry is
            // loaded.
            this.position = arguments.getInt("positionweekuzi", 0);
            TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.uzi_week_images);
            int index = this.position;
            if (index >= 0) {
                // The label is only shown on the first and the last page
                if (index == 0 || index == 40) {
                    this.label.setVisibility(View.VISIBLE);
                    this.label.setText(getResources().getString(R.string.uzi_no_image));
                } else {
                    // INVISIBLE keeps the label's space in the layout, so the image does not shift
                    // between pages.
                    this.label.setVisibility(View.INVISIBLE);
                }
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(Integer.valueOf(obtainTypedArray.getResourceId(this.position, -1))).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside()).placeholder(R.color.black)).into(this.imageView);
                // Recycled after the id is read, since only that integer is handed to Glide.
                obtainTypedArray.recycle();
            }
        }
        return this.rootView;
    }
}
