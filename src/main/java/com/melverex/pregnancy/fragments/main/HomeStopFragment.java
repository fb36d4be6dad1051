/*
 * Shows a fixed image for a stopped pregnancy, and on each start reads two preference flags to
 * decide whether to stay. When is_pregnancy_stop is false it replaces itself in content_main with
 * HomeAfterBirthFragment if is_baby_born is true, otherwise with HomeFragment. When
 * is_pregnancy_stop is true the fragment stays.
 */
package com.melverex.pregnancy.fragments.main;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melverex.pregnancy.R;

public class HomeStopFragment extends Fragment {

    private SharedPreferences mSharedPreferences;

    /**
     * Both flags hold these defaults only until onStart reads them from preferences.
     */
    private boolean isPregnancyStop = true;
    private boolean isBabyBorn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_pregnancy_stopped, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here because onViewCreated runs before onStart, which reads the flags from it.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        ImageView ivLogo = view.findViewById(R.id.ivLogoMainPregnancyStop);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.week_2);
        // Loaded with no memory or disk caching, centred inside the view at original size, with a
        // white placeholder.
        Glide.with(this)
                .load(drawable)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(R.color.white)
                        .override(Target.SIZE_ORIGINAL))
                .into(ivLogo);

    }

    @Override
    public void onStart() {
        super.onStart();

        isPregnancyStop = mSharedPreferences.getBoolean("is_pregnancy_stop", false);
        isBabyBorn = mSharedPreferences.getBoolean("is_baby_born", false);

        // Missing keys read as false, so without a stored stop flag this screen is always
        // replaced.
        if (!isPregnancyStop) {
            if (!isBabyBorn){
                HomeFragment fragment = new HomeFragment();
                // Once the activity state is saved, commit throws IllegalStateException and the
                // catch retries with commitAllowingStateLoss, whose change can be lost if the
                // activity is later restored.
                try {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_main, fragment)
                            .commit();
                } catch (IllegalStateException e){
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_main, fragment)
                            .commitAllowingStateLoss();
                }
            } else {
                // Same commit with fallback, this time routing to the after-birth screen.
                HomeAfterBirthFragment fragment = new HomeAfterBirthFragment();
                try {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_main, fragment)
                            .commit();
                } catch (IllegalStateException e){
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_main, fragment)
                            .commitAllowingStateLoss();
                }
            }
        }

    }
}
