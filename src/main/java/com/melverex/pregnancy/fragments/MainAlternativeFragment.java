/*
 * Home screen shown after the birth: a fixed logo, the saved birth date, and a gender label with a
 * matching congratulation text, all read from default shared preferences. onCreateView loads the
 * preferences before init fills the views. onResume refreshes the date and gender each time the
 * screen returns. onStart swaps in HomeFragment whenever "is_baby_born" is not true.
 */
package com.melverex.pregnancy.fragments;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.Utils;

public class MainAlternativeFragment extends Fragment {

    private View view;
    private SharedPreferences mSharedPreferences;
    private TextView tvDateBabyBirth, tvBabyGender, tvCompliment;
    /**
     * Overwritten from preferences in onStart; the initial true only holds until then.
     */
    private boolean isBabyBorn=true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_main_alternative, container, false);
        mSharedPreferences= PreferenceManager.getDefaultSharedPreferences(getContext());

        init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is read again on every start, so once it is cleared the next start replaces
        // this screen with HomeFragment.
        isBabyBorn=mSharedPreferences.getBoolean("is_baby_born",false);

        if(!isBabyBorn){
            HomeFragment homeFragment=new HomeFragment();
            try {
                // The replacement goes into the activity's content_main container. If commit
                // throws IllegalStateException, as it does once the activity state has been saved,
                // the same replace is retried with commitAllowingStateLoss, which may be dropped
                // if that state is restored.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_main,homeFragment).commit();
            }catch(IllegalStateException ex){
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_main,homeFragment).commitAllowingStateLoss();
            }

        }

    }

    private void init() {
        ImageView ivLogo;
        ProgressBar progressBar;
        Drawable drawable;

        ivLogo=(ImageView)view.findViewById(R.id.ivLogoMainAlt);

        drawable=getResources().getDrawable(R.drawable.week42);
        // The drawable is loaded with both memory and disk caching off, shows white while loading,
        // and keeps its original size scaled with centerInside.
        Glide.with(this).load(drawable)
                .apply(new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(R.color.white)
                        .override(Target.SIZE_ORIGINAL))
                .into(ivLogo);

        tvDateBabyBirth=(TextView)view.findViewById(R.id.tvBabyBirthMainAlt);
        tvBabyGender=(TextView)view.findViewById(R.id.tvBabyGenderMainAlt);
        tvCompliment=(TextView)view.findViewById(R.id.tvComplimentMainAlt);
        progressBar=(ProgressBar)view.findViewById(R.id.progressBarMainAlt);




        initBabyBirth();
        initBabyGender();
    }

    private void initBabyBirth(){
        // A missing date reads as 0 and is formatted by Utils.getLongDate like any other value.
        long savedDate=mSharedPreferences.getLong("baby_birth_date",0);
        String birthDate= Utils.getLongDate(savedDate);
        tvDateBabyBirth.setText(birthDate);
    }


    private void initBabyGender(){
        String babyGender=mSharedPreferences.getString("baby_gender","");

        String mCompliment = getResources().getString(R.string.baby_born_compliment);
        String mComplimentTwins = getResources().getString(R.string.baby_born_compliment_twins);
        // The checks are independent substring tests run in order, so the last match wins: for
        // example, "boy twins" ends with the twins label and the twins compliment. Text with none
        // of the keywords, including the empty default, leaves both views as they were.
        if(babyGender.contains("unknown")){
            tvBabyGender.setText(getString(R.string.gender_unit_unknown));
            tvCompliment.setText(mCompliment);
        }
        if(babyGender.contains("boy")){
            tvBabyGender.setText(getString(R.string.gender_unit_boy));
            tvCompliment.setText(mCompliment);
        }
        if(babyGender.contains("girl")){
            tvBabyGender.setText(getString(R.string.gender_unit_girl));
            tvCompliment.setText(mCompliment);
        }
        if(babyGender.contains("twins")){
            tvBabyGender.setText(getString(R.string.gender_unit_twins));
            tvCompliment.setText(mComplimentTwins);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading here picks up a gender or date changed while the screen was away.
        initBabyGender();
        initBabyBirth();


    }
}
