/*
 * Shows a scan image for the week index passed in the arguments, taking it from
 * R.array.uzi3d_image_logo and the shared fragment_uzi layout. init runs after the image and text
 * views are found. It shows an empty-state message for indexes 0 through 6 and 38, and hides that
 * message for every other non-negative index. Without arguments, nothing is loaded.
 */
package com.melverex.pregnancy.fragments.uzi;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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

public class Uzi3DFragment extends Fragment {

    /**
     * Same key string as in Uzi2DFragment, so the caller can build one bundle for both.
     */
    public static final String POSITION_WEEK_UZI = "positionweekuzi";
    /**
     * Holds this fragment's image view; the name comes from the shared layout id uzi2dImageView.
     */
    ImageView uzi2dLogo;
    private View view;
    private int weekPosition;
    private TextView tvEmpty;
    private SharedPreferences mSharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_uzi, container, false);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        uzi2dLogo = view.findViewById(R.id.uzi2dImageView);
        tvEmpty = view.findViewById(R.id.tvUziEmpty);

        // Runs only after tvEmpty and uzi2dLogo are assigned, since it writes to both.
        init();

        return view;
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0, which falls in the empty-message range.
            weekPosition = bundle.getInt(POSITION_WEEK_UZI, 0);
            TypedArray uziImages = getResources().obtainTypedArray(R.array.uzi3d_image_logo);
            // Negative indexes skip both the text update and the image load.
            if (weekPosition >= 0) {
                // Hiding unnecessary textView
                if (weekPosition == 0 || weekPosition == 1 || weekPosition == 2 || weekPosition == 3
                        || weekPosition == 4 || weekPosition == 5 || weekPosition == 6 || weekPosition == 38) {
                    // Indexes 0–6 and 38 show the uzi_empty text above the image, e.g. index 4
                    // shows it and index 7 hides it.
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText(getResources().getString(R.string.uzi_empty));
                } else {
                    // INVISIBLE keeps the message's space reserved so the image does not shift.
                    tvEmpty.setVisibility(View.INVISIBLE);
                }

                // Set Logo Week
                RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                        .load(uziImages
                                .getResourceId(weekPosition, -1)).
                        skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside();
                // getResourceId returns -1 when the index has no entry; caching is off, so the
                // image is decoded each time, with black shown while it loads.
                requestBuilder.placeholder(R.color.black).
                        into(uzi2dLogo);
                // Released after the resource id is read; Glide needs only the int.
                uziImages.recycle();
            }
        }
    }
}
