/*
 * Lists the stored weight entries and fills the first, current and expected weight labels plus a
 * gain progress ring. onCreateView takes the FAB and DBAdapter from a hosting WeightActivity,
 * binds views in init and calls updateRV, which builds a cursor adapter and runs getFirstWeight,
 * getCurrentWeight, getExpectedWeight and getDiffWeight in that order. Those methods share the
 * weightFirst, weightCurrent and weightExpected fields, so getDiffWeight must run after the other
 * three. The FAB opens a dialog whose OK button inserts an entry and calls updateRV again. Units
 * come from the "weight_key" preference, and height is read from the "height" string preference in
 * metres.
 */
package com.melverex.pregnancy.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.WeightActivity;
import com.melverex.pregnancy.adapter.WeightRVAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.interfaces.UpdateFragment;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;

/**
 * Shows the list of weight entries together with the first, current and expected weight.
 */

public class WeightListFragment extends Fragment implements AdapterCallback, NestedScrollView.OnScrollChangeListener {
    // UI
    private View view;
    /**
     * Its adapter is replaced on every updateRV call and set to null when the table is empty.
     */
    private RecyclerView mRecyclerView;
    private WeightRVAdapter adapter;
    private FloatingActionButton fab;
    private TextView textIfEmpty;

    private TextView tvValueFirst;
    private TextView tvValueExpected;
    private TextView tvValueCurrent;
    private TextView tvProgress;
    /**
     * Refreshed from preferences each time getExpectedWeight finds a stored height.
     */
    private String heightValue;
    private LinearLayoutManager linearLayoutManager;

    // Data
    private DBAdapter mDBAdapter;
    /**
     * Default shared preferences, read for weight_key, height_key, height and firstDOP; mEditor
     * writes only the height.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    // Weight values
    private float weightCurrent = 0, weightCurrentLb = 0;
    /**
     * Set by getExpectedWeight from the row getAllWeightForChart returns, in both units;
     * getDiffWeight treats zero here as not yet known.
     */
    private float weightFirst, weightFirstLb;
    /**
     * Keeps its previous value when no BMI band is chosen or no height is stored.
     */
    private float weightExpected;

    /**
     * Used only as the context of the date picker dialog, so the themed wrapper affects nothing
     * else.
     */
    private Context mContext;
    /**
     * Host activity cast in onAttach; called when updateRV finds no entries.
     */
    private UpdateFragment mUpdate;
    private CircularProgressIndicator progressBarWeightNew;

    /**
     * Returns the inflated layout after wiring the FAB and loading the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_weight_list_new, container, false);
        // fab and mDBAdapter are only assigned when the host is a WeightActivity.
        if (getActivity() instanceof WeightActivity) {
            fab = ((WeightActivity) getActivity()).getFab_weight();
            mDBAdapter = ((WeightActivity) getActivity()).getDBAdapter();
        }
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor = mSharedPreferences.edit();

        // create context for Samsung devices
        mContext = getContext();
        // On the matching devices the date picker is built from a holo-themed wrapper of the
        // activity instead of the plain fragment context.
        if (isBrokenSamsungDevice()) {
            mContext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertWeightValue();
            }
        });

        // init must come first because updateRV needs mRecyclerView and textIfEmpty bound.
        init();
        updateRV();
        return view;
    }

    /**
     * Binds the list and label views and registers this fragment as the scroll listener of the
     * outer NestedScrollView.
     */
    private void init() {
        mRecyclerView = view.findViewById(R.id.weightRV);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        tvValueFirst = view.findViewById(R.id.valueFirstWeight);
        tvValueExpected = view.findViewById(R.id.valueExpectedWeight);
        tvValueCurrent = view.findViewById(R.id.valueCurrentWeight);
        textIfEmpty = view.findViewById(R.id.textWeightEmpty);
        progressBarWeightNew = view.findViewById(R.id.circularProgressWeight);
        tvProgress = view.findViewById(R.id.tvProgressWeight);

        // Empty string when no height has been saved.
        heightValue = mSharedPreferences.getString("height", "");

        NestedScrollView scrollView = view.findViewById(R.id.nsvWeightList);
        scrollView.setOnScrollChangeListener(this);
    }

    /**
     * Any downward movement hides the FAB and any other change, including a purely horizontal one,
     * shows it again.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY) {
            // scroll down
            fab.hide();
        } else {
            // scroll up
            fab.show();
        }
    }

    /**
     * Does nothing until both the RecyclerView and the DBAdapter exist, so a host that is not a
     * WeightActivity leaves the list blank.
     */
    private void updateRV() {
        if (mRecyclerView != null && mDBAdapter != null) {
            Cursor cursor = mDBAdapter.getAllWeightCursor();
            // The previous adapter drops its cursor before a new query result takes its place.
            if (adapter != null) adapter.changeCursor(null);
            // A non-empty cursor is handed to a new WeightRVAdapter with this fragment as its
            // callback, then the four label methods refresh the header.
            if (cursor != null && cursor.getCount() > 0) {
                adapter = new WeightRVAdapter(getContext(), cursor, this, mDBAdapter);
                mRecyclerView.setAdapter(adapter);
                getFirstWeight();
                getCurrentWeight();
                getExpectedWeight();
                getDiffWeight();
                textIfEmpty.setVisibility(View.INVISIBLE);
            } else {
                // An empty cursor is closed here because no adapter takes ownership of it.
                if (cursor != null) {
                    cursor.close();
                }
                mRecyclerView.setAdapter(null); // clear RV
                textIfEmpty.setVisibility(View.VISIBLE);
                textIfEmpty.setText(R.string.if_has_weight);
                // Tells the host activity that the list became empty.
                mUpdate.update();
            }
        }
    }

    /**
     * Releases the adapter's cursor before the view hierarchy goes away.
     */
    @Override
    public void onDestroyView() {
        if (adapter != null) adapter.changeCursor(null);
        super.onDestroyView();
    }

    /**
     * Recomputes the header labels on each resume, in the same order as updateRV, so the diff sees
     * fresh field values.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("TAG", "onResume WeightListFragment");
        getFirstWeight();
        getCurrentWeight();
        getExpectedWeight();
        getDiffWeight();
    }

    /**
     * Builds and shows the add-entry dialog: two NumberPickers for whole units and tenths, a
     * tappable date and OK/Cancel buttons.
     */
    private void insertWeightValue() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View weightDialog = inflater.inflate(R.layout.weight_dialog, null);

        // The unit is decided by substring, so the kg and lb blocks below pick ranges, label and
        // starting value.
        String unitType = mSharedPreferences.getString("weight_key", "");
        String unitOne = "";
        String unitWeight = "";

        final NumberPicker npWeightLeft;
        final NumberPicker npWeightRight;
        TextView tvTwoUnit;
        final TextView tvDate;

        npWeightLeft = weightDialog.findViewById(R.id.npWeightLeft);
        npWeightRight = weightDialog.findViewById(R.id.npWeightRight);
        tvTwoUnit = weightDialog.findViewById(R.id.tvWeightUnitTwo);
        tvDate = weightDialog.findViewById(R.id.tvDateWeight);

        int maxValueOne = 0;
        int minValueOne = 0;
        int maxValueTwo = 0;
        int middle = 0;
        float currentWeight = 0;

        // kg allows 30 to 300 with tenths 0 to 9 and starts at 50 when no current weight is
        // cached.
        if (unitType.contains("kg")) {
            maxValueOne = 300;
            minValueOne = 30;
            maxValueTwo = 9;
            middle = 50;
            unitOne = getString(R.string.units_weight_kg);
            unitWeight = "kg";
            currentWeight = weightCurrent;
        }
        // lb allows 66 to 660 and starts at 110; with neither unit matched both pickers keep a 0
        // to 0 range.
        if (unitType.contains("lb")) {
            maxValueOne = 660;
            minValueOne = 66;
            maxValueTwo = 9;
            middle = 110;
            unitOne = getString(R.string.units_weight_lb);
            unitWeight = "lb";
            currentWeight = weightCurrentLb;
        }

        // set min & max values
        npWeightLeft.setMaxValue(maxValueOne);
        npWeightLeft.setMinValue(minValueOne);
        npWeightRight.setMaxValue(maxValueTwo);
        npWeightRight.setMinValue(0);
        tvTwoUnit.setText(unitOne);
        // Pre-fills the pickers with the newest cached weight, e.g. 65.4 kg gives 65 on the left
        // and about 0.4 times 10 on the right, passed through Utils.getRoundUp before the int
        // cast.
        if (currentWeight != 0) {
            int valueLeft = (int) currentWeight;
            int valueRight = (int) Utils.getRoundUp(((double) currentWeight - valueLeft) * 10);
            npWeightLeft.setValue(valueLeft);
            npWeightRight.setValue(valueRight);
        } else {
            // With no cached weight only the left picker is set; the right one keeps its minimum
            // of 0.
            npWeightLeft.setValue(middle);
        }

        // Copied to an effectively final local so the OK listener can read it.
        final String finalUnitWeight = unitWeight;

        // get DOP value
        long firstDOP = mSharedPreferences.getLong("firstDOP", 0);

        // end date value
        Calendar someCalendar = Calendar.getInstance();
        // firstDOP defaults to 0 when the preference is missing, so the range then starts at the
        // epoch.
        someCalendar.setTimeInMillis(firstDOP);
        // The latest selectable date is 294 days after firstDOP.
        someCalendar.add(Calendar.DATE, 294);
        final long end = someCalendar.getTimeInMillis();

        dialogBuilder.setView(weightDialog);

        // get date
        final Calendar calendarDate = Calendar.getInstance();
        // The entry date starts at the current time and is changed in place by the date picker.
        calendarDate.setTimeInMillis(System.currentTimeMillis());

        tvDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));
        // set new date
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only year, month and day are replaced, so the time of day from dialog creation
                // stays in calendarDate.
                DatePickerDialog.OnDateSetListener dateSetListener = (datePicker, year, month, dayOfMonth) -> {
                        calendarDate.set(Calendar.YEAR, year);
                        calendarDate.set(Calendar.MONTH, month);
                        calendarDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        tvDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));
                };

                // Opens on the date already chosen, not on today.
                DatePickerDialog dialog = new DatePickerDialog(
                        mContext,
                        dateSetListener,
                        calendarDate.get(Calendar.YEAR),
                        calendarDate.get(Calendar.MONTH),
                        calendarDate.get(Calendar.DAY_OF_MONTH));

                // Limits selection to the span from firstDOP to end computed above.
                dialog.getDatePicker().setMinDate(firstDOP);
                dialog.getDatePicker().setMaxDate(end);
                dialog.show();
            }
        });


        // Composes the weight from both pickers, stores it in both units and reloads the list.
        dialogBuilder.setPositiveButton(
                getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String valueKG = "";
                        String valueLB = "";

                        // get weight value for weight unit 'kg'
                        if (finalUnitWeight.contains("kg")) {
                            // Left 72 and right 5 give "72.5", which is parsed and converted to
                            // pounds with Utils.getWeightPound.
                            valueKG = npWeightLeft.getValue() + "." + npWeightRight.getValue();
                            double d = Double.parseDouble(valueKG);
                            valueLB = String.valueOf(Utils.getWeightPound(d));
                        }
                        // get weight value for weight unit 'lb' and vice
                        if (finalUnitWeight.contains("lb")) {
                            // In lb mode the picked value is the pound string and the kilogram
                            // string is derived with Utils.getWeightKg.
                            valueLB = npWeightLeft.getValue() + "." + npWeightRight.getValue();
                            double d = Double.parseDouble(valueLB);
                            valueKG = String.valueOf(Utils.getWeightKg(d));
                        }
                        long tsLong = calendarDate.getTimeInMillis();
                        // 86400000 ms is one day; an entry 20 days after firstDOP gives day 20 and
                        // integer week 20 / 7 = 2.
                        long day = (tsLong - firstDOP) / 86400000;
                        long weekNumber = day / 7; // get week number

                        // insert weight entry
                        mDBAdapter.insertValueWeight((int) weekNumber, valueKG, valueLB, tsLong);
                        // Rebuilds the adapter and header labels so the new row appears.
                        updateRV();

                    }
                });

        dialogBuilder.setNegativeButton(
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows a height dialog whose picker layout depends on height_key and saves the result as a
     * metre string under "height".
     */
    private void getHeight() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(getString(R.string.weight_your_height));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View heightDialog = inflater.inflate(R.layout.weight_height_dialog, null);

        // The "m" and "in" blocks are independent; a value containing neither sets no view or
        // buttons on the builder.
        String unitType = mSharedPreferences.getString("height_key", "");

        final NumberPicker npHeightLeft;
        final NumberPicker npHeightRight;
        TextView tvOneUnit;
        TextView tvTwoUnit;

        npHeightLeft = heightDialog.findViewById(R.id.npHeightLeft);
        npHeightRight = heightDialog.findViewById(R.id.npHeightRight);
        tvOneUnit = heightDialog.findViewById(R.id.tvHeightUnitOne);
        tvTwoUnit = heightDialog.findViewById(R.id.tvHeightUnitTwo);

        // Metric mode uses 0 to 2 metres and 0 to 99 centimetres.
        if (unitType.contains("m")) {
            npHeightLeft.setMinValue(0);
            npHeightLeft.setMaxValue(2);
            npHeightRight.setMinValue(0);
            npHeightRight.setMaxValue(99);

            tvOneUnit.setText(R.string.units_height_m);
            tvTwoUnit.setText(R.string.units_height_cm);

            // Splits the stored metre string, e.g. "1.65" gives 1 m and 65 cm after
            // Utils.getRoundUp; the string must parse as a double.
            if (mSharedPreferences.contains("height")) {
                double d = Double.parseDouble(mSharedPreferences.getString("height", ""));
                int valueLeft = (int) d;
                int valueRight = (int) Utils.getRoundUp((d - valueLeft) * 100);
                npHeightLeft.setValue(valueLeft);
                npHeightRight.setValue(valueRight);
            }

            dialogBuilder.setView(heightDialog);
            dialogBuilder.setPositiveButton(
                    getString(R.string.dialog_btn_save),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            String right;
                            // Pads single-digit centimetres so 1 m 5 cm is saved as "1.05" rather
                            // than "1.5", which would read as 1.50 m.
                            if (npHeightRight.getValue() >= 0 && npHeightRight.getValue() < 10) {
                                right = "0" + npHeightRight.getValue();
                            } else {
                                right = "" + npHeightRight.getValue();
                            }
                            String heightResult = npHeightLeft.getValue() + "." + right;
                            mEditor.putString("height", heightResult);
                            // commit writes synchronously, so getExpectedWeight below reads the
                            // new height.
                            mEditor.commit();
                            getExpectedWeight();
                        }
                    });

            dialogBuilder.setNegativeButton(
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }


        // Imperial mode uses 1 to 7 feet and 0 to 11 inches.
        if (unitType.contains("in")) {
            npHeightLeft.setMinValue(1);
            npHeightLeft.setMaxValue(7);
            npHeightRight.setMinValue(0);
            npHeightRight.setMaxValue(11);

            tvOneUnit.setText(R.string.units_height_ft);
            tvTwoUnit.setText(R.string.units_weight_in);

            if (mSharedPreferences.contains("height")) {
                double height = Double.parseDouble(mSharedPreferences.getString("height", ""));
                // The stored metres become centimetres, e.g. "1.65" gives 165.
                height = height * 100;
                // 30.48 cm per foot and 2.54 cm per inch: 165 cm gives floor(5.41) = 5 feet and
                // round(64.96 - 60) = 5 inches.
                int feet = (int) Math.floor(height / 30.48);
                int inches = (int) Math.round(height / 2.54 - 12 * feet);
                // Rounding can yield 12 inches, which the picker's 0 to 11 range cannot show, so
                // it carries into the feet.
                if (inches >= 12) {
                    // incrementing feet and set inches to 0
                    feet = feet + 1;
                    inches = 0;
                }
                npHeightLeft.setValue(feet);
                npHeightRight.setValue(inches);
            }
            dialogBuilder.setView(heightDialog);
            dialogBuilder.setPositiveButton(
                    getString(R.string.dialog_btn_save),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            String feetString = "" + npHeightLeft.getValue();
                            String inchString = "" + npHeightRight.getValue();
                            double heightCm;

                            int feetInt = Integer.parseInt(feetString);
                            int inchInt = Integer.parseInt(inchString);

                            // Despite its name heightCm holds total inches here, e.g. 5 ft 5 in
                            // gives 65.
                            heightCm = (feetInt * 12) + inchInt;

                            // Inches times 2.54 over 100 give metres, e.g. 65 gives 1.651, rounded
                            // by Utils.getRoundUp before being saved as a string.
                            double foot = heightCm * 2.54 / 100;
                            foot = Utils.getRoundUp(foot);
                            String heightStr = String.valueOf(foot);

                            mEditor.putString("height", heightStr);
                            mEditor.commit();
                            getExpectedWeight();
                        }
                    });

            dialogBuilder.setNegativeButton(
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Shows the oldest entry (first row of getAllWeightForChart) in the unit from weight_key. With no entry, it shows
     * "00.0" and the empty hint.
     */
    public void getFirstWeight() {
        // Neither branch runs if weight_key contains neither unit, leaving the label unchanged.
        String unitType = mSharedPreferences.getString("weight_key", "");

        // The value is read from the cursor's current row without moving it first.
        Cursor cursor = mDBAdapter.getAllWeightForChart();
        if (cursor != null && cursor.getCount() > 0) {
            String annotation;
            String value;
            /*
            - Ensure weight depend on value key weight_key
            - Convert to String and set this value to Text View
             */
            if (unitType.contains("kg")) {
                value = cursor.getString(cursor.getColumnIndex("valuekg"));
                annotation = getString(R.string.units_weight_kg);
                tvValueFirst.setText(value + " " + annotation);
            }
            if (unitType.contains("lb")) {
                value = cursor.getString(cursor.getColumnIndex("valuelb"));
                annotation = getString(R.string.units_weight_lb);
                tvValueFirst.setText(value + " " + annotation);
            }
            // move the cursor to the end
            while (cursor.moveToNext()) ;
        } else {
            // Also shows the empty hint, matching the empty branch of updateRV.
            tvValueFirst.setText("00.0");
            textIfEmpty.setVisibility(View.VISIBLE);
            textIfEmpty.setText(getResources().getString(R.string.if_has_weight));
        }
        cursor.close();
    }

    /**
     * Caches the newest entry (first row of getAllWeightCursor) in both units. With no entry, the label shows "00.0"
     * and the cached values are kept.
     */
    public void getCurrentWeight() {

        String unitType = mSharedPreferences.getString("weight_key", "");

        // Both weightCurrent and weightCurrentLb are cached whatever the unit, since the insert
        // dialog and getDiffWeight read them; only the label depends on weight_key.
        Cursor cursor = mDBAdapter.getAllWeightCursor();

        if (cursor != null && cursor.getCount() > 0) {
            String annotationCurrent;

            // if value key for weight is kg - convert to float
            weightCurrent = cursor.getFloat(cursor.getColumnIndex("valuekg"));
            if (unitType.contains("kg")) {
                annotationCurrent = getString(R.string.units_weight_kg);
                tvValueCurrent.setText(weightCurrent + " " + annotationCurrent);
            }
            // if value key for weight is lb - convert to float
            weightCurrentLb = cursor.getFloat(cursor.getColumnIndex("valuelb"));
            if (unitType.contains("lb")) {
                annotationCurrent = getString(R.string.units_weight_lb);
                tvValueCurrent.setText(weightCurrentLb + " " + annotationCurrent);
            }
            // move the cursor to the end
            while (cursor.moveToNext()) ;
        } else {
            tvValueCurrent.setText("00.0");
        }
        cursor.close();
    }

    /**
     * Computes weightExpected from the first entry's kilograms and the stored height in metres,
     * then labels it in the chosen unit; nothing happens without a saved height.
     */
    public void getExpectedWeight() {
        if (mSharedPreferences.contains("height")) {
            heightValue = mSharedPreferences.getString("height", "");
            // Throws NumberFormatException if the stored height is not a number.
            float height = Float.parseFloat(heightValue);
            Cursor cursor = mDBAdapter.getAllWeightForChart();
            if (cursor != null && cursor.getCount() > 0) {
                weightFirst = cursor.getFloat(cursor.getColumnIndex("valuekg"));
                weightFirstLb = cursor.getFloat(cursor.getColumnIndex("valuelb"));
                // calc BMI = Weight(kg) / Height2(m)
                double BMI = weightFirst / (height * height);
                // With height 1.65 and first weight 60 kg, BMI is 60 / 2.7225 = 22.0, the middle
                // band, so expected weight is 60 + 13.6 = 73.6 kg.
                if (BMI < 19.8) {
                    weightExpected = weightFirst + 15.2F;
                } else if ((BMI >= 19.8) && (BMI < 26.0)) {
                    weightExpected = weightFirst + 13.6F;
                } else if (BMI >= 26.0) {
                    weightExpected = weightFirst + 9.1F;
                }

                /*
                - Ensure weight depend on value key weight_key
                - Rounding to the 1 decimal point
                - Convert to String and set this value to Text View
                 */
                String unitType = mSharedPreferences.getString("weight_key", "");
                String annotationExpected;

                if (unitType.contains("kg")) {
                    annotationExpected = getString(R.string.units_weight_kg);
                    tvValueExpected.setText(Utils.getDecimalFormat(weightExpected) + " " + annotationExpected);
                }
                if (unitType.contains("lb")) {
                    // The pound label uses the raw converted value, not Utils.getDecimalFormat as
                    // the kg label does.
                    double weightPound = Utils.getWeightPound(weightExpected);
                    annotationExpected = getString(R.string.units_weight_lb);
                    tvValueExpected.setText(weightPound + " " + annotationExpected);
                }
            } else {
                // No entries leaves weightExpected at its previous value and only resets the
                // label.
                tvValueExpected.setText("00.0");
            }
            cursor.close();
        }
    }

    /**
     * Sets the progress ring and gain label from the cached fields; it only works after the three
     * getters have filled them.
     */
    private void getDiffWeight() {
        // Skips everything while any of the three values is still zero, e.g. before a height is
        // saved.
        if (weightFirst != 0 && weightExpected != 0 && weightCurrent != 0) {
            // The ring maximum is the truncated target gain, e.g. 73.6 - 60 gives 13.
            int diff = (int) (weightExpected - weightFirst);
            progressBarWeightNew.setMax(diff);
            String weightDiff = null;
            String unitType = mSharedPreferences.getString("weight_key", "");
            float diffCurrent = weightCurrent - weightFirst;
            // Progress is the truncated gain so far, e.g. current 65 and first 60 give 5 of 13; a
            // loss gives a negative value.
            progressBarWeightNew.setProgress((int) diffCurrent);

            // A gain gets a leading "+" and a loss or no change shows the formatted value as is,
            // e.g. "+5.0 kg" or "-1.2 kg".
            if (unitType.contains("kg")) {
                if (weightCurrent > weightFirst) {
                    weightDiff = "+" + Utils.getDecimalFormat(diffCurrent) + " "
                            + getString(R.string.units_weight_kg);
                } else if (weightCurrent <= weightFirst) {
                    weightDiff = Utils.getDecimalFormat(diffCurrent) + " "
                            + getString(R.string.units_weight_kg);
                } else if (weightCurrent > weightExpected) {
                    weightDiff = "+" + Utils.getDecimalFormat(diffCurrent) + " "
                            + getString(R.string.units_weight_kg);
                }

                tvProgress.setText(weightDiff);
            }
            if (unitType.contains("lb")) {
                // lb
                float diffLb = weightCurrentLb - weightFirstLb;
                // The sign is chosen from the kilogram values while the shown number is the pound
                // difference.
                if (weightCurrent > weightFirst) {
                    weightDiff = "+" + Utils.getDecimalFormat(diffLb) + " "
                            + getString(R.string.units_weight_lb);
                } else if (weightCurrent <= weightFirst) {
                    weightDiff = Utils.getDecimalFormat(diffLb) + " "
                            + getString(R.string.units_weight_lb);
                } else if (weightCurrent > weightExpected) {
                    weightDiff = "+" + Utils.getDecimalFormat(diffLb) + " "
                            + getString(R.string.units_weight_lb);

                }
                tvProgress.setText(weightDiff);
            }

        }

    }

    /**
     * Called back by WeightRVAdapter through AdapterCallback; refreshes the header in the same
     * order as onResume without rebuilding the list.
     */
    @Override
    public void onMethodCallback() {
        getFirstWeight();
        getCurrentWeight();
        getExpectedWeight();
        getDiffWeight();
    }

    /**
     * Samsung devices on Android 5.0 and 5.1 get a holo themed context for the date picker dialog.
     */

    private static boolean isBrokenSamsungDevice(){
        // Compares the manufacturer case-insensitively and accepts only the two API levels named
        // below.
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")  && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }


    /**
     * Both bounds are inclusive.
     */
    private static boolean isBetweenAndroidVersions(int min, int max){
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    /**
     * Runs before onCreateView, so mUpdate is set by the time updateRV can call it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement UpdateFragment fails here with a message naming the
            // activity.
            mUpdate = (UpdateFragment) getActivity();

        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement UpdateFragment ");
        }

    }
}
