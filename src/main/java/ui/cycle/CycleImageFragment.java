/*
 * Shows one ultrasound-style image page picked by an index passed in the arguments under
 * "positionweekuzi". The drawable is looked up in the uzi_cycle_images array resource and loaded
 * with Glide, with both caches off. A no-image label is shown for a fixed set of indices and
 * hidden for the rest. With no arguments, or with a negative index, the inflated view is returned
 * with nothing loaded and the label left as the layout defines it.
 */
package ui.cycle;

import android.content.res.TypedArray;
import android.os.BaseBundle;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class CycleImageFragment extends Fragment {

    public View rootView;
    public ImageView imageView;
    public TextView label;
    /**
     * Index read from the arguments, used both for the label rule and as the position in the image
     * array.
     */
    public int position;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_uzi_image, viewGroup, false);
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.imageView = (ImageView) this.rootView.findViewById(R.id.image_uzi);
        this.label = (TextView) this.rootView.findViewById(R.id.text_uzi_label);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives 0, which shows the label and loads the array's first image.
            this.position = arguments.getInt("positionweekuzi", 0);
            TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.uzi_cycle_images);
            int index = this.position;
            if (index >= 0) {
                // The label is only shown on the first seven pages and on page 38
                if (index == 0 || index == 1 || index == 2 || index == 3 || index == 4 || index == 5 || index == 6 || index == 38) {
                    this.label.setVisibility(View.VISIBLE);
                    this.label.setText(getResources().getString(R.string.uzi_no_image));
                } else {
                    this.label.setVisibility(View.INVISIBLE);
                }
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(Integer.valueOf(obtainTypedArray.getResourceId(this.position, -1))).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).centerInside()).placeholder(R.color.black)).into(this.imageView);
                // Released once the resource id has been read; the request keeps only the integer
                // id.
                obtainTypedArray.recycle();
            }
        }
        return this.rootView;
    }
}
