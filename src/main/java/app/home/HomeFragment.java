/*
 * Home screen where six cards each open a feature screen through MainActivity's activity launcher.
 * The weight card is the exception: it first asks for the pre-pregnancy height when none is
 * stored. The height dialog is built here in metres or in feet and inches, depending on the
 * "height_key" preference. HeightDialogListener then saves the answer and opens WeightActivity
 * itself. A menu provider tied to the view lifecycle is also registered.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dialogs.DismissDialogClickListener;

import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ContractionActivity;
import com.melverex.pregnancy.activities.GuideActivity;
import com.melverex.pregnancy.activities.KickerActivity;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.melverex.pregnancy.activities.VisitActivity;
import com.melverex.pregnancy.activities.WeightActivity;

/**
 * Represents the 'Home' screen.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onViewCreated; HeightDialogListener writes the chosen height through this same
     * field.
     */
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Each card id found here must match a case in onClick, which this fragment handles for
        // all six cards.
        MaterialCardView guide, visit, weight, kicker, question, contractionCard;
        guide = view.findViewById(R.id.guideCard);
        visit = view.findViewById(R.id.visitCard);
        weight = view.findViewById(R.id.weightCard);
        kicker = view.findViewById(R.id.kicker);
        question = view.findViewById(R.id.questionCard);
        contractionCard = view.findViewById(R.id.contractionCard);

        guide.setOnClickListener(this);
        visit.setOnClickListener(this);
        weight.setOnClickListener(this);
        kicker.setOnClickListener(this);
        question.setOnClickListener(this);
        contractionCard.setOnClickListener(this);

        // ModeMenuProvider with 4 falls into its default branch, which hides the menu's first
        // item. The provider is bound to the view lifecycle and acts only while that lifecycle is
        // resumed.
        MenuProvider menuProvider = new ModeMenuProvider(4);
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the clicked card's id; every card except weightCard goes straight to its
        // activity.
        switch (v.getId()) {
            case R.id.guideCard:
                intent = new Intent(getActivity(), GuideActivity.class);
                // Launches only when the host is MainActivity, whose activityLauncher starts the
                // screen; in any other host the click does nothing.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);
                }
                break;
            case R.id.visitCard:
                intent = new Intent(getActivity(), VisitActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);
                }
                break;
            case R.id.kicker:
                intent = new Intent(getActivity(), KickerActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);
                }
                break;
            case R.id.questionCard:
                intent = new Intent(getActivity(), QuestionActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);
                }
                break;
            case R.id.weightCard:
                // With no stored height, the user is asked for it first. Once a height exists, the
                // card skips the dialog and opens WeightActivity directly.
                if (!prefs.contains("height")) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), 0);
                    builder.setTitle(getString(R.string.select_your_pre_pregnancy_height));

                    @SuppressLint("InflateParams") View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_height_dialog, null);

                    // The unit preference is tested by substring, so "m" selects metres and "in"
                    // selects feet and inches.
                    String key = prefs.getString("height_key", "");

                    NumberPicker majorUnitPicker = dialogLayout.findViewById(R.id.height_unit_major);
                    NumberPicker minorUnitPicker = dialogLayout.findViewById(R.id.height_unit_minor);

                    TextView majorUnit = dialogLayout.findViewById(R.id.height_unit_major_label);
                    TextView minorUnit = dialogLayout.findViewById(R.id.height_unit_minor_label);

                    // Metric layout: whole metres 0–2 on the major picker and centimetres 0–99 on
                    // the minor picker, preset to 1 m 65 cm.
                    if (key.contains("m")) {
                        majorUnitPicker.setMinValue(0);
                        majorUnitPicker.setMaxValue(2);

                        minorUnitPicker.setMinValue(0);
                        minorUnitPicker.setMaxValue(99);

                        // set default
                        majorUnitPicker.setValue(1);
                        minorUnitPicker.setValue(65);

                        majorUnit.setText(R.string.m);
                        minorUnit.setText(R.string.cm);

                        builder.setView(dialogLayout);
                        // The pickers are passed swapped because the listener's first picker must
                        // be the centimetre one; with the preset values this yields "1.65".
                        builder.setPositiveButton(getString(R.string.ok), new HeightDialogListener(HomeFragment.this, minorUnitPicker, majorUnitPicker, 0));
                        builder.setNegativeButton(getString(com.melverex.pregnancy.R.string.cancel), new DismissDialogClickListener(7));
                    }

                    // Imperial layout: feet 1–7 and inches 0–11, preset to 5 ft 5 in, passed in
                    // order with mode 1.
                    if (key.contains("in")) {
                        majorUnitPicker.setMinValue(1);
                        majorUnitPicker.setMaxValue(7);

                        minorUnitPicker.setMinValue(0);
                        minorUnitPicker.setMaxValue(11);

                        majorUnitPicker.setValue(5);
                        minorUnitPicker.setValue(5);

                        majorUnit.setText(R.string.ft);
                        minorUnit.setText(R.string.in);

                        builder.setView(dialogLayout);
                        builder.setPositiveButton(getString(R.string.ok), new HeightDialogListener(HomeFragment.this, majorUnitPicker, minorUnitPicker, 1));
                        builder.setNegativeButton(getString(com.melverex.pregnancy.R.string.cancel), new DismissDialogClickListener(8));
                    }

                    // Created only after the unit branches, so the chosen layout and button
                    // listeners are already set.
                    AlertDialog dialog3 = builder.create();
                    dialog3.show();
                } else {
                    // When a height is already stored, the weight screen opens through
                    // MainActivity's launcher and no dialog is shown.
                    intent = new Intent(getActivity(), WeightActivity.class);
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).activityLauncher.launch(intent);
                    }
                }
                break;
            case R.id.contractionCard:
                intent = new Intent(getActivity(), ContractionActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityLauncher.launch(intent);
                }
        }
    }
}
