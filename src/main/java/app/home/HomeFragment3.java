/*
 * Keeps its one shared piece of state in the prefs field: onViewCreated fills it and also draws a
 * single drawable through Glide into the placeholder layout's image view, and onStart, which the
 * fragment lifecycle runs afterwards, reads two flags from it on each start to choose the route
 * described on the class.
 */
package app.home;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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

import app.theme.ThemeColors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.melverex.pregnancy.R;

/**
 * Shows the stopped-pregnancy image. On every start it replaces itself with BabyFragment if the
 * baby is born, or WeekFragment otherwise, unless the pregnancy is stopped.
 */
public class HomeFragment3 extends Fragment {

    public SharedPreferences prefs;

    /**
     * Starts true but is overwritten from the "is_pregnancy_stop" preference at the top of every
     * onStart, before anything reads it.
     */
    public boolean pregnancyStopped = true;

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.placeholder_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both flags default to false, so with nothing stored the fragment routes to WeekFragment.
        pregnancyStopped = prefs.getBoolean("is_pregnancy_stop", false);

        boolean child_already_born = prefs.getBoolean("is_baby_born", false);

        if(!pregnancyStopped) {
            if(child_already_born) {
                BabyFragment firstFragment = new BabyFragment();
                // commit() throws IllegalStateException once the activity has saved its state; the
                // retry with commitAllowingStateLoss still performs the replace, but the change
                // may be lost if the activity is restored from that saved state.
                try {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, firstFragment).commit();
                } catch (IllegalStateException e) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, firstFragment).commitAllowingStateLoss();
                }
            } else {
                WeekFragment firstFragment = new WeekFragment();

                // Same commit-then-fallback pattern as the born branch.
                try {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, firstFragment).commit();
                } catch (IllegalStateException e) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, firstFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // THIS FRAGMENT ONLY FOR SHOW STOPPED PREGNANCY STATE

        super.onViewCreated(view, savedInstanceState);

        // Assigned here because onStart runs after onViewCreated and reads this field directly.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        ImageView imageView = view.findViewById(R.id.image_view);

        Drawable mainImage = ContextCompat.getDrawable(this.getContext(), R.drawable.stopped_state_image);

        // Both memory and disk caching are off, the drawable is loaded at its intrinsic size and
        // fitted inside the view, and a solid fill of the theme's background color shows until it
        // is drawn.
        Glide.with(this)
                .load(mainImage)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .centerInside()
                        .placeholder(new ColorDrawable(ThemeColors.resolveColor(requireContext(), android.R.attr.colorBackground)))
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                )
                .into(imageView);
    }
}
