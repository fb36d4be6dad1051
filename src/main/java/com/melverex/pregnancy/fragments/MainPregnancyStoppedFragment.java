/*
 * Home screen for a stopped pregnancy, showing a fixed logo. On each start it reads the
 * "is_pregnancy_stop" and "is_baby_born" preferences to decide whether it should still be shown.
 * When the stop flag is cleared, it replaces itself in content_main with MainAlternativeFragment
 * if the baby is marked born, or with HomeFragment otherwise.
 */
package com.melverex.pregnancy.fragments;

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

public class MainPregnancyStoppedFragment extends Fragment {

    private SharedPreferences mSharedPreferences;
    /**
     * Both flags are read fresh in onStart, so these initial values only last until then.
     */
    private boolean isPregnancyStop=true;
    private boolean isBabyBorn =false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_pregnancy_stopped, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Preferences are loaded here, and onStart relies on them because the lifecycle runs
        // onViewCreated before onStart.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        ImageView ivLogo=(ImageView)view.findViewById(R.id.ivLogoMainPregnancyStop);

        Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.week1);
        // The drawable is loaded with memory and disk caching off and a white placeholder, keeping
        // its original size scaled with centerInside.
        Glide.with(this).load(drawable)
                .apply(new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(R.color.white)
                        .override(Target.SIZE_ORIGINAL))
                .into(ivLogo);
    }

    @Override
    public void onStart() {
        super.onStart();
        isPregnancyStop=mSharedPreferences.getBoolean("is_pregnancy_stop",false);
        isBabyBorn =mSharedPreferences.getBoolean("is_baby_born",false);

        // Trace of the cases: stop false with born false gives HomeFragment, stop false with born
        // true gives MainAlternativeFragment, and stop true keeps this screen.
        if(!isPregnancyStop){
            if(!isBabyBorn) {
                HomeFragment homeFragment = new HomeFragment();
                try {
                    // A commit rejected with IllegalStateException, for example after the state
                    // has been saved, is retried with commitAllowingStateLoss.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_main, homeFragment).commit();
                } catch (IllegalStateException ex) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_main, homeFragment).commitAllowingStateLoss();
                }
            }else if(isBabyBorn){
                MainAlternativeFragment mMainAlternativeFragment=new MainAlternativeFragment();

                try {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_main, mMainAlternativeFragment).commit();
                } catch (IllegalStateException ex) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_main, mMainAlternativeFragment).commitAllowingStateLoss();
                }
            }
        }
    }
}
