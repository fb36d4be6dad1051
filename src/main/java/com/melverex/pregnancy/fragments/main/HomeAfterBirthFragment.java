/*
 * Shows the home screen for after the birth: a fixed image, the birth date, and a gender label
 * with a matching compliment, all read from default shared preferences. onCreateView fetches the
 * preferences before init so the readers have them, and onResume reads them again so later changes
 * appear. On each start the is_baby_born flag is checked, and if it is false this fragment
 * replaces itself with HomeFragment in the content_main container.
 */
package com.melverex.pregnancy.fragments.main;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.Utils;

public class HomeAfterBirthFragment extends Fragment {

    private SharedPreferences mSharedPreferences;
    private View view;
    private TextView tvBabyGender, tvDateBabyBirth;
    private TextView tvCompliment;

    /**
     * Starts true but is overwritten from preferences in onStart before it is used.
     */
    private boolean isBabyBorn = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_alternative, container, false);
        // Must be set before init, because initBabyBirth and initBabyGender read from it.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        init();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        isBabyBorn = mSharedPreferences.getBoolean("is_baby_born", false);
        // A missing flag reads as false, so with no stored value the screen is swapped for
        // HomeFragment.
        if (!isBabyBorn){
            HomeFragment fragment = new HomeFragment();
            try {
                // commit throws IllegalStateException once the activity has saved its state, which
                // is why the catch below exists.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_main, fragment)
                        .commit();
            } catch (IllegalStateException e){
                // State already saved: commit anyway, allowing state loss
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_main, fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    private void init(){
        ImageView ivLogo = view.findViewById(R.id.ivLogoMainAlt);

        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.week_40);
        // Glide loads the drawable with memory and disk caching both off and at its original size,
        // showing white until it is drawn.
        Glide.with(this)
                .load(drawable)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(R.color.white)
                        .override(Target.SIZE_ORIGINAL))
                .into(ivLogo);

        tvDateBabyBirth = view.findViewById(R.id.tvBabyBirthMainAlt);
        tvBabyGender = view.findViewById(R.id.tvBabyGenderMainAlt);
        tvCompliment = view.findViewById(R.id.tvComplimentMainAlt);

        initBabyBirth();
        initBabyGender();
    }

    private void initBabyBirth(){
        // An unset date falls back to 0, which is still passed to Utils.getLongDate and shown.
        long babyBirthDate = mSharedPreferences.getLong("baby_birth_date", 0);
        tvDateBabyBirth.setText(Utils.getLongDate(babyBirthDate));
    }

    private void initBabyGender(){

        String gender = mSharedPreferences.getString("baby_gender", "");
        String complimentText = getResources().getString(R.string.baby_born_compliment);
        String twinsComplimentText = getResources().getString(R.string.baby_born_compliment_twins);

        // These are separate ifs with substring matching, so a later match overwrites an earlier
        // one; "twins" is tested last and wins, also switching to the twins compliment. A value
        // matching none, such as the empty default, leaves both views as inflated.
        if (gender.contains("unknown")) {
            tvBabyGender.setText(getString(R.string.gender_unit_unknown));
            tvCompliment.setText(complimentText);
        }

        if (gender.contains("boy")) {
            tvBabyGender.setText(getString(R.string.gender_unit_boy));
            tvCompliment.setText(complimentText);
        }
        if (gender.contains("girl")) {
            tvBabyGender.setText(getString(R.string.gender_unit_girl));
            tvCompliment.setText(complimentText);
        }
        if (gender.contains("twins")) {
            tvBabyGender.setText(getString(R.string.gender_unit_twins));
            tvCompliment.setText(twinsComplimentText);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Read again on every resume so a gender or date changed on another screen shows up here.
        initBabyGender();
        initBabyBirth();
    }
}
