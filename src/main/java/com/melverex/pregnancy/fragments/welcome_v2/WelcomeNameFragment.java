/*
 * Collects the baby's nickname and the user's relation to the baby during onboarding. The name
 * field is filtered and capped at 30 characters; it is filled from the shared view model on entry,
 * and saveName writes it back, trimmed and with a capital first letter, in onPause. Four relation
 * chips act as a single choice: selectRelation resets the previous chip, marks the new one and
 * stores its key in parentRole. The input gets focus at once and a task is posted for 300 ms
 * later; onDestroyView removes that task if the view goes away first.
 */
package com.melverex.pregnancy.fragments.welcome_v2;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.state.PregnancyViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.melverex.pregnancy.R;

import onboarding.EditorActionListener;
import onboarding.NameInputFilter;
import onboarding.RelationClickListener;

import ui.actions.ActionRunnable;

import viewactions.ViewActionListener;

public class WelcomeNameFragment extends Fragment {
    public PregnancyViewModel viewModel;
    public TextInputEditText nameInput;

    /**
     * The chip currently marked as selected. It is null until the first selectRelation call, which
     * happens in onViewCreated.
     */
    public TextView selectedRelationView;
    public TextView momView;
    public TextView dadView;
    public TextView grannyView;
    public TextView otherView;

    /**
     * Kept so onDestroyView can remove the same runnable instance.
     */
    public ActionRunnable pendingFocusRunnable;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_name, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(PregnancyViewModel.class);

        nameInput = view.findViewById(R.id.nameInput);
        View erase = view.findViewById(R.id.erase);
        momView = view.findViewById(R.id.firstOption);
        dadView = view.findViewById(R.id.secondOption);
        grannyView = view.findViewById(R.id.thirdOption);
        otherView = view.findViewById(R.id.fourthOption);

        // Input filters for the name and its maximum length
        NameInputFilter nameFilter = new NameInputFilter();
        // Filters run in array order, so the 30-character cap applies to text that NameInputFilter
        // has already passed.
        nameInput.setFilters(new InputFilter[] {
                nameFilter,
                new InputFilter.LengthFilter(30)
        });

        // Load the saved name
        String savedName = viewModel.getNickname();
        // Only a non-empty saved name is restored; otherwise the field keeps its layout default.
        if (savedName != null && !savedName.isEmpty()) {
            nameInput.setText(savedName);
        }

        // Set up relation options
        String currentValue = viewModel.parentRole.getValue();

        // A missing role defaults to mom. Any unknown string also reaches the mom chip through
        // default, which then stores "mom" in parentRole.
        if (currentValue == null) currentValue = "mom";
        // The first selection runs before requestFocus below; if the input already had focus,
        // selectRelation would clear it and hide the keyboard.
        switch (currentValue) {
            case "granny":
                selectRelation(grannyView, "granny");
                break;
            case "dad":
                selectRelation(dadView, "dad");
                break;
            case "other":
                selectRelation(otherView, "other");
                break;
            default:
                selectRelation(momView, "mom");
                break;
        }

        // Click handlers for relations
        momView.setOnClickListener(new RelationClickListener(this, 0));

        dadView.setOnClickListener(new RelationClickListener(this, 1));

        grannyView.setOnClickListener(new RelationClickListener(this, 2));

        otherView.setOnClickListener(new RelationClickListener(this, 3));

        // Handle keyboard "Done" action
        nameInput.setOnEditorActionListener(new EditorActionListener(this));

        // Handler for clearing the name
        erase.setOnClickListener(new ViewActionListener(6, this, view));

        // Focus on the input and run the delayed task
        nameInput.requestFocus();
        pendingFocusRunnable = new ActionRunnable(this, 11);
        nameInput.postDelayed(pendingFocusRunnable, 300);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Save the name when leaving the fragment
        saveName();
    }

    @Override
    public final void onDestroyView() {
        // Clean up the delayed task
        if (nameInput != null && pendingFocusRunnable != null) {
            nameInput.removeCallbacks(pendingFocusRunnable);
        }
        super.onDestroyView();
    }

    public final void saveName() {
        // Does nothing before the view exists. A blank entry is still saved, as an empty string,
        // and replaces any earlier name.
        if (nameInput != null && nameInput.getText() != null) {
            String name = nameInput.getText().toString().trim();
            if (!name.isEmpty()) {
                // Convert to Sentence case (first letter upper case)
                name = name.substring(0, 1).toUpperCase() + name.substring(1);
            }

            // Save to ViewModel
            viewModel.nickname.setValue(name);
        }
    }

    /**
     * The old chip is reset before the new one is styled, so choosing the same chip again leaves
     * it selected rather than cleared.
     */
    public final void selectRelation(TextView option, String value) {
        // Hide the keyboard when selecting a relation
        if (nameInput.hasFocus()) {
            nameInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The token is taken from the option view, which is in the same window as the
                // input.
                imm.hideSoftInputFromWindow(option.getWindowToken(), 0);
            }
        }

        // Clear the previously selected element
        if (selectedRelationView != null) {
            selectedRelationView.setBackground(null);
            selectedRelationView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Set the new selected element
        option.setBackgroundResource(R.drawable.mt_chip_selected);

        // Add a ✓ mark on the right
        option.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.mt_chip_checked, 0);

        selectedRelationView = option;

        // Save the selected relationship
        viewModel.parentRole.setValue(value);
    }
}
