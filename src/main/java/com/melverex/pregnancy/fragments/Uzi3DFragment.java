/*
 * Shows one 3D ultrasound picture for the pregnancy week passed in the fragment arguments, using
 * the same fragment_uzi layout as the 2D screen. onCreateView loads the default preferences, finds
 * the image and notice views and calls init. init reads the week index, shows the no-scan notice
 * for weeks 0 to 6 and week 38, and loads the matching entry of uzi3d_image_logo with Glide.
 */
package com.melverex.pregnancy.fragments;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class Uzi3DFragment extends Fragment {

    private boolean isbtn2D;
    private Button btnUzi2d;
    private Button btnUzi3d;
    ImageView uzi2dLogo;
    private View view;
    private SharedPreferences mSharedPreferences;

    private int weekPosition;
    public static final String POSITION_WEEK_UZI = "positionweekuzi";
    private TextView tvEmpty;

    public Uzi3DFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_uzi,container,false);
        // The preferences are taken from the host activity while the view is being created.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        uzi2dLogo = view.findViewById(R.id.uzi2dImageView);
        tvEmpty = view.findViewById(R.id.tvUziEmpty);

        init();

        return view;
    }

    private void init() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives week 0, which is in the no-scan set.
            weekPosition = args.getInt(POSITION_WEEK_UZI, 0);

            TypedArray images = getResources().obtainTypedArray(R.array.uzi3d_image_logo);

            if (weekPosition >= 0) {
                // No ultrasound image for these weeks
                if (weekPosition == 0 || weekPosition == 1 || weekPosition == 2 || weekPosition == 3 ||
                        weekPosition == 4 || weekPosition == 5 || weekPosition == 6 || weekPosition == 38) {
                    // Reached for weeks 0 through 6 and week 38. For example, week 5 lands here,
                    // while week 7 takes the else branch and hides the notice.
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText(getResources().getString(R.string.uzi_empty));
                } else {
                    // INVISIBLE keeps the notice's layout space, so only its visibility changes
                    // between weeks.
                    tvEmpty.setVisibility(View.INVISIBLE);
                }
                // The image is requested even for no-scan weeks. The -1 is the id getResourceId
                // returns when that array entry holds no resource. Both caches are skipped, and a
                // black placeholder fills the view until loading ends.
                Glide.with(this).load(images.getResourceId(weekPosition, -1)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerInside().placeholder(R.color.black).into(uzi2dLogo);
                // Recycling comes after getResourceId, because the array cannot be read once
                // recycled.
                images.recycle();
            }
        }
    }
}
