/*
 * Draws two charts of the recorded pregnancy weights, a line chart and a bar chart, both placed by
 * week since the stored start date. The database adapter comes from the hosting WeightActivity,
 * and the units, week mode and start time come from default shared preferences. initPrefs reads
 * all weight records into the parallel arrays values and positionWeekFloat, then rebuilds both
 * charts. The line chart also gets an expected-weight curve, built from a gain table chosen by
 * calculateBMI. A shared WeightShareViewModel signal triggers the same rebuild whenever the
 * activity reports changed weight data.
 */
package com.melverex.pregnancy.fragments.weight;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.WeightActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.weight.WeightModel;
import com.melverex.pregnancy.model.weight.WeightShareViewModel;
import com.melverex.pregnancy.utils.Utils;
import app.banner.LabelView;

import java.util.ArrayList;
import java.util.List;

public class WeightChartFragment extends Fragment {

    /**
     * Unit preference string; it is checked with contains("kg") and contains("lb"), so an empty or
     * unmatched value leaves every plotted weight at 0.
     */
    private String unitWeight;
    private String unitWeek;
    /**
     * Start time in milliseconds from "firstDOP", defaulting to 0; each record's week position is
     * measured from it.
     */
    private long mTimeMill;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private DBAdapter mDBAdapter;

    private int textColor;
    private String heightValue;
    /**
     * Plotted weights, one per database record, in the same order as positionWeekFloat; both
     * arrays are written together in getDataFromDB.
     */
    private float[] values;
    /**
     * Cumulative gain table picked by calculateBMI; index i is plotted at week i of the expected
     * curve.
     */
    private float[] valuesExpected;
    private BarChart barChart;
    private LineChart lineChart;
    private WeightShareViewModel shareViewModel;
    /**
     * Weight from the record returned by getValueWeight(1); it is the base the expected gains are
     * added to, and keeps its previous value (0 at first) when that call returns null.
     */
    private float weightValueKg, weightValueLb;
    private float[] positionWeekFloat;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a WeightActivity can supply the adapter; any other host is reported, and the lookup
        // is retried in onViewCreated.
        if (context instanceof WeightActivity) {
            mDBAdapter = ((WeightActivity) context).getDBAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected WeightActivity"));
        }
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", this.getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", mDBAdapter != null);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weight_chart, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        unitWeight = mSharedPreferences.getString("weight_key", ""); // weight in kg or lb
        unitWeek = mSharedPreferences.getString("weeks_display_key", ""); // the display of weeks full or current
        mTimeMill = mSharedPreferences.getLong("firstDOP", 0);

        lineChart = view.findViewById(R.id.lineChart);
        lineChart.setNoDataText(getResources().getString(R.string.weight_chart_data_available));

        barChart = view.findViewById(R.id.barChart);
        barChart.setNoDataText(getResources().getString(R.string.weight_chart_data_available));

        textColor = getResources().getColor(R.color.text_standard);

        mEditor = mSharedPreferences.edit();
        // The ViewModel is scoped to the activity, so it is the same instance the activity and
        // sibling fragments use to signal data changes.
        shareViewModel = new ViewModelProvider(requireActivity()).get(WeightShareViewModel.class);
        if (mDBAdapter == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");
            if (requireActivity() instanceof WeightActivity) {
                mDBAdapter = ((WeightActivity) requireActivity()).getDBAdapter();
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of WeightActivity in onViewCreated");
            }
        }
        // Runs after the charts, preferences and adapter are set up, because initPrefs uses all of
        // them.
        initPrefs();
        // Tied to the view lifecycle, so the observer is removed with the view, and every emitted
        // update rebuilds both charts from the database.
        shareViewModel.getUpdateWeightChart().observe(getViewLifecycleOwner(), aVoid -> updateChart());
    }

    /**
     * Nothing is drawn until a "height" preference exists, because calculateBMI parses it; with no
     * records, both charts are cleared so their no-data text shows.
     */
    private void initPrefs() {
        if (mSharedPreferences.contains("height")) {
            heightValue = mSharedPreferences.getString("height", "");

            List<WeightModel> list = mDBAdapter.getAllWeightValues(true);
            if (list.size() > 0) {
                getDataFromDB(list);
                initLineChart();
                initBarChart();
            } else {
                lineChart.clear();
                lineChart.invalidate();
                barChart.clear();
                barChart.invalidate();
            }

        }

    }

    private void updateChart() {
        // runOnUiThread runs the rebuild at once when called on the UI thread and otherwise posts
        // it there, since the charts may only be touched on that thread.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG", "updateChart");
                initPrefs();

            }
        });
    }

    private void getDataFromDB(List<WeightModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Arrays are sized to the list, so each record gets exactly one weight and one week
        // position at the same index.
        values = new float[list.size()]; // weight in kg or lb
        long[] dates = new long[list.size()];
        positionWeekFloat = new float[list.size()]; // position of each record in weeks

        for (int i = 0; i < list.size(); i++) {
            WeightModel weightData = list.get(i);
            dates[i] = weightData.getDate();
            // Both checks are independent, so a unit string containing both "kg" and "lb" ends
            // with the pound value.
            if (unitWeight.contains("kg")) {
                values[i] = Float.parseFloat(weightData.getValueKg());
            }
            if (unitWeight.contains("lb")) {
                values[i] = Float.parseFloat(weightData.getValueLb());
            }
            if (unitWeek.contains("full")) {
                // The arithmetic is all integer until the final store: the millisecond difference
                // divided by 86,400,000 gives whole days, and dividing by 7 gives whole weeks.
                // Example: a record 20 days after mTimeMill gives 20 / 7 = 2 in "full" mode.
                positionWeekFloat[i] = ((dates[i] - mTimeMill) / (1000 * 60 * 60 * 24) / 7);
            }
            if (unitWeek.contains("current")) {
                // Same whole-week count plus one, so the 20-day example lands at week 3; if
                // unitWeek matches neither mode, the position stays 0.
                positionWeekFloat[i] = ((dates[i] - mTimeMill) / (1000 * 60 * 60 * 24) / 7 + 1);
            }
        }
    }

    private void initLineChart() {
        List<Entry> entries1 = new ArrayList<>();
        List<Entry> entries2 = new ArrayList<>();

        // Must run before the expected curve is built, because it sets valuesExpected and the base
        // weights used below.
        calculateBMI();

        if (positionWeekFloat == null || values == null) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            // Each real record is plotted at its whole-week x position, so several records in the
            // same week share an x value.
            entries1.add(new Entry(positionWeekFloat[i], values[i]));
        }

        LineDataSet dataSet1 = new LineDataSet(entries1, getResources().getString(R.string.weight_real));
        dataSet1.setColor(ContextCompat.getColor(getContext(), R.color.blueX));
        dataSet1.setCircleColor(ContextCompat.getColor(getContext(), R.color.blueX));
        dataSet1.setDrawFilled(true);
        dataSet1.setDrawValues(false);
        dataSet1.setCircleRadius(2f);
        dataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        //       -----  create entries for expected
        if (unitWeight.contains("kg")) {
            // Expected weight at week i is the base kilogram weight plus the table gain; with a
            // base of 60 and a gain of 1.4 at week 6, the point is (6, 61.4).
            float[] valuesExpectedWeight = new float[valuesExpected.length];
            for (int i = 0; i < valuesExpected.length; i++) {
                valuesExpectedWeight[i] = weightValueKg + valuesExpected[i];
            }
            for (int i = 0; i < valuesExpectedWeight.length; i++) {
                // The x value is the table index, giving 41 points from week 0 to 40 on the same
                // axis as the real records.
                entries2.add(new Entry(i, valuesExpectedWeight[i]));
            }
        }


        if (unitWeight.contains("lb")) {
            float[] valuesExpectedWeight = new float[valuesExpected.length];
            for (int i = 0; i < valuesExpected.length; i++) {
                // Each gain goes through Utils.getWeightPound before being added to the pound base
                // weight.
                valuesExpectedWeight[i] = (float) Utils.getWeightPound(valuesExpected[i]);
                valuesExpectedWeight[i] = weightValueLb + valuesExpectedWeight[i];
            }
            for (int i = 0; i < valuesExpectedWeight.length; i++) {
                entries2.add(new Entry(i, valuesExpectedWeight[i]));
            }
        }

        // With neither unit matched, entries2 is empty and only the real-weight line carries data.
        LineDataSet dataSet2 = new LineDataSet(entries2, getResources().getString(R.string.weight_expected));
        dataSet2.setColor(ContextCompat.getColor(getContext(), R.color.pinkX));
        dataSet2.setDrawFilled(true);
        dataSet2.setFillColor(ContextCompat.getColor(getContext(), R.color.red50));

        dataSet2.setDrawValues(false);
        dataSet2.setDrawCircles(false);
        dataSet2.setFormLineWidth(1f);

        //--------- X-axis
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(10);
        xAxis.setTextColor(textColor);

        //---------Y-axis Left
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(textColor);
        lineChart.getAxisLeft().setDrawGridLines(false); // disable Y-axis grid lines

        //---------Y-axis right
        YAxis yAxis1 = lineChart.getAxisRight();
        yAxis1.setDrawAxisLine(false);
        yAxis1.setDrawGridLines(false);
        yAxis1.setDrawZeroLine(true);
        lineChart.getAxisRight().setEnabled(false); // disable Y-axis right

        lineChart.getXAxis().setDrawGridLines(false); // disable X-axis grid lines

        //----------Legend
        Legend legend = lineChart.getLegend();
        legend.setFormSize(10);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextSize(12f);
        legend.setTextColor(textColor);
        legend.setXEntrySpace(5);
        legend.setYEntrySpace(5);

        //------- add datasets to lineChart
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet1);
        dataSets.add(dataSet2);

        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);

        lineChart.getDescription().setEnabled(false); // remove the Description

        //set custom Marker
        LabelView marker = new LabelView(getContext());
        marker.setChartView(lineChart); // For bounds control
        lineChart.setMarker(marker); // Set the marker to the chart

        // The data is notified before the chart so its min/max are recomputed, then the chart
        // refreshes and animates over 2 seconds on each axis.
        lineData.notifyDataChanged();
        lineChart.invalidate();
        lineChart.notifyDataSetChanged();
        lineChart.animateXY(2000, 2000);
    }

    private void calculateBMI() {
        // Height is parsed as meters; BMI is kilograms divided by height squared.
        float height = Float.parseFloat(heightValue); // height in meters

        WeightModel latestWeightRecord = mDBAdapter.getValueWeight(1);
        if (latestWeightRecord != null) {
            weightValueKg = Float.parseFloat(latestWeightRecord.getValueKg());
            weightValueLb = Float.parseFloat(latestWeightRecord.getValueLb());
        }

        // Example: 60 kg at 1.65 m gives 60 / 2.7225 ≈ 22.0, which selects the middle table.
        float bmi = weightValueKg / (height * height);

        // Each of the three tables holds 41 cumulative gains, starting 0, 0, 0.5; the BMI band
        // picks which one is used.
        if (bmi < 19.8) {
            valuesExpected = new float[]{0f, 0f, 0.5f, 0.7f, 0.9f, 1.1f, 1.4f, 1.5f, 1.6f, 1.7f,
                    1.9f, 1.9f, 2f, 2.3f, 2.7f, 2.9f, 3.2f, 3.8f, 4.5f, 4.9f, 5.4f, 6.1f, 6.8f, 7.2f, 7.7f, 8.1f, 8.6f,
                    9.2f, 9.8f, 10f, 10.2f, 10.7f, 11.3f, 11.9f, 12.5f, 13f, 13.6f, 14f, 14.5f, 14.8f, 15.2f};
        } else if (bmi >= 19.8 && bmi < 26.0) {
            valuesExpected = new float[]{0f, 0f, 0.5f, 0.6f, 0.7f, 0.8f, 1f, 1.1f, 1.2f, 1.2f, 1.3f, 1.4f, 1.5f, 1.7f, 1.9f, 2.1f,
                    2.3f, 2.9f, 3.6f, 4f, 4.8f, 5.2f, 5.7f, 6f, 6.4f, 7f, 7.7f, 7.9f, 8.2f, 8.6f, 9.1f, 9.5f, 10f, 10.4f,
                    10.9f, 11.3f, 11.8f, 12.2f, 12.7f, 13.1f, 13.6f};
        } else if (bmi >= 26.0) {
            valuesExpected = new float[]{0f, 0f, 0.5f, 0.5f, 0.5f, 0.5f, 0.6f, 0.6f, 0.7f, 0.7f, 0.8f, 0.8f, 0.9f, 0.9f, 1f, 1.2f,
                    1.4f, 1.8f, 2.3f, 2.6f, 2.9f, 3.1f, 3.4f, 3.6f, 3.9f, 4.4f, 5f, 5.2f, 5.4f, 5.6f, 5.9f, 6.1f, 6.4f,
                    6.8f, 7.3f, 7.6f, 7.9f, 8.2f, 8.6f, 8.8f, 9.1f};
        }

    }

    private void initBarChart() {
        List<BarEntry> barEntries = new ArrayList<>();

        // Guards against charting before getDataFromDB has filled the arrays.
        if (positionWeekFloat == null || values == null) {
            return;
        }

        for (int i = 0; i < values.length; i++) {
            // Bars use the same week positions and weights as the real-weight line.
            BarEntry entry = new BarEntry(positionWeekFloat[i], values[i]);
            barEntries.add(entry);
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, getResources().getString(R.string.weight));
        // JOYFUL_COLORS is a fixed palette, and the bars cycle through it.
        barDataSet.setColors(ColorTemplate.JOYFUL_COLORS);
        barDataSet.setDrawValues(false);

        //------- X-axis
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(10);
        xAxis.setTextColor(textColor);

        //--------Y-axis Left
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(textColor);
        barChart.getAxisLeft().setDrawGridLines(false); // disable Y-axis grid lines

        //--------Y-axis right
        YAxis yAxis1 = barChart.getAxisRight();
        yAxis1.setGranularityEnabled(true);
        yAxis1.setDrawGridLines(false);
        yAxis1.setDrawAxisLine(false);
        yAxis1.setDrawZeroLine(true);
        barChart.getAxisRight().setEnabled(false); // disable Y-axis right

        barChart.getXAxis().setDrawGridLines(false); // disable X-axis grid lines

        //---------Legend
        Legend legend = barChart.getLegend();
        legend.setTextColor(textColor);

        BarData barData = new BarData(barDataSet);
        barChart.setData(barData);

        barChart.getDescription().setEnabled(false); // remove the Description
        // Fit-bars pads the x range by half a bar width, so the first and last bars are not cut
        // off at the edges.
        barChart.setFitBars(true);

        //set custom Marker
        LabelView marker = new LabelView(getContext());
        marker.setChartView(barChart); // For bounds control
        barChart.setMarker(marker); // Set the marker to the chart
        barChart.invalidate();
        // The bar chart animates for 3 seconds on each axis, longer than the line chart's 2
        // seconds.
        barChart.animateXY(3000, 3000);
    }

}
