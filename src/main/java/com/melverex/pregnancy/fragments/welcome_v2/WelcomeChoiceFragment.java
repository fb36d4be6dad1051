/*
 * Shows two option cards and a continue button as an onboarding choice. Each card and the button
 * gets a ChoiceClickListener built with this fragment and a code: 0 and 1 for the cards, 2 for the
 * button. A FragmentObserver watches pregnancyState in the activity-scoped view model. The card
 * fields are public and are assigned before any listener or observer is attached.
 */
package com.melverex.pregnancy.fragments.welcome_v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.state.PregnancyViewModel;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;

import onboarding.ChoiceClickListener;
import onboarding.FragmentObserver;

public class WelcomeChoiceFragment extends Fragment {
    public PregnancyViewModel viewModel;
    public MaterialCardView firstOptionCard;
    public MaterialCardView secondOptionCard;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_choice, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(PregnancyViewModel.class);

        firstOptionCard = view.findViewById(R.id.firstOptionCard);
        secondOptionCard = view.findViewById(R.id.secondOptionCard);

        firstOptionCard.setOnClickListener(new ChoiceClickListener(this, 0));
        secondOptionCard.setOnClickListener(new ChoiceClickListener(this, 1));

        // Uses the view lifecycle owner, so the observer goes away with the view and is added
        // again when the view is recreated.
        viewModel.pregnancyState.observe(getViewLifecycleOwner(), new FragmentObserver(this, 1));

        view.findViewById(R.id.button).setOnClickListener(new ChoiceClickListener(this, 2));
    }
}
