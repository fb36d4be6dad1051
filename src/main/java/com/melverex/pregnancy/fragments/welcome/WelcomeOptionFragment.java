/*
 * Offers three option cards. Tapping one outlines it with a 4-pixel stroke and clears the previous
 * outline. It also stores the option number, 0 to 2, in the shared OnboardingViewModel, where
 * WelcomeDateFragment reads it as its date mode, and enables the OnBoarding Next button. The
 * number is also kept in selectedOption so onResume can redraw the outline when the view is
 * rebuilt.
 */
package com.melverex.pregnancy.fragments.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.OnBoarding;
import com.melverex.pregnancy.R;

import h5.OnboardingViewModel;

public class WelcomeOptionFragment extends Fragment {

    MaterialCardView option0Card;
    MaterialCardView option1Card;
    MaterialCardView option2Card;

    private MaterialCardView selectedCard = null;
    private OnboardingViewModel viewModel;

    /**
     * -1 means nothing has been chosen yet.
     */
    private int selectedOption = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_option, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        option0Card = view.findViewById(R.id.option0Card);
        option1Card = view.findViewById(R.id.option1Card);
        option2Card = view.findViewById(R.id.option2Card);

        viewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);

        // Runs before any click, so Next stays disabled on a first visit and is enabled again when
        // an earlier choice exists.
        notifyNextEnabled(selectedOption != -1);

        option0Card.setOnClickListener(this::onOption0Clicked);
        option1Card.setOnClickListener(this::onOption1Clicked);
        option2Card.setOnClickListener(this::onOption2Clicked);
    }

    private void onOption0Clicked(View view) {
        selectCard(option0Card, 0);
    }

    private void onOption1Clicked(View view) {
        selectCard(option1Card, 1);
    }

    private void onOption2Clicked(View view) {
        selectCard(option2Card, 2);
    }

    private void selectCard(@NonNull MaterialCardView clicked, int option) {
        if (selectedCard != null) {
            selectedCard.setStrokeWidth(0);
        }
        clicked.setStrokeWidth(4);
        selectedCard = clicked;

        selectedOption = option;

        viewModel.setOption(option);

        notifyNextEnabled(true);
    }

    private void notifyNextEnabled(boolean enabled) {
        if (getActivity() instanceof OnBoarding) {
            ((OnBoarding) getActivity()).setNextEnabled(enabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapply visuals once view is ready
        if (selectedOption != -1) {
            // Re-selecting writes the option to the ViewModel again and enables Next, because
            // selectCard does both.
            switch (selectedOption) {
                case 0:
                    selectCard(option0Card, 0);
                    break;
                case 1:
                    selectCard(option1Card, 1);
                    break;
                case 2:
                    selectCard(option2Card, 2);
                    break;
            }
        }
    }
}
