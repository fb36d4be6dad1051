/*
 * Shows a pregnancy weight log as a swipeable list with three summary values (first, current and
 * expected weight) and a circular progress bar of the gain so far. Settings come from default
 * SharedPreferences, and entries are read from and written to the DBAdapter that the hosting
 * WeightActivity provides. The host's floating action button opens a number-picker dialog that
 * stores a new entry. After an insert the list and summaries are reloaded and a chart update is
 * signalled through the activity-scoped WeightShareViewModel. Adapter changes call back into this
 * fragment to recompute only the summaries.
 */
package com.melverex.pregnancy.fragments.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.melverex.pregnancy.utils.RangeValidator;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.WeightActivity;
import com.melverex.pregnancy.adapter.SwipeToCallback;
import com.melverex.pregnancy.adapter.weight.WeightAdapter;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.model.weight.WeightModel;
import com.melverex.pregnancy.model.weight.WeightShareViewModel;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The fragment is its own scroll listener, so it can hide the host's button, and its own
 * AdapterCallback, passed to WeightAdapter, so list edits refresh the summary values.
 */
public class WeightListFragment extends Fragment implements NestedScrollView.OnScrollChangeListener,
        AdapterCallback {

    // -----> Objects <-----
    private WeightAdapter weightAdapter;
    /**
     * Borrowed from WeightActivity rather than opened here; it is fetched in onAttach and fetched
     * again in onViewCreated if still null.
     */
    private DBAdapter mDBAdapter;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private Context mContext;
    // -----> Views <-----
    private TextView tvValueFirst;
    private TextView tvValueExpected;
    private TextView tvValueCurrent;
    private TextView tvProgress;
    private FloatingActionButton fab;
    private TextView textIfEmpty;
    private CircularProgressIndicator progressBarWeightNew;
    /**
     * Obtained from the activity's ViewModelProvider, so the chart that shares the activity sees
     * the same instance.
     */
    private WeightShareViewModel shareViewModel;
    // -----> Values <--------
    private float weightFirst;
    /**
     * Kilogram reading of the latest entry; it stays 0 until getCurrentWeight finds one, and
     * getDiffWeight and the insert dialog treat 0 as "no value".
     */
    private float weightCurrent = 0.0f;
    private float weightCurrentLb = 0.0f;
    private float weightFirstLb;
    private float weightExpected;
    private String unitWeight;
    private String heightValue;

    /**
     * True only for Samsung devices on API 21 or 22 (bounds inclusive); onViewCreated then wraps
     * mContext in a Holo light dialog theme.
     */
    private static boolean isBrokenSamsungDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung")
                &&
                isBetweenAndroidVersions(
                        Build.VERSION_CODES.LOLLIPOP,
                        Build.VERSION_CODES.LOLLIPOP_MR1);

    }

    /**
     * A host other than WeightActivity is recorded as a non-fatal Crashlytics exception, not
     * thrown, and the custom keys let a later crash report show whether the adapter was available.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Initialize mDBAdapter
        if (context instanceof WeightActivity) {
            mDBAdapter = ((WeightActivity) context).getDBAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected WeightActivity"));
        }
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weight_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Preferences are read here rather than in onAttach, so every value below reflects the
        // settings at the time the view is rebuilt.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor = mSharedPreferences.edit();

        mContext = getContext();
        if(isBrokenSamsungDevice()) {
            mContext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }

        // Providers Text Views
        tvValueFirst = view.findViewById(R.id.valueFirstWeight);
        tvValueExpected = view.findViewById(R.id.valueExpectedWeight);
        tvValueCurrent = view.findViewById(R.id.valueCurrentWeight);
        // If User has no input
        textIfEmpty = view.findViewById(R.id.textWeightEmpty);

        progressBarWeightNew = view.findViewById(R.id.circularProgressWeight);
        tvProgress = view.findViewById(R.id.tvProgressWeight);
        // Initialize recyclerView
        RecyclerView recyclerView = view.findViewById(R.id.weightRV);
        // -----> NestedScrollView for hiding FAB <-----
        NestedScrollView nestedScrollView = view.findViewById(R.id.nsvWeightList);

        // These keys drive formatting throughout: "weight_key" picks kg or lb by substring match,
        // and "firstDOP" is the start date in milliseconds (0 when unset) that the adapter and the
        // insert dialog measure from.
        unitWeight = mSharedPreferences.getString("weight_key", "");
        String dateDisplay = mSharedPreferences.getString("weeks_display_key", "");
        long mTimeMill = mSharedPreferences.getLong("firstDOP", 0);
        heightValue = mSharedPreferences.getString("height", "");

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Check if mDBAdapter is null and reinitialize if necessary
        if (mDBAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof WeightActivity) {
                mDBAdapter = ((WeightActivity) requireActivity()).getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of WeightActivity in onViewCreated");
            }
        }
        //Initialize Data from db
        initData();
        // Runs after initData so the summaries are already filled; this call reads the field
        // directly without the null check that initData makes.
        List<WeightModel> weightModels = mDBAdapter.getAllWeightValues(false);

        // View model shared with the weight chart
        shareViewModel = new ViewModelProvider(requireActivity()).get(WeightShareViewModel.class);

        // Initialize weightAdapter
        weightAdapter = new WeightAdapter(requireContext(), mDBAdapter, weightModels, unitWeight,
                dateDisplay, mTimeMill, shareViewModel, this);
        // Set adapter to recyclerView
        recyclerView.setAdapter(weightAdapter);

        // Swipe gestures are handled by SwipeToCallback acting on the adapter; the resulting
        // changes reach this fragment through onMethodCallback.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToCallback(weightAdapter,
                requireContext()));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        if (requireActivity() instanceof WeightActivity) {
            fab = ((WeightActivity) requireActivity()).getFab_weight();
        }

        // The scroll listener is registered only when a button was found, which keeps
        // onScrollChange from touching a null fab.
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Start add weight
                    insertWeightValue();
                }
            });
            nestedScrollView.setOnScrollChangeListener(this);
        }
    }

    /**
     * Order matters: getExpectedWeight sets weightFirst and weightExpected, and getCurrentWeight
     * sets weightCurrent, all of which getDiffWeight needs. Without an adapter nothing runs and
     * the layout's default texts stay.
     */
    private void initData() {
        if (mDBAdapter != null) {
            getFirstWeight();
            getCurrentWeight();
            getExpectedWeight();
            getDiffWeight();
        }
    }

    /**
     * Reads the entry fetched with argument 1 as the first weight; when there is none it shows
     * "00.0" and reveals the empty-state hint, and when there is one it hides the hint.
     */
    private void getFirstWeight() {
        WeightModel weightModel = mDBAdapter.getValueWeight(1);
        if (weightModel != null) {
            if (unitWeight.contains("kg")) {
                String valueKg = weightModel.getValueKg();
                tvValueFirst.setText(valueKg + " " + getResources().getString(R.string.units_weight_kg));
            }
            if (unitWeight.contains("lb")) {
                String valueLb = weightModel.getValueLb();
                tvValueFirst.setText(valueLb + " " + getResources().getString(R.string.units_weight_lb));
            }

            if (textIfEmpty.getVisibility() == View.VISIBLE) {
                textIfEmpty.setVisibility(View.INVISIBLE);
            }
        } else {
            tvValueFirst.setText("00.0");
            textIfEmpty.setVisibility(View.VISIBLE);
            textIfEmpty.setText(getResources().getString(R.string.if_has_weight));
        }
    }

    /**
     * Reads the entry fetched with argument 0 as the current weight and shows it in the chosen
     * unit, keeping both the kilogram and pound readings for later use.
     */
    private void getCurrentWeight() {
        WeightModel weightModel = mDBAdapter.getValueWeight(0);
        if (weightModel != null) {
            if (unitWeight.contains("kg")) {
                weightCurrent = Float.parseFloat(weightModel.getValueKg());
                tvValueCurrent.setText(weightCurrent + " " + getString(R.string.units_weight_kg));
            }
            if (unitWeight.contains("lb")) {
                // getDiffWeight compares in kilograms whatever the unit shown.
                weightCurrent = Float.parseFloat(weightModel.getValueKg());
                weightCurrentLb = Float.parseFloat(weightModel.getValueLb());
                tvValueCurrent.setText(weightCurrentLb + " " + getString(R.string.units_weight_lb));
            }
        } else {
            tvValueCurrent.setText("00.0");
        }

    }

    /**
     * Skipped entirely when no "height" preference exists, which leaves weightFirst and
     * weightExpected at their previous values. A stored height that is not a number makes
     * Float.parseFloat throw NumberFormatException.
     */
    private void getExpectedWeight() {
        if (mSharedPreferences.contains("height")) {
            heightValue = mSharedPreferences.getString("height", "");
            float mHeight = Float.parseFloat(heightValue);

            WeightModel weightFirstModel = mDBAdapter.getValueWeight(1);

            if (weightFirstModel != null) {
                weightFirst = Float.parseFloat(weightFirstModel.getValueKg());
                weightFirstLb = Float.parseFloat(weightFirstModel.getValueLb());

                // Example: a stored height of 1.65 and a first weight of 60 give 60 / 2.7225 ≈
                // 22.04, which falls in the middle band, so the expected weight is 73.6 kg.
                float bmi = weightFirst / (mHeight * mHeight);
                // formula >>> BMI = weight / (height * height)
                if (bmi < 19.8) {
                    // Each band adds a fixed gain in kilograms to the first weight; below 19.8 it
                    // adds 15.2, from 19.8 up to 26 it adds 13.6, and from 26 upward it adds 9.1.
                    weightExpected = weightFirst + 15.2f;
                } else if (bmi >= 19.8 && bmi < 26) {
                    weightExpected = weightFirst + 13.6f;
                } else if (bmi >= 26) {
                    weightExpected = weightFirst + 9.1f;
                }

                if (unitWeight.contains("kg")) {
                    tvValueExpected.setText(
                            Utils.getDecimalFormat(weightExpected) + " " + getString(R.string.units_weight_kg));
                }

                if (unitWeight.contains("lb")) {
                    // The expected value is always computed in kilograms, so the pound display
                    // converts it here instead of using weightFirstLb.
                    double field = Utils.getWeightPound(weightExpected);
                    tvValueExpected.setText(field + " " + getString(R.string.units_weight_lb));
                }
            } else {
                tvValueExpected.setText("00.0");
            }
        }
    }

    /**
     * Does nothing unless first, expected and current weights are all non-zero, so it stays silent
     * until getExpectedWeight has run with a height and both entries exist.
     */
    private void getDiffWeight() {
        if (weightFirst != 0 && weightExpected != 0 && weightCurrent != 0) {
            // The bar works in tenths of a kilogram. With a first weight of 60 and an expected
            // weight of 73.6, max becomes 136; a current weight of 64.5 gives progress 45. A loss
            // gives a negative progress value.
            int max = (int) ((weightExpected - weightFirst) * 10);
            progressBarWeightNew.setMax(max);

            String unitWeight = mSharedPreferences.getString("weight_key", "");
            //Determine lb and kg
            float diffDesired = weightCurrent - weightFirst;
            progressBarWeightNew.setProgressCompat((int) (diffDesired * 10), true);
            if (unitWeight.contains("kg")) {
                float diff = weightCurrent - weightFirst;
                String result = null;
                // The "+" sign is added only when the weight has gone up; for a loss the formatted
                // negative number carries its own sign, and no change shows as plain zero.
                if (weightCurrent > weightFirst) {
                    result = "+" + Utils.getDecimalFormat(diff) + " " + getString(R.string.units_weight_kg);
                } else if (weightCurrent <= weightFirst) {
                    result = Utils.getDecimalFormat(diff) + " " + getString(R.string.units_weight_kg);
                } else if (weightCurrent > weightExpected) {
                    result = "+" + Utils.getDecimalFormat(diff) + " " + getString(R.string.units_weight_kg);
                }
                tvProgress.setText(result);
            }
            if (unitWeight.contains("lb")) {
                // The shown difference uses the stored pound readings, but the choice of sign
                // still compares the kilogram values.
                float diff = weightCurrentLb - weightFirstLb;
                String result = null;
                if (weightCurrent > weightFirst) {
                    result = "+" + Utils.getDecimalFormat(diff) + " " + getString(R.string.units_weight_lb);
                } else if (weightCurrent <= weightFirst) {
                    result = Utils.getDecimalFormat(diff) + " " + getString(R.string.units_weight_lb);
                } else if (weightCurrent > weightExpected) {
                    result = "+" + Utils.getDecimalFormat(diff) + " " + getString(R.string.units_weight_lb);
                }
                tvProgress.setText(result);
            }
        }
    }

    // -----> FAB hide or show <-----
    @Override
    public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scrolling down (scrollY growing) hides the button; any other change, including scrolling
        // up, shows it again.
        if (scrollY > oldScrollY) {
            fab.hide();
        } else {
            fab.show();
        }
    }

    /**
     * Builds the add-entry dialog: two number pickers for whole units and tenths, a unit label and
     * a date field. When the user confirms, the entry is stored under both units.
     */
    private void insertWeightValue() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        @SuppressLint("InflateParams")
        View layout = inflater.inflate(R.layout.dialog_weight, null);

        final NumberPicker npLeft = layout.findViewById(R.id.npWeightLeft);
        final NumberPicker npRight = layout.findViewById(R.id.npWeightRight);
        final TextView tvUnit = layout.findViewById(R.id.tvWeightUnitTwo);
        final TextView tvDate = layout.findViewById(R.id.tvDateWeight);

        String unit;
        String unitLabel;
        int max = 0;
        int min = 0;
        int defaultValue = 0;
        int maxFraction = 0;
        // Current value from DB
        float valueCurrent = 0.0f;

        // Limits are in the display unit; the pound range 66–660 roughly matches the kilogram
        // range 30–300. The lb block runs after this one, so its settings win if both substrings
        // occur; with neither, all limits stay 0 and the label is empty.
        if (unitWeight.contains("kg")) {
            unit = "kg";
            unitLabel = getString(R.string.units_weight_kg);

            max = 300;
            min = 30;
            defaultValue = 50;
            maxFraction = 9;
            // Set value to start with last saved value in db
            valueCurrent = weightCurrent;
        } else {
            unit = "";
            unitLabel = "";
        }

        if (unitWeight.contains("lb")) {
            unit = "lb";
            unitLabel = getString(R.string.units_weight_lb);
            max = 660;
            min = 66;
            defaultValue = 110;
            maxFraction = 9;

            valueCurrent = weightCurrentLb;
        }

        npLeft.setMaxValue(max);
        npLeft.setMinValue(min);
        npRight.setMaxValue(maxFraction);
        npRight.setMinValue(0);
        tvUnit.setText(unitLabel);

        // Pre-selects the last saved value. For 64.3 the double difference is about 2.9999923,
        // which a plain int cast would turn into 2, so it passes through Utils.getRoundUp before
        // being cast.
        if (valueCurrent != 0) {
            int wholeNumber = (int) valueCurrent;
            int fractionalNumber = (int) Utils.getRoundUp(((double) valueCurrent - wholeNumber) * 10.0);
            npLeft.setValue(wholeNumber);
            npRight.setValue(fractionalNumber);
        } else {
            npLeft.setValue(defaultValue);
        }

        // The selectable range runs from the stored start date to 294 days (42 weeks) later.
        long mTimeMill = mSharedPreferences.getLong("firstDOP", 0);

        Calendar calendarEOPregnancy = Calendar.getInstance();
        calendarEOPregnancy.setTimeInMillis(mTimeMill);
        calendarEOPregnancy.add(Calendar.DAY_OF_MONTH, 294);

        long mTimeMillEOPregnancy = calendarEOPregnancy.getTimeInMillis();

        builder.setView(layout);
        Calendar calendarDate = Calendar.getInstance();
        // Reset second fields for valid start-end Date Picker time frame
        calendarDate.set(Calendar.SECOND, 0);
        calendarDate.set(Calendar.MILLISECOND, 0);
        // Set current Date
        tvDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
                constraintsBuilder.setStart(mTimeMill);
                constraintsBuilder.setEnd(mTimeMillEOPregnancy);

                constraintsBuilder.setValidator(new RangeValidator(mTimeMill, mTimeMillEOPregnancy));
                // MaterialDatePicker works with UTC-midnight selections, so the local calendar
                // value is converted through Utils.dateFromUTC before it is preselected.
                builder.setSelection(Utils.dateFromUTC(calendarDate.getTimeInMillis()));
                builder.setCalendarConstraints(constraintsBuilder.build());
                MaterialDatePicker<Long> picker = builder.build();
                picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
                    // The selection is read in a UTC calendar so its fields give the day the user
                    // tapped; only year, month and day are copied, and the local time of day
                    // already in calendarDate is kept.
                    Calendar calendarDateNew = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendarDateNew.setTimeInMillis(selection);

                    // Save user selected DateTime
                    calendarDate.set(Calendar.YEAR, calendarDateNew.get(Calendar.YEAR));
                    calendarDate.set(Calendar.MONTH, calendarDateNew.get(Calendar.MONTH));
                    calendarDate.set(Calendar.DAY_OF_MONTH, calendarDateNew.get(Calendar.DAY_OF_MONTH));

                    // Display selected time in text view
                    tvDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));
                });

                picker.show(requireActivity().getSupportFragmentManager(), picker.toString());
            }
        });
        // Copied into a final local because the button listener captures it, while unit itself is
        // reassigned above.
        final String finalUnit = unit;
        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String finalValueKg = "";
                        String finalValueLb = "";
                        // Convert to kg
                        if (finalUnit.contains("kg")) {
                            // The value is rebuilt as text, for example pickers 64 and 3 give
                            // "64.3"; the right picker is limited to 0–9, so it always adds
                            // exactly one decimal digit. The other unit is then derived by
                            // conversion.
                            finalValueKg = npLeft.getValue() + "." + npRight.getValue();

                            double field = Utils.getWeightPound(Double.parseDouble(finalValueKg));
                            finalValueLb = String.valueOf(field);
                        }

                        if (finalUnit.contains("lb")) {
                            finalValueLb = npLeft.getValue() + "." + npRight.getValue();

                            double field = Utils.getWeightKg(Double.parseDouble(finalValueLb));
                            finalValueKg = String.valueOf(field);
                        }

                        long dateActual = calendarDate.getTimeInMillis();
                        // Despite its name this counts whole weeks since the start date; integer
                        // division truncates, so 100 days become week 14.
                        long daysDiff = (dateActual - mTimeMill) / (24 * 60 * 60 * 1000) / 7;
                        mDBAdapter.addValueWeight(new WeightModel((int) daysDiff, dateActual,
                                finalValueKg, finalValueLb));
                        // refresh data in list and db
                        updateData();
                        // for Chart
                        shareViewModel.triggerUpdateEventWeightChart();
                    }
                });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Replaces the adapter's whole list with a fresh query, redraws every row, and then recomputes
     * the summary values from the database.
     */
    private void updateData() {
        List<WeightModel> weightList = mDBAdapter.getAllWeightValues(false);
        weightAdapter.setDataList(weightList);
        weightAdapter.notifyDataSetChanged();
        // Refresh summary views
        initData();
    }

    // -----> Callback <-----
    @Override
    public void onMethodCallback() {
        // The adapter manages its own rows, so only the summary values and the progress bar are
        // recomputed here.
        initData();
    }

    /**
     * Both bounds are inclusive, so passing the same level twice matches exactly one API level.
     */
    private static boolean isBetweenAndroidVersions(int minVersion, int maxVersion) {
        return Build.VERSION.SDK_INT >= minVersion && Build.VERSION.SDK_INT <= maxVersion;
    }
}
