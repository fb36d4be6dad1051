/*
 * Lets the user pick a number of weeks on a wheel picker. The picker gets 25 labels, for weeks 20
 * through 44, built from a plural resource so each label uses the form that matches its number. A
 * task posted to the picker runs after this method, selection changes go to a DispatchCallback,
 * and the completeOnboardingButton click goes to a NextButtonListener.
 */
package com.melverex.pregnancy.fragments.welcome_v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.state.PregnancyViewModel;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.MyWheelPicker;

import io.appmetrica.analytics.impl.PostedViewTask;

import java.util.ArrayList;

import metrics.dispatch.DispatchCallback;

import app.buttons.NextButtonListener;

public class WelcomeCycleV2Fragment extends Fragment {
    public PregnancyViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_cycle, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(PregnancyViewModel.class);

        MyWheelPicker weekPicker = view.findViewById(R.id.myWeekPicker);

        // Create a list of values from 20 to 44
        ArrayList<String> weeksList = new ArrayList<>();
        // Picker position p stands for week p + 20: position 0 is 20 and position 24 is 44. Any
        // code that maps a position back to a week must add 20.
        for (int week = 20; week <= 44; week++) {
            weeksList.add(getResources().getQuantityString(R.plurals.weeks, week, week));
        }

        // Set the array
        weekPicker.setData(weeksList);

        // Posted rather than run directly, so it runs later on the main thread, after
        // onViewCreated has returned and the picker has its data.
        weekPicker.post(new PostedViewTask(13, this, weekPicker));

        weekPicker.setOnItemSelectedListener(new DispatchCallback(this, 4));

        view.findViewById(R.id.completeOnboardingButton).setOnClickListener(new NextButtonListener(this, 7));
    }
}
