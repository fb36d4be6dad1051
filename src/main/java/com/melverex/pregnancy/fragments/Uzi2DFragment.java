/*
 * Shows one 2D ultrasound picture for the pregnancy week passed in the fragment arguments.
 * onCreateView inflates the shared fragment_uzi layout and finds the image and notice views. init
 * then reads the week index, shows the no-scan notice for weeks 0 and 40, and loads the matching
 * entry of uzi2d_image_logo with Glide.
 */
package com.melverex.pregnancy.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverex.pregnancy.R;

public class Uzi2DFragment extends Fragment {

    private boolean isbtn2D;
    private Button btnUzi3d;
    private Button btnUzi2d;
    private TextView tvEmpty;
    private View view;
    ImageView uzi2dLogo;


    private int weekPosition;
    public static final String POSITION_WEEK_UZI = "positionweekuzi";

    public Uzi2DFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_uzi,container,false);
        uzi2dLogo = view.findViewById(R.id.uzi2dImageView);
        tvEmpty = view.findViewById(R.id.tvUziEmpty);
        init();

        return view;
    }

    private void init() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives week 0, which falls into the case that shows the empty notice.
            weekPosition = args.getInt(POSITION_WEEK_UZI, 0);

            TypedArray images = getResources().obtainTypedArray(R.array.uzi2d_image_logo);

            if (weekPosition >= 0) {
                // No ultrasound image for these weeks
                if (weekPosition == 0 || weekPosition == 40) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText(getResources().getString(R.string.uzi_empty));
                } else {
                    // INVISIBLE rather than GONE keeps the space the text takes in the layout.
                    tvEmpty.setVisibility(View.INVISIBLE);
                }
                // The load runs for every non-negative week, including 0 and 40. The -1 is the
                // fallback id getResourceId returns when the entry holds no resource. Memory and
                // disk caches are both bypassed, and the black placeholder shows until the
                // drawable arrives.
                Glide.with(this).load(images.getResourceId(weekPosition, -1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerInside().placeholder(R.color.black).into(uzi2dLogo);
                // The array is recycled only after the resource id has been read, since a recycled
                // TypedArray can no longer be queried.
                images.recycle();
            }
        }
    }
}
