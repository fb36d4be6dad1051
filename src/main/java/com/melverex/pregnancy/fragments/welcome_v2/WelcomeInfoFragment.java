/*
 * Shows an information screen whose title and illustration depend on the pregnancy flag and on
 * whether a nickname was entered. Both values are read once from the activity-scoped
 * PregnancyViewModel. One of four title resources is chosen, with the nickname inserted only when
 * it has non-blank text, and the matching drawable is loaded by Glide with a
 * FadeBottomTransformation.
 */
package com.melverex.pregnancy.fragments.welcome_v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.banner.FadeBottomTransformation;
import app.state.PregnancyViewModel;

import com.bumptech.glide.Glide;
import com.melverex.pregnancy.R;

public class WelcomeInfoFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_info, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PregnancyViewModel viewModel = new ViewModelProvider(requireActivity()).get(PregnancyViewModel.class);

        ImageView image = view.findViewById(R.id.imageView);
        TextView titleView = view.findViewById(R.id.infoTitle);

        // Get the child's name
        String babyName = viewModel.getNickname();
        // A nickname made only of spaces counts as absent, so the title never shows an empty name.
        boolean hasName = babyName != null && !babyName.trim().isEmpty();

        int drawableRes;
        if (viewModel.isPregnant()) {
            if (hasName) {
                titleView.setText(getString(R.string.welcome_info_title_withName_preg, babyName));
            } else {
                titleView.setText(R.string.welcome_info_title_preg);
            }
            drawableRes = R.drawable.pg_dr1;
        } else {
            if (hasName) {
                titleView.setText(getString(R.string.welcome_info_title_withName, babyName));
            } else {
                titleView.setText(R.string.welcome_info_title);
            }
            drawableRes = R.drawable.ch_btn_mind_full;
        }

        // The drawable resource picked in the branch above is loaded here, so each pregnancy state
        // always gets its own illustration.
        Glide.with(this).load(drawableRes).centerInside().transform(new FadeBottomTransformation()).into(image);
    }
}
