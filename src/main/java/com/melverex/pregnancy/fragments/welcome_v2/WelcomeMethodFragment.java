/*
 * Presents three option cards for choosing a method. Each card gets an OptionClickListener built
 * with this fragment and its position, 0, 1 or 2. A FragmentObserver is attached to the dayIndex
 * LiveData of the shared activity-scoped view model.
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

import onboarding.FragmentObserver;
import onboarding.OptionClickListener;

public class WelcomeMethodFragment extends Fragment {
    /**
     * Public, and assigned in onViewCreated before any listener or observer is attached, along
     * with the three cards below.
     */
    public PregnancyViewModel viewModel;
    public MaterialCardView firstOptionCard;
    public MaterialCardView secondOptionCard;
    public MaterialCardView thirdOptionCard;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_method, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(PregnancyViewModel.class);

        firstOptionCard = view.findViewById(R.id.methodFirstOptionCard);
        secondOptionCard = view.findViewById(R.id.methodSecondOptionCard);
        thirdOptionCard = view.findViewById(R.id.methodThirdOptionCard);

        firstOptionCard.setOnClickListener(new OptionClickListener(this, 0));
        secondOptionCard.setOnClickListener(new OptionClickListener(this, 1));
        thirdOptionCard.setOnClickListener(new OptionClickListener(this, 2));

        // Uses the view lifecycle owner, so the observer is dropped when the view is destroyed and
        // added again when it is recreated.
        viewModel.dayIndex.observe(getViewLifecycleOwner(), new FragmentObserver(this, 2));
    }
}
