/*
 * Shows the belly illustration for one pregnancy week, chosen by the week index in the fragment
 * arguments. init reads the index and loads the matching drawable from a typed resource array with
 * Glide, with caching off and the theme background as the placeholder.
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

public class BellyFragment extends Fragment {
    /**
     * Argument key for the week index; init falls back to 0 when it is absent.
     */
    public static final String POSITION_WEEK_BELLY = "positionweekbelly";
    private int weekPosition;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_belly, container, false);
        init();
        return view;
    }

    private void init() {
        Bundle getSizesFromDev = this.getArguments();
        if (getSizesFromDev != null) {
            weekPosition = getSizesFromDev.getInt(POSITION_WEEK_BELLY, 0);

            ImageView imageViewLogo = view.findViewById(R.id.bellyLogoImageView);
            // With the default of 0, any non-negative index loads entry weekPosition of the belly
            // array; only a negative index hides the image.
            if (weekPosition >= 0) {
                TypedArray babyLogos = getResources().obtainTypedArray(R.array.belly_image_logo);
                // Glide is bound to the host activity here, so the request follows the activity's
                // lifecycle rather than the fragment's.
                Glide.with(getActivity())
                        .load(babyLogos.getResourceId(weekPosition, -1))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(new ColorDrawable(ThemeUtils.getThemeColorBackground(getActivity())))
                        .into(imageViewLogo);
                // The resource id is already read into the request, so the typed array can be
                // released here.
                babyLogos.recycle();
            } else {
                imageViewLogo.setVisibility(View.INVISIBLE);
            }
        }
    }
}
