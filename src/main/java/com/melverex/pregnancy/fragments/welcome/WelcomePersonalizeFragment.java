/*
 * Collects a name, a gender and a region for onboarding and mirrors them into the shared
 * OnboardingViewModel. onViewCreated restores each field from the ViewModel, writing defaults
 * (male, the first region code) when nothing is stored. Dropdown picks update the ViewModel at
 * once, while the trimmed name is written only in onPause. The OnBoarding Next button follows
 * whether the name field holds text, and a link opens TermOfUseActivity when LaunchUtils allows
 * it.
 */
package com.melverex.pregnancy.fragments.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.melverex.pregnancy.OnBoarding;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.TermOfUseActivity;

import h5.OnboardingViewModel;

import helpers.LaunchUtils;

import java.util.Arrays;

public class WelcomePersonalizeFragment extends Fragment {

    private TextInputEditText nameInput;
    private MaterialAutoCompleteTextView genderDropdown;

    private MaterialAutoCompleteTextView regionDropdown;

    private OnboardingViewModel viewModel;

    private String[] genderOptions;

    private String[] regionNames;

    /**
     * Code of the region shown in regionDropdown, kept in step with the ViewModel by setupRegion
     * and onRegionSelected.
     */
    private String selectedRegionCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_personalize, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameInput = view.findViewById(R.id.nameEditText);
        genderDropdown = view.findViewById(R.id.genderDropdown);

        regionDropdown = view.findViewById(R.id.regionDropdown);
        viewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);

        setupNameInput();
        setupGender();

        setupRegion();

        TextView terms = view.findViewById(R.id.termsOfUse);
        terms.setOnClickListener(this::openTermsOfUse);
    }

    private void setupRegion() {
        regionNames = getResources().getStringArray(R.array.region_names);
        String[] regionCodes = getResources().getStringArray(R.array.region_codes);

        // regionNames must be loaded before this call, since the adapter lists them.
        setupRegionAdapter();

        String savedRegion = viewModel.getRegion().getValue();
        if (savedRegion == null) {
            // With nothing stored, the first code becomes the default and is written back, so the
            // ViewModel holds a region even if the dropdown is never used.
            savedRegion = regionCodes[0];
            viewModel.setRegion(savedRegion);
        }

        // Names and codes are matched by index, so the stored code must appear in region_codes; a
        // code at index 3 shows the name at index 3.
        String region = regionNames[Arrays.asList(regionCodes).indexOf(savedRegion)];
        // Passing false stops this text from filtering the dropdown list.
        regionDropdown.setText(region, false);
        selectedRegionCode = savedRegion;
        regionDropdown.setOnItemClickListener((parent, view, position, id) ->
                onRegionSelected(regionCodes, parent, view, position, id));
    }

    private void setupGenderAdapter() {
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(requireContext(), R.layout.list_item, R.id.text1, genderOptions);
        genderDropdown.setAdapter(adapter);

        // Filtering with null lists every entry, so the text already in the field does not narrow
        // the list.
        if (!TextUtils.isEmpty(genderDropdown.getText().toString())) {
            adapter.getFilter().filter(null); // show all items
        }
    }

    private void setupRegionAdapter() {
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(requireContext(), R.layout.list_item, R.id.text1, regionNames);
        regionDropdown.setAdapter(adapter);

        if (!TextUtils.isEmpty(regionDropdown.getText().toString())) {
            adapter.getFilter().filter(null); // show all items
        }
    }

    private void setupNameInput() {
        // Restore from ViewModel
        String savedName = viewModel.getName().getValue();
        // Null or empty values are not restored, which leaves the field blank.
        if (savedName != null && !savedName.isEmpty()) {
            nameInput.setText(savedName);
        }

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next follows the trimmed text, so a name made only of spaces keeps it disabled.
                updateNextEnabled(!s.toString().trim().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The initial check uses the untrimmed length. Restored names come from onPause, which saves
        // only trimmed, non-empty text.
        updateNextEnabled(nameInput.getText().length() > 0);
    }

    private void setupGender() {
        genderOptions = new String[]{
                getResources().getString(R.string.feelings_male),
                getResources().getString(R.string.feelings_female)
        };

        setupGenderAdapter();

        Boolean savedIsMale = viewModel.getIsMale().getValue();
        if (savedIsMale == null) {
            // Written back so the ViewModel holds the default even if the dropdown is never used.
            savedIsMale = true; // default to male
            viewModel.setIsMale(true);
        }

        // Passing false keeps the dropdown from filtering on the chosen text.
        genderDropdown.setText(savedIsMale ? genderOptions[0] : genderOptions[1], false);
        genderDropdown.setOnItemClickListener((parent, view, position, id) ->
                onGenderSelected(parent, view, position, id));
    }

    private void onGenderSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position pakai untuk tentukan isMale, bukan pakai text
        if (viewModel != null) {
            viewModel.setIsMale(position == 0); // index 0 = male, index 1 = female
        }
    }

    private void onRegionSelected(String[] regionCodes, AdapterView<?> adapterView, View view, int position, long id) {
        // Convert selected name to region code
        String selectedRegion = regionNames[position];
        String selectedCode = regionCodes[Arrays.asList(regionNames).indexOf(selectedRegion)];
        selectedRegionCode = selectedCode;
        if (viewModel != null) {
            viewModel.setRegion(selectedCode);
        }
    }

    private void updateNextEnabled(boolean enabled) {
        if (getActivity() instanceof OnBoarding) {
            ((OnBoarding) getActivity()).setNextEnabled(enabled);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a non-blank trimmed name is passed to viewModel.n, so clearing the field leaves the
        // earlier stored name in place.
        if (viewModel != null && !getNameInput().isEmpty()) {
            viewModel.n( getNameInput());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapters are rebuilt whenever onResume runs, so both dropdowns list all entries again.
        setupGenderAdapter();
        setupRegionAdapter();
    }

    private void openTermsOfUse(View v) {
        try {
            // When LaunchUtils reports that it cannot launch, a toast is shown instead of starting
            // TermOfUseActivity; any exception is logged and not rethrown.
            boolean bIsIntentSafe = LaunchUtils.canLaunch(requireActivity().getApplicationContext());

            if (bIsIntentSafe) {
                Intent intent = new Intent(requireActivity(), TermOfUseActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(requireContext(), getString(R.string.dialog_no_activity_found),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TAG", String.valueOf(e.getMessage()));
        }
    }

    public String getNameInput() {
        // Returns "" before the view exists, so onPause then saves nothing.
        return nameInput != null && nameInput.getText() != null
                ? nameInput.getText().toString().trim()
                : "";
    }

    public String getSelectedRegionCode() {
        // Null until setupRegion has run.
        return selectedRegionCode;
    }
}
