/*
 * Shows the baby-size illustration for one pregnancy week, chosen by the week index in the
 * fragment arguments. onCreateView inflates the layout and then calls init. init reads the index,
 * looks up a drawable in a typed resource array and loads it with Glide, or hides the image for
 * early weeks.
 */
package com.melverex.pregnancy.fragments;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.ThemeUtils;

public class BabySizeFragment extends Fragment {
    /**
     * Argument key for the week index; init falls back to 0 when it is absent.
     */
    public static final String POSITION_WEEK_BABY_SIZE = "positionweekbabysize";
    private int weekPosition;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_baby_size, container, false);
        init();
        return view;
    }

    private void init() {
        Bundle getSizesFromDev = this.getArguments();
        if (getSizesFromDev != null) {
            weekPosition = getSizesFromDev.getInt(POSITION_WEEK_BABY_SIZE, 0);

            ImageView imageViewLogo = view.findViewById(R.id.ivBabySizeLogo);
            // Weeks 0 to 2 get no picture: an index of 2 hides the image, while 3 loads entry 3 of
            // the array.
            if (weekPosition >= 3) {
                TypedArray babyLogos = getResources().obtainTypedArray(R.array.baby_size_image_logo);
                // Memory and disk caching are both off, so the drawable is decoded again on each
                // load; the theme background colour fills the view until then.
                Glide.with(this)
                        .load(babyLogos.getResourceId(weekPosition, -1))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())))
                        .into(imageViewLogo);
                babyLogos.recycle();
            } else {
                // INVISIBLE rather than GONE keeps the image's space in the layout.
                imageViewLogo.setVisibility(View.INVISIBLE);
            }


        }
    }
}
