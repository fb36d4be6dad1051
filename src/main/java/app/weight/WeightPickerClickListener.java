/*
 * Opens a dialog for entering one weight with a date. Whole and tenths NumberPickers are set up
 * for the preferred unit and prefilled from the fragment's current weight. The date line opens a
 * picker bounded by the first day of pregnancy and 294 days later. That picker and the save button
 * share chosenCal: the date listener changes it in place, and SaveWeightClickListener reads it
 * when OK is pressed.
 */
package app.weight;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;

import app.dialogs.DismissDialogClickListener;

import java.util.Calendar;

public final class WeightPickerClickListener implements View.OnClickListener {

    public final WeightFragment fragment;


    public WeightPickerClickListener(final WeightFragment weightFragment) {
        this.fragment = weightFragment;
    }

    @Override
    public void onClick(final View view) {
        final WeightFragment weightFragment = this.fragment;
        final MaterialAlertDialogBuilder alertDialogBuilderBuilder = new MaterialAlertDialogBuilder(weightFragment.requireContext(), 0);

        View popUpWindow = LayoutInflater.from(weightFragment.getContext()).inflate(R.layout.dialog_weight_edit, null);

        NumberPicker wholePicker = popUpWindow.findViewById(R.id.picker_weight_whole);
        NumberPicker decimalPicker = popUpWindow.findViewById(R.id.picker_weight_tenths);
        TextView unitText = popUpWindow.findViewById(R.id.weight_unit);
        TextView date = popUpWindow.findViewById(R.id.weight_date);

        String unitKey = "";
        String selectedUnit = "";
        float selectedWeightValue = 0;
        int pickerMax = 0;
        int pickerMin = 0;
        int pickerDefaultValue = 0;
        int pickerDefaultValuePrecision = 0;

        // Kilograms take 30 to 300 with a default of 50; pounds, below, take 66 to 660 with a
        // default of 110. Both use tenths 0 to 9, and the "kg" or "lb" unitKey is what the save
        // listener receives.
        if (weightFragment.weightUnit.contains("kg")) {
            unitKey = "kg";
            selectedUnit = weightFragment.getString(R.string.kg);

            selectedWeightValue = weightFragment.currentWeight;
            pickerMin = 30;
            pickerMax = 300;
            pickerDefaultValue = 50;
            pickerDefaultValuePrecision = 9;
        }

        if (weightFragment.weightUnit.contains("lb")) {
            unitKey = "lb";
            selectedUnit = weightFragment.getString(R.string.lb);

            selectedWeightValue = weightFragment.currentWeightLb;
            pickerMin = 66;
            pickerMax = 660;
            pickerDefaultValue = 110;
            pickerDefaultValuePrecision = 9;
        }

        wholePicker.setMaxValue(pickerMax);
        wholePicker.setMinValue(pickerMin);
        decimalPicker.setMaxValue(pickerDefaultValuePrecision);
        decimalPicker.setMinValue(0);

        unitText.setText(selectedUnit);

        /*Previous entered value*/
        if (selectedWeightValue != 0) {
            int wholePart = (int) selectedWeightValue;
            // For example, 62.4 gives a whole part of 62 and (62.4 - 62) × 10, which float error
            // makes only close to 4, passed through NumberFormatting.roundUpToHundredths.
            int precisionPart = (int) com.bumptech.glide.NumberFormatting.roundUpToHundredths(((double) selectedWeightValue - wholePart) * 10);
            wholePicker.setValue(wholePart);
            decimalPicker.setValue(precisionPart);
        } else {
            wholePicker.setValue(pickerDefaultValue);
        }

        // A missing firstDOP reads as 0, so the date bounds then start at the epoch.
        final long firstDOPMillis_s = weightFragment.preferences.getLong("firstDOP", 0);

        // end of pregnancy: 294 days after the first day
        Calendar calendarEndOfPregnancy = Calendar.getInstance();
        calendarEndOfPregnancy.setTimeInMillis(firstDOPMillis_s);
        // Field 5 is DAY_OF_MONTH, so add moves the calendar forward 294 days, rolling over months
        // and years as needed.
        calendarEndOfPregnancy.add(5, 294);
        final long endOfPregnancyTimeMillis_e = calendarEndOfPregnancy.getTimeInMillis();

        alertDialogBuilderBuilder.setView(popUpWindow);
        // Starts at the current moment in the default time zone. Fields 13 and 14 are SECOND and
        // MILLISECOND, so the saved time keeps hour and minute but drops seconds.
        final Calendar chosenCal = Calendar.getInstance();
        chosenCal.set(13, 0);
        chosenCal.set(14, 0);

        date.setText(DateHelpers.formatDate(chosenCal.getTimeInMillis()));
        date.setOnClickListener(new DatePickerClickListener(weightFragment, firstDOPMillis_s, endOfPregnancyTimeMillis_e, chosenCal, date));

        // The pickers themselves are passed, not their values, so the save listener reads whatever
        // they show when OK is pressed.
        alertDialogBuilderBuilder.setPositiveButton(weightFragment.getResources().getString(R.string.ok), new SaveWeightClickListener(weightFragment, unitKey, wholePicker, decimalPicker, chosenCal, firstDOPMillis_s));

        alertDialogBuilderBuilder.setNegativeButton(weightFragment.getString(R.string.cancel), new DismissDialogClickListener(13));

        alertDialogBuilderBuilder.create().show();

    }
}
