/*
 * Draws the user's weight history as a line chart and a bar chart, and adds an expected-weight
 * curve to the line chart. Each time the view is created or resumed, initPrefs checks that a
 * height is stored and that the weight query returns rows. It then runs getDataFromDB,
 * initLineChart and initBarChart in that order; with no rows it clears both charts. getDataFromDB
 * fills the parallel arrays values, dates and positionWeekFloat, which both charts read.
 * initLineChart calls calculateBMI first, which picks the expected-gain table and the first-weight
 * baseline, and the weight_key and weeks_display_key preferences set units and week numbering.
 */
package com.melverex.pregnancy.fragments;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.WeightActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.utils.Utils;
import app.banner.LabelView;

import java.util.ArrayList;
import java.util.List;

public class WeightChartFragment extends Fragment{

    private View view;
    private LineChart lineChart;
    private BarChart barChart;
    /**
     * Only set when the host activity is a WeightActivity; initPrefs, getDataFromDB and
     * calculateBMI all query through it once a height is stored.
     */
    private DBAdapter mDBAdapter;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private List<Entry> entriesLine;
    private List<BarEntry> entriesBar;
    private List<Entry> entriesLineExpected;
    /**
     * Parallel arrays with one slot per row of the chart query, in cursor order. values holds the
     * weight in the unit chosen by weight_key, dates holds the row's date, and positionWeekFloat
     * holds the week index that both charts use as the x coordinate.
     */
    private float[] values;
    private long[] dates;
    private float[] positionWeekFloat;
    /**
     * Start timestamp read from the firstDOP preference, from which week positions are measured;
     * when it is missing, the default 0 makes the offset equal to the raw date.
     */
    private long mTimeMill;
    /**
     * Milliseconds in one day, 86,400,000, which still fits in an int.
     */
    private int milleSeconds = 24 * 60 * 60 * 1000;
    private int textColor;
    private String heightValue;
    /**
     * One of the three 41-entry tables chosen by calculateBMI, indexed by week 0 to 40, and added
     * to the first recorded weight to form the expected curve.
     */
    private float[] valuesExpected;
    /**
     * Weight from the first row of the chart query, in kilograms and pounds; this is the baseline
     * of the expected curve.
     */
    private float weightValueKg;
    private float weightValueLb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is fetched before init because init ends in initPrefs, which queries the
        // database.
        view = inflater.inflate(R.layout.fragment_weight_chart,container,false);
        if(getActivity() instanceof WeightActivity) {
            mDBAdapter = ((WeightActivity) getActivity()).getDBAdapter();
        }
        init();
        return view;
    }

    private void init() {
        lineChart = view.findViewById(R.id.lineChart);
        lineChart.setNoDataText(getResources().getString(R.string.weight_chart_data_available));
        barChart = view.findViewById(R.id.barChart);
        barChart.setNoDataText(getResources().getString(R.string.weight_chart_data_available));
        textColor = getResources().getColor(R.color.text_standard);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor =mSharedPreferences.edit();
        initPrefs();
    }

    /**
     * Rebuilds both charts from the database; it is called from init and again on every resume.
     */
    private void initPrefs() {
        // Nothing is drawn until a height exists, since calculateBMI parses it; until then the
        // charts keep their no-data text.
        if (mSharedPreferences.contains("height")){
            heightValue = mSharedPreferences.getString("height","");
            // This query only decides whether to draw; getDataFromDB and calculateBMI each run the
            // same query again and close their own cursors.
            Cursor cursorChart = mDBAdapter.getAllWeightForChart();
            if (cursorChart!= null && cursorChart.getCount() > 0 ){
                getDataFromDB();
                initLineChart();            // line chart
                initBarChart();             // bar chart
            } else {
                // Clearing removes data set by an earlier refresh, so once every entry is gone the
                // no-data text shows instead of the old charts.
                lineChart.clear();
                lineChart.invalidate();
                barChart.clear();
                barChart.invalidate();
            }
            if (cursorChart != null) cursorChart.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("TAG", "onResume: WeightChartFragment");
        updateChart();
    }

    private void updateChart() {
        // onResume runs on the main thread, so runOnUiThread executes initPrefs at once; on first
        // display the charts are therefore built in onCreateView and rebuilt here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG", "updateChart");
                initPrefs();
            }
        });
    }


    /**
     * Builds two line data sets: the recorded weights at their week positions, and the expected
     * curve from calculateBMI's table, starting at x = 0.
     */
    private void initLineChart() {
        String weightKey = mSharedPreferences.getString("weight_key","");
        entriesLine = new ArrayList<>();
        entriesLineExpected = new ArrayList<>();
        // Must run before the expected curve is built, because it sets weightValueKg,
        // weightValueLb and valuesExpected.
        calculateBMI();
        if (positionWeekFloat!=null && values != null) {
            for (int i = 0; i < values.length; i++) {
                // Each weighing is plotted at its whole-week position, so two entries in the same
                // week share an x value.
                entriesLine.add(new Entry(positionWeekFloat[i], values[i]));
            }
            LineDataSet lineRealDataSet = new LineDataSet(entriesLine, getString(R.string.weight_real));
            lineRealDataSet.setColor(ContextCompat.getColor(getContext(), R.color.blueX));
            lineRealDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.blueX));
            lineRealDataSet.setDrawFilled(true);
            lineRealDataSet.setDrawValues(false);
            lineRealDataSet.setCircleRadius(2);
            lineRealDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            // The expected point for week i is the first recorded weight plus table value i. In kg
            // mode, a first weight of 60 and a table value of 4.8 at index 20 give the point (20,
            // 64.8). If weight_key contains neither kg nor lb, the expected data set stays empty.
            if (weightKey.contains("kg")) {
                float[] newExpected = new float[valuesExpected.length];
                for (int i = 0; i < valuesExpected.length; i++) {
                    newExpected[i] = weightValueKg + valuesExpected[i];
                }
                for (int i = 0; i < newExpected.length; i++) {
                    entriesLineExpected.add(new Entry(i, newExpected[i]));
                }
            }
            if (weightKey.contains("lb")) {
                float[] newExpected = new float[valuesExpected.length];
                for (int i = 0; i < valuesExpected.length; i++) {
                    // In pound mode each table value is first passed through Utils.getWeightPound
                    // and then added to the first weight in pounds.
                    newExpected[i] =(float) Utils.getWeightPound(valuesExpected[i]);
                    newExpected[i] = weightValueLb + newExpected[i];
                }
                for (int i = 0; i < newExpected.length; i++) {
                    entriesLineExpected.add(new Entry(i, newExpected[i]));
                }
            }
            LineDataSet lineExpectedDataSet = new LineDataSet(entriesLineExpected, getString(R.string.weight_expected));
            lineExpectedDataSet.setColor(ContextCompat.getColor(getContext(), R.color.pinkX));
            lineExpectedDataSet.setDrawFilled(true);
            lineExpectedDataSet.setFillColor(ContextCompat.getColor(getContext(), R.color.red50));
            lineExpectedDataSet.setDrawValues(false);
            lineExpectedDataSet.setDrawCircles(false);
            lineExpectedDataSet.setFormLineWidth(1);

            XAxis xAxisLine = lineChart.getXAxis();
            xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxisLine.setGranularityEnabled(true);
            xAxisLine.setLabelCount(10);
            xAxisLine.setTextColor(textColor);

            YAxis yAxisLineLeft = lineChart.getAxisLeft();
            yAxisLineLeft.setDrawAxisLine(false);
            yAxisLineLeft.setTextColor(textColor);
            lineChart.getAxisLeft().setDrawGridLines(false);
            YAxis yAxisLineRight = lineChart.getAxisRight();
            yAxisLineRight.setDrawAxisLine(false);
            yAxisLineRight.setDrawGridLines(false);
            yAxisLineRight.setDrawZeroLine(true);
            // The right axis is disabled, so its settings above do not show and only the left axis
            // labels the weights.
            lineChart.getAxisRight().setEnabled(false);

            lineChart.getXAxis().setDrawGridLines(false);

            Legend lineLegend = lineChart.getLegend();
            lineLegend.setFormSize(10);
            lineLegend.setForm(Legend.LegendForm.CIRCLE);
            lineLegend.setTextSize(12);
            lineLegend.setTextColor(textColor);
            lineLegend.setXEntrySpace(5f);
            lineLegend.setYEntrySpace(5f);

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineRealDataSet);
            dataSets.add(lineExpectedDataSet);

            LineData lineData = new LineData(dataSets);

            lineChart.setData(lineData);
            lineChart.getDescription().setEnabled(false);

            LabelView weightMarker = new LabelView(getContext());
            weightMarker.setChartView(lineChart);
            lineChart.setMarker(weightMarker);

            // After setData, both the data and the chart are notified of the change, so the chart
            // recalculates from the new entries before the redraw and the two-second animation.
            lineData.notifyDataChanged();
            lineChart.invalidate();
            lineChart.notifyDataSetChanged();
            lineChart.animateXY(2000, 2000);
        }
    }

    private void initBarChart() {
        entriesBar = new ArrayList<>();
        // Uses the same week positions and weights as the recorded line, so bars and line share x
        // values.
        if (positionWeekFloat!=null && values != null) {
            for (int i = 0; i < values.length; i++) {
                entriesBar.add(new BarEntry(positionWeekFloat[i], values[i]));
            }

            BarDataSet barDataSet = new BarDataSet(entriesBar, getString(R.string.weight));
            // The JOYFUL_COLORS palette is cycled across the bars.
            barDataSet.setColors(ColorTemplate.JOYFUL_COLORS);
            barDataSet.setDrawValues(false);

            XAxis xAxisBar = barChart.getXAxis();
            xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxisBar.setGranularityEnabled(true);
            xAxisBar.setLabelCount(10);
            xAxisBar.setTextColor(textColor);

            YAxis yAxisBarLeft = barChart.getAxisLeft();
            yAxisBarLeft.setDrawAxisLine(false);
            yAxisBarLeft.setTextColor(textColor);
            barChart.getAxisLeft().setDrawGridLines(false);
            YAxis yAxisBarRight = barChart.getAxisRight();
            yAxisBarRight.setGranularityEnabled(true);
            yAxisBarRight.setDrawGridLines(false);
            yAxisBarRight.setDrawAxisLine(false);
            yAxisBarRight.setDrawZeroLine(true);
            barChart.getAxisRight().setEnabled(false);

            barChart.getXAxis().setDrawGridLines(false);
            barChart.getLegend().setTextColor(textColor);

            BarData barData = new BarData(barDataSet);
            barChart.setData(barData);
            barChart.getDescription().setEnabled(false);
            // setFitBars pads the x range by half a bar width, so the first and last bars are not
            // cut off.
            barChart.setFitBars(true);

            LabelView weightMarker = new LabelView(getContext());
            weightMarker.setChartView(barChart);
            barChart.setMarker(weightMarker);
            barChart.invalidate();
            barChart.animateXY(3000, 3000);
        }
    }

    /**
     * Walks the chart query once from its first row and fills values, dates and positionWeekFloat
     * at the same index for each row.
     */
    private void getDataFromDB() {
        // Unit and week-display preferences are read on every call, so a changed setting shows on
        // the next resume.
        String weightKey = mSharedPreferences.getString("weight_key","");
        Cursor cursorChart = mDBAdapter.getAllWeightForChart();
        mTimeMill = mSharedPreferences.getLong("firstDOP",0);
        if (cursorChart !=null && cursorChart.getCount() > 0) {
            values = new float[cursorChart.getCount()];
            dates = new long[cursorChart.getCount()];
            positionWeekFloat = new float[cursorChart.getCount()];
            if (cursorChart.moveToFirst()) {
                for (int i = 0; i < cursorChart.getCount(); i++) {
                    dates[i] = cursorChart.getLong(cursorChart.getColumnIndex("date"));
                    // If weight_key contains lb, that column overwrites the kg value; if it
                    // contains neither, the weight stays 0.
                    if(weightKey.contains("kg")) {
                        values[i] = cursorChart.getFloat(cursorChart.getColumnIndex("valuekg"));
                    }
                    if(weightKey.contains("lb")) {
                        values[i] = cursorChart.getFloat(cursorChart.getColumnIndex("valuelb"));
                    }
                    String strDisplay = mSharedPreferences.getString("weeks_display_key", "");        //display weeks

                    if (strDisplay.contains("full")) {
                        // Both divisions are integer divisions on long, so the offset is truncated
                        // to whole days and then to whole weeks before it becomes a float. A date
                        // 20 days after the start gives 20 / 7 = 2, and the current mode adds 1 to
                        // give 3. A date 3 days before the start also truncates to 0, and with
                        // neither mode set the position stays 0.
                        positionWeekFloat[i] = (dates[i] - mTimeMill) / milleSeconds/ 7;
                    }
                    if (strDisplay.contains("current")) {
                        positionWeekFloat[i] = (dates[i] - mTimeMill) / milleSeconds / 7 + 1;
                    }
                    cursorChart.moveToNext();
                }
            }
            cursorChart.close();
        }
    }

    // Picks the expected weekly weight gain table by the BMI of the first weight entry
    private void calculateBMI() {
        // Float.parseFloat throws NumberFormatException if the stored height is not a number.
        float height = (float)Float.parseFloat(heightValue);
        Cursor cursorFirst = mDBAdapter.getAllWeightForChart();

        if (cursorFirst!=null && cursorFirst.getCount()>0) {
            weightValueKg = cursorFirst.getFloat(cursorFirst.getColumnIndex("valuekg"));
            weightValueLb = cursorFirst.getFloat(cursorFirst.getColumnIndex("valuelb"));
            while (cursorFirst.moveToNext()){

            }
        }
        cursorFirst.close();
        // Weight divided by height squared. A height of 1.65 and a first weight of 60 give 60 /
        // 2.7225 ≈ 22.0, which selects the middle table. If the result is NaN, no branch matches
        // and valuesExpected keeps whatever it held before.
        float weightFirstSquare = (weightValueKg / (height*height));
        if (weightFirstSquare < 19.8) {
            // Below 19.8, this table gives the largest gains, ending at 15.2 at index 40.
            valuesExpected = new float[]{0, 0, 0.5f, 0.7f, 0.9f, 1.1f, 1.4f, 1.5f, 1.6f, 1.7f, 1.9f, 1.9f, 2.0f, 2.3f, 2.7f, 2.9f, 3.2f, 3.8f, 4.5f, 4.9f, 5.4f, 6.1f, 6.8f, 7.2f, 7.7f,8.1f, 8.6f, 9.2f, 9.8f, 10f, 10.2f, 10.7f, 11.3f, 11.9f, 12.5f, 13, 13.6f, 14f, 14.5f, 14.8f, 15.2f};
        } else if (weightFirstSquare >= 19.8 && weightFirstSquare < 26) {
            // From 19.8 up to, but not including, 26.
            valuesExpected = new float[]{0, 0, 0.5f, 0.6f, 0.7f, 0.8f, 1f, 1.1f, 1.2f, 1.2f, 1.3f, 1.4f, 1.5f,
                    1.7f, 1.9f, 2.1f,2.3f,  2.9f, 3.6f, 4f,  4.8f,  5.2f, 5.7f, 6f, 6.4f, 7f, 7.7f,7.9f , 8.2f, 8.6f,
                    9.1f, 9.5f, 10f, 10.4f, 10.9f, 11.3f, 11.8f, 12.2f, 12.7f,  13.1f, 13.6f};
        } else if (weightFirstSquare >= 26) {
            // At 26 and above, this table gives the smallest gains, ending at 9.1.
            valuesExpected = new float[]{0, 0, 0.5f, 0.5f, 0.5f, 0.5f, 0.6f, 0.6f, 0.7f, 0.7f, 0.8f, 0.8f,
                    0.9f, 0.9f, 1f, 1.2f, 1.4f, 1.8f, 2.3f, 2.6f, 2.9f, 3.1f, 3.4f, 3.6f, 3.9f, 4.4f,
                    5f, 5.2f, 5.4f, 5.6f, 5.9f, 6.1f, 6.4f, 6.8f, 7.3f, 7.6f, 7.9f, 8.2f, 8.6f, 8.8f, 9.1f};
        }
    }
}
