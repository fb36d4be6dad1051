/*
 * Shows six cards for the tool screens and starts each one through MainActivity.someMethod. It
 * also adds a MenuProvider in onViewCreated and removes it in onDestroyView. Weight tracking needs
 * a stored height, so the weight card first opens a picker dialog when the height preference is
 * missing. The dialog's pickers follow the height_key preference, either metres and centimetres or
 * feet and inches converted to metres. On OK it saves the height as a string, commits it
 * synchronously, then starts WeightActivity through the activity with request code 111.
 */
package com.melverex.pregnancy.fragments.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ContractionActivity;
import com.melverex.pregnancy.activities.GuideActivity;
import com.melverex.pregnancy.activities.KickerActivity;
import com.melverex.pregnancy.activities.QuestionActivity;
import com.melverex.pregnancy.activities.VisitActivity;
import com.melverex.pregnancy.activities.WeightActivity;
import com.melverex.pregnancy.utils.Utils;

public class ToolsFragment extends Fragment implements View.OnClickListener {

    /**
     * Passed to startActivityForResult when WeightActivity is opened from the height dialog.
     */
    private final int REQUEST_CODE_BOTTOM = 111;

    /**
     * Used only by the height dialog to save the entered height.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    private MenuProvider menuProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_tools, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor = mSharedPreferences.edit();

        init(view);

        // Hide the first toolbar menu item while this screen is shown
        menuProvider = new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                // The host's menu must already contain an item at index 0, or getItem throws.
                menu.getItem(0).setVisible(false);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                return false;
            }
        };
        // Any exception while adding is caught and ignored, leaving the first menu item visible.
        try {
            requireActivity().addMenuProvider(menuProvider);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed together with the view so that a recreated view does not leave an earlier
        // provider registered.
        if (menuProvider != null) {
            requireActivity().removeMenuProvider(menuProvider);
        }
    }

    private void init(View view){

        MaterialCardView cardToolsGuide = view.findViewById(R.id.cardToolsGuide);
        MaterialCardView cardToolsVisits = view.findViewById(R.id.cardToolsVisits);
        MaterialCardView cardToolsWeight = view.findViewById(R.id.cardToolsWeight);
        MaterialCardView cardToolsKicker = view.findViewById(R.id.cardToolsKicker);
        MaterialCardView cardToolsQuestions = view.findViewById(R.id.cardToolsQuestions);
        MaterialCardView cardToolsContraction = view.findViewById(R.id.cardToolsContraction);

        cardToolsGuide.setOnClickListener(this);
        cardToolsVisits.setOnClickListener(this);
        cardToolsWeight.setOnClickListener(this);
        cardToolsKicker.setOnClickListener(this);
        cardToolsQuestions.setOnClickListener(this);
        cardToolsContraction.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cardToolsContraction:
                // Contraction and visits check for an activity before building the intent, while
                // the other cases build it first; in either form nothing launches unless the host
                // is MainActivity.
                if (getActivity() != null){

                    Intent intent = new Intent(getActivity(), ContractionActivity.class);
                    if (getActivity() instanceof MainActivity){
                        ((MainActivity)getActivity()).someMethod(intent);
                    }
                }
                break;
            case R.id.cardToolsGuide:
                Intent intentGuide = new Intent(getActivity(), GuideActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).someMethod(intentGuide);
                }
                break;
            case R.id.cardToolsKicker:
                Intent intentKicker = new Intent(getActivity(), KickerActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).someMethod(intentKicker);
                }
                break;
            case R.id.cardToolsQuestions:
                Intent intentQuestions = new Intent(getActivity(), QuestionActivity.class);
                if (getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).someMethod(intentQuestions);
                }
                break;
            case R.id.cardToolsVisits:
                if (getActivity() != null){

                    Intent intent = new Intent(getActivity(), VisitActivity.class);
                    if (getActivity() instanceof MainActivity){
                        ((MainActivity)getActivity()).someMethod(intent);
                    }
                }
                break;
            case R.id.cardToolsWeight:
                // Height is needed before weight tracking can start
                if (!mSharedPreferences.contains("height")) {
                    getHeight();
                }
                else {
                    Intent intentWeight = new Intent(getActivity(), WeightActivity.class);
                    if (getActivity() != null && getActivity() instanceof MainActivity){
                        ((MainActivity)getActivity()).someMethod(intentWeight);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    private void getHeight() {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getString(R.string.weight_enter_height));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.weight_height_dialog, null);

        // Reads as empty when unset, which matches neither unit branch below.
        String heightKey = mSharedPreferences.getString("height_key", "");

        NumberPicker npLeft = view.findViewById(R.id.npHeightLeft);
        NumberPicker npRight = view.findViewById(R.id.npHeightRight);
        TextView tvUnitOne = view.findViewById(R.id.tvHeightUnitOne);
        TextView tvUnitTwo = view.findViewById(R.id.tvHeightUnitTwo);

        // Substring tests: a key containing "m" gets metric pickers and one containing "in" gets
        // imperial ones. If neither matches, no view or buttons are set and the dialog shows only
        // its title.
        if (heightKey.contains("m")) {

            // Left picker is whole metres from 0 to 2 and right is centimetres from 0 to 99,
            // starting at 1 m 65 cm.
            npLeft.setMinValue(0);
            npLeft.setMaxValue(2);
            npRight.setMinValue(0);
            npRight.setMaxValue(99);
            npLeft.setValue(1);
            npRight.setValue(65);
            tvUnitOne.setText(R.string.units_height_m);
            tvUnitTwo.setText(R.string.units_height_cm);

            builder.setView(view);

            builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    String sRight;
                    // Centimetres below 10 get a leading zero so the string reads as a decimal: 1
                    // m and 5 cm gives "1.05" rather than "1.5", while 1 m and 65 cm gives "1.65".
                    if (npRight.getValue() >= 0 && npRight.getValue() < 10) {
                        sRight = "0" + npRight.getValue();
                    } else {
                        sRight = npRight.getValue() + "";
                    }

                    String height = npLeft.getValue() + "." + sRight;

                    mEditor.putString("height", height);
                    // commit writes synchronously, so the height is stored before WeightActivity
                    // is started.
                    mEditor.commit();

                    try {
                        Intent intent = new Intent(getActivity(), WeightActivity.class);
                        if (getActivity() != null) {
                            // Started through the activity rather than someMethod, so the result
                            // for request code 111 is delivered to that activity's
                            // onActivityResult.
                            getActivity().startActivityForResult(intent, REQUEST_CODE_BOTTOM);
                        }
                    } catch (Exception e) {
                        // A failure to start is logged under the tag "TAG" and not rethrown.
                        Log.e("TAG", e.getMessage());
                    }
                }
            });

            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }

        if (heightKey.contains("in")) {

            // Left picker is feet from 1 to 7 and right is inches from 0 to 11, starting at 5 ft 5
            // in.
            npLeft.setMinValue(1);
            npLeft.setMaxValue(7);
            npRight.setMinValue(0);
            npRight.setMaxValue(11);
            npLeft.setValue(5);
            npRight.setValue(5);
            tvUnitOne.setText(R.string.units_height_ft);
            tvUnitTwo.setText(R.string.units_weight_in);

            builder.setView(view);

            builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // Convert feet and inches to metres
                    String sLeft = npLeft.getValue() + "";
                    String sRight = npRight.getValue() + "";
                    int left = Integer.parseInt(sLeft);
                    int right = Integer.parseInt(sRight);
                    // Total inches times 2.54 gives centimetres: 5 ft 5 in is 65 in, which is
                    // 165.1 cm and then 1.651 m before Utils.getRoundUp. That result is stored as
                    // a metre string, the same form the metric branch saves.
                    double height_cm = (left * 12 + right) * 2.54;
                    double height_m = height_cm / 100;
                    String height = String.valueOf(Utils.getRoundUp(height_m));

                    mEditor.putString("height", height);
                    mEditor.commit();

                    try {
                        Intent intent = new Intent(getActivity(), WeightActivity.class);
                        if (getActivity() != null) {
                            getActivity().startActivityForResult(intent, REQUEST_CODE_BOTTOM);
                        }
                    } catch (Exception e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            });

            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }

        // Built from whichever branch configured the builder and shown at once.
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
