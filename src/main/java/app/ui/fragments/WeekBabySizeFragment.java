/*
 * Inflates the layout and reads the week position from the positionweekbabysize argument. For
 * positions of 3 or more, it loads the matching entry of the baby_size_images array into the image
 * view with Glide, bypassing both the memory and the disk cache.
 */
package app.ui.fragments;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melverex.pregnancy.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.theme.ThemeColors;

/**
 * Shows the baby size image for the week position given in the arguments.
 * Positions below 3 hide the image.
 */
public class WeekBabySizeFragment extends Fragment {

    public int position;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_week_baby_size, container, false);
        Bundle bundle = this.getArguments();
        // Without arguments the view is returned as inflated: position stays 0 and the image is
        // left visible.
        if (bundle == null) return rootView;
        position = bundle.getInt("positionweekbabysize", 0);
        ImageView babySizeImg = rootView.findViewById(R.id.iv);
        if (position >= 3) {
            // The resource at index position is requested with -1 as the default. The typed array
            // is recycled right after the load request is issued.
            TypedArray ta = getResources().obtainTypedArray(R.array.baby_size_images);
            Glide.with(this)
                    .load(ta.getResourceId(position, -1))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerInside()
                    .placeholder(new ColorDrawable(ThemeColors.resolveColor(requireContext(), android.R.attr.colorBackground)))
                    .into(babySizeImg);
            ta.recycle();
        } else {
            babySizeImg.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }
}
