/*
 * Shows the baby-size picture for one week, using the week index passed as a fragment argument to
 * pick a drawable from a typed array resource. When no arguments are set, the inflated layout is
 * returned unchanged.
 */
package com.melverex.pregnancy.fragments.babysize;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;

public class BabySizeFragment extends Fragment {
    public static final String POSITION_WEEK_BABY_SIZE = "positionweekbabysize";
    private int weekPosition;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.container_image_colored, container, false);
        init();
        return view;
    }

    private void init(){
        Bundle b = getArguments();
        if (b != null){
            weekPosition = b.getInt(POSITION_WEEK_BABY_SIZE, 0);
            ImageView imageView = view.findViewById(R.id.imageViewContainerColored);
            // Weeks below 3 have no picture. INVISIBLE hides the image but keeps its space in the
            // layout.
            if (weekPosition >= 3) {
                TypedArray babySizePics = getResources().obtainTypedArray(R.array.baby_size_image_logo);
                // getResourceId returns -1 when the array has no entry at weekPosition. With
                // memory and disk caching off, the picture is decoded again each time the view is
                // created.
                Glide.with(this)
                        .load(babySizePics.getResourceId(weekPosition, -1))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(R.color.background_default)
                        .into(imageView);
                // The resource id has already been read, so recycling the typed array here does
                // not affect the load.
                babySizePics.recycle();
            } else
                imageView.setVisibility(View.INVISIBLE);
        }
    }
}
