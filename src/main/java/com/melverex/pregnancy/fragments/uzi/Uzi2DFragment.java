/*
 * Shows a scan image for the week index passed in the arguments under POSITION_WEEK_UZI, using the
 * array R.array.uzi2d_image_logo. init runs once the image and text views are found. It shows an
 * empty-state message for indexes 0 and 40 and hides it for other non-negative indexes. Without
 * arguments, no image is loaded.
 */
package com.melverex.pregnancy.fragments.uzi;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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

public class Uzi2DFragment extends Fragment {

    /**
     * Same key string as in Uzi3DFragment, so one arguments bundle works for either fragment.
     */
    public static final String POSITION_WEEK_UZI = "positionweekuzi";
    ImageView uzi2dLogo;
    private View view;
    private int weekPosition;
    private TextView tvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_uzi, container, false);
        uzi2dLogo = view.findViewById(R.id.uzi2dImageView);
        tvEmpty = view.findViewById(R.id.tvUziEmpty);

        // Must run after both findViewById calls, since it writes to tvEmpty and uzi2dLogo.
        init();

        return view;
    }

    private void init() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0, which shows the empty-state message.
            weekPosition = bundle.getInt(POSITION_WEEK_UZI, 0);

            TypedArray uziImages = getResources().obtainTypedArray(R.array.uzi2d_image_logo);
            // A negative index leaves the image and text view as the layout defines them.
            if (weekPosition >= 0) {
                // Hiding unnecessary textView
                if (weekPosition == 0 || weekPosition == 40) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText(getResources().getString(R.string.uzi_empty));
                } else {
                    // INVISIBLE keeps the text view's space in the layout, unlike GONE.
                    tvEmpty.setVisibility(View.INVISIBLE);
                }


                // Set Logo Week
                RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                        .load(uziImages
                                .getResourceId(weekPosition, -1)).
                        skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside();
                // getResourceId gives -1 when the index has no resource; with memory caching and
                // disk caching off, the image is decoded again each time, over a black
                // placeholder.
                requestBuilder.placeholder(R.color.black).
                        into(uzi2dLogo);
                // The int id has already been read, so the array is released here.
                uziImages.recycle();
            }
        }

    }
}
