/*
 * Draws two charts of the weight history: a line chart of recorded weights beside an
 * expected-weight curve, and a bar chart of recorded weights by week. onAttach takes the weight
 * DAO from WeightActivity. onViewCreated reads unit, week mode and first-day millis from default
 * shared preferences and finds both charts, and only then calls updateCharts, which needs all of
 * them. updateCharts runs again on each change from the activity-scoped StoreViewModel repository,
 * rebuilding both charts from the DAO. The expected curve comes from one of three 41-entry gain
 * tables, chosen by a BMI from the first weight and stored height.
 */
package app.weight;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import cache.CacheEntry;
import cache.StoreViewModel;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.WeightActivity;

import app.pregnancy.db.PregnancyDao;

import app.banner.LabelView;

import app.theme.ThemeColors;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.melverex.pregnancy.utils.Utils;


import java.util.ArrayList;

public class WeightChartFragment extends Fragment {
    public float[] weights; // actual weights
    public BarChart barChart;
    public float[] idealGain; // ideal weekly weight gain
    public LineChart lineChart;
    /**
     * Weight of the entry returned by getFirstWeight, in each unit; the expected curve is built on
     * top of it. Kept between calls, so a null first entry leaves the previous values, 0 before
     * any.
     */
    public float baseWeightKg;
    public float baseWeightLb;
    /**
     * Raw height preference text, parsed with Float.parseFloat in updateCharts; text that is not a
     * number throws NumberFormatException there.
     */
    public String height;
    /**
     * X values for the recorded weights, one per history entry, in the same order as weights.
     */
    public float[] weeks;
    /**
     * Week-numbering mode from the weeks_display_key preference. A value containing "full" counts
     * from week 0, one containing "current" from week 1.
     */
    public String weeksDisplay;
    /**
     * Start of week counting, from the firstDOP preference; 0 when unset, which counts weeks from
     * the epoch.
     */
    public long firstDayMillis;
    public SharedPreferences preferences;
    public PregnancyDao weightDb;
    public StoreViewModel viewModel;
    public int weigthTextColor;
    /**
     * Unit from the weight_key preference. A value containing "kg" reads kilogram values, one
     * containing "lb" reads pound values.
     */
    public String weightUnit;

    /**
     * Rebuilds both charts from the DAO. Without a stored height it returns at once and leaves
     * whatever the charts already show.
     */
    public final void updateCharts() {

        if (preferences.contains("height")) {
            this.height = this.preferences.getString("height", "");
        } else {
            return;
        }

        // Each CacheEntry is one weighing: timestamp is its date, key its kilogram text and value
        // its pound text.
        ArrayList<CacheEntry> weightHistoryKeys = weightDb
                .getWeightHistory(true);

        if (weightHistoryKeys.size() > 0) { // we only proceed if weight table is not empty
            if (!weightHistoryKeys.isEmpty()) {
                // The arrays are rebuilt to the history size on every call. If weightUnit contains
                // neither "kg" nor "lb", or weeksDisplay neither "full" nor "current", the
                // matching slots stay 0.
                this.weights = new float[weightHistoryKeys.size()];
                long[] dates = new long[weightHistoryKeys.size()];
                weeks = new float[weightHistoryKeys.size()];
                for (int i = 0; i < weightHistoryKeys.size(); i++) {
                    CacheEntry entry = weightHistoryKeys.get(i);
                    dates[i] = entry.timestamp;
                    if (weightUnit.contains("kg")) {
                        this.weights[i] = Float.parseFloat(entry.key);
                    }
                    if (weightUnit.contains("lb")) {
                        this.weights[i] = Float.parseFloat(entry.value);
                    }
                    // week number counted from the first day
                    if (weeksDisplay.contains("full")) {
                        // 86400000 ms is one day, and long division truncates. An entry 20 days
                        // after the first day gives 20 / 7 = 2, which is week 2 here and week 3 in
                        // the "current" mode below. Truncation is toward zero, so entries up to
                        // six days before the first day also land on week 0.
                        weeks[i] = (dates[i] - firstDayMillis) / 86400000 / 7L;
                    }
                    if (weeksDisplay.contains("current")) {
                        weeks[i] = (dates[i] - firstDayMillis) / 86400000 / 7L + 1L;
                    }
                }
            }

            ArrayList<Entry> realWeightEntries = new ArrayList<>();
            ArrayList<Entry> realWeightEntries2 = new ArrayList<>();

            // parse height from string
            float f3 = Float.parseFloat(height);

            // This sets the base weight for both the expected curve and the BMI below. A null
            // result keeps the previous base values, 0 on the first call, which makes the BMI 0
            // and picks the first table.
            CacheEntry firstWeight = weightDb.getFirstWeight(1);

            if (firstWeight != null) {
                // base weight in kg and lb
                baseWeightKg = Float.parseFloat(firstWeight.key);
                baseWeightLb = Float.parseFloat(firstWeight.value);
            }

            // Height is used as stored. A height of "1.65" with a 60 kg base gives 60 / 2.7225 ≈
            // 22.0, which selects the middle table.
            float f7 = baseWeightKg / (f3 * f3); // body mass index
            // Each table holds 41 cumulative gains in kilograms, indexed by week 0 to 40. The
            // bands are BMI below 19.8, 19.8 up to 26, and 26 or more, and lower bands end with
            // larger gains.
            if ((double) f7 < 19.8) {
                this.idealGain = new float[]{0, 0, 0.5f, 0.7f, 0.9f, 1.1f, 1.4f, 1.5f, 1.6f, 1.7f, 1.9f,
                        1.9f, 2.f,
                        2.3f, 2.7f, 2.9f, 3.2f, 3.8f, 4.5f, 4.9f, 5.4f, 6.1f, 6.8f, 7.2f, 7.7f, 8.1f,
                        8.6f, 9.2f, 9.8f, 10.f, 10.2f, 10.7f, 11.3f, 11.9f, 12.5f,
                        13f, 13.6f, 14f, 14.5f, 14.8f, 15.2f};
            } else if (((double) f7 >= 19.8) && (f7 < 26.f)) {
                this.idealGain = new float[]{0, 0, 0.5f, 0.6f, 0.7f, 0.8f, 1f, 1.1f, 1.2f, 1.2f, 1.3f,
                        1.4f, 1.5f, 1.7f, 1.9f, 2.1f, 2.3f, 2.9f, 3.6f, 4f, 4.8f, 5.2f,
                        5.7f, 6f, 6.4f, 7f, 7.7f, 7.9f, 8.2f, 8.6f, 9.1f, 9.5f, 10f, 10.4f,
                        10.9f, 11.3f, 11.8f, 12.2f, 12.7f, 13.1f, 13.6f};
            } else if (f7 >= 26.f) {
                this.idealGain = new float[]{0, 0, 0.5f, 0.5f, 0.5f, 0.5f, 0.6f, 0.6f, 0.7f, 0.7f, 0.8f,
                        0.8f, 0.9f, 0.9f, 1.f, 1.2f, 1.4f, 1.8f, 2.3f, 2.6f, 2.9f, 3.1f,
                        3.4f, 3.6f, 3.9f, 4.4f, 5.f, 5.2f, 5.4f,
                        5.6f, 5.9f, 6.1f, 6.4f, 6.8f, 7.3f,
                        7.6f, 7.9f, 8.2f, 8.6f, 8.8f, 9.1f
                };
            }

            if (weeks != null && this.weights != null) {
                // Plotting real weight values
                for (int weightIndex = 0; weightIndex < this.weights.length; weightIndex++) {
                    // Each weighing becomes a point at its week and weight; two weighings in the
                    // same week share one x value.
                    realWeightEntries.add(new Entry(weeks[weightIndex], weights[weightIndex]));
                }

                LineDataSet realWeightDataSet = new LineDataSet(realWeightEntries,
                        getResources().getString(R.string.chart_your_weight));

                int realColor = ContextCompat.getColor(getContext(), R.color.chart_real);
                realWeightDataSet.setColor(realColor);

                int realCircleColor = ContextCompat.getColor(getContext(), R.color.chart_real);
                realWeightDataSet.setCircleColor(realCircleColor);
                realWeightDataSet.setDrawFilled(true);
                realWeightDataSet.setDrawValues(false);
                realWeightDataSet.setCircleRadius(2.0F);
                realWeightDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                // settings for IDEAL weight dataset/graph
                if (weightUnit.contains("kg")) {
                    // Expected weight for week i is the kilogram base plus table entry i, plotted
                    // at x = i so it shares the recorded weeks' axis. With the middle table and a
                    // 60 kg base, week 20 plots 60 + 4.8 = 64.8.
                    float[] weightsPlusBaseWeight = new float[this.idealGain.length];

                    for (int i2 = 0; i2 < this.idealGain.length; i2++) {
                        weightsPlusBaseWeight[i2] = baseWeightKg + idealGain[i2];
                    }

                    for (int i22 = 0; i22 < weightsPlusBaseWeight.length; i22++) {
                        realWeightEntries2.add(new Entry(i22, weightsPlusBaseWeight[i22]));
                    }

                }
                if (weightUnit.contains("lb")) {
                    // The tables are in kilograms, so each gain is first converted with
                    // Utils.getWeightPound and only then added to the pound base.
                    float[] valuesCgnLb = new float[this.idealGain.length];

                    for (int h = 0; h < this.idealGain.length; h++) {
                        valuesCgnLb[h] = (float) Utils.getWeightPound(this.idealGain[h]);
                    }

                    for (int wl = 0; wl < this.idealGain.length; wl++) {
                        valuesCgnLb[wl] = valuesCgnLb[wl] + baseWeightLb;
                    }

                    for (int realWeightIndex = 0; realWeightIndex < valuesCgnLb.length; realWeightIndex++) {
                        realWeightEntries2.add(new Entry(realWeightIndex, valuesCgnLb[realWeightIndex]));
                    }
                }

                // If the unit contains neither "kg" nor "lb", realWeightEntries2 stays empty and
                // this data set has no points.
                LineDataSet idealWeightDataSet = new LineDataSet(realWeightEntries2,
                        getResources().getString(R.string.chart_expected_weight));

                int idealColor = ContextCompat.getColor(getContext(), R.color.chart_expected);
                idealWeightDataSet.setColor(idealColor);
                idealWeightDataSet.setDrawFilled(true);
                idealWeightDataSet.setFillColor(ContextCompat.getColor(getContext(), R.color.chart_expected_fill));

                idealWeightDataSet.setDrawValues(false);

                idealWeightDataSet.setDrawCircles(false);

                idealWeightDataSet.setFormLineWidth(1f);

                // X axis
                XAxis xAxis = lineChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // Granularity keeps label steps from dropping below whole units when zoomed in,
                // and setLabelCount caps the axis at about ten labels.
                xAxis.setGranularityEnabled(true);
                xAxis.setLabelCount(10);
                xAxis.setTextColor(weigthTextColor); // set text color

                // left Y axis
                YAxis yAxis = lineChart.getAxisLeft();
                yAxis.setDrawAxisLine(false);
                yAxis.setTextColor(weigthTextColor); // set text color

                lineChart.getAxisLeft().setDrawGridLines(false);

                // right Y axis
                YAxis yAxisRight = lineChart.getAxisRight();
                yAxisRight.setDrawAxisLine(false);
                yAxisRight.setDrawGridLines(false);
                yAxisRight.setDrawZeroLine(true);

                lineChart.getAxisRight().setEnabled(false);

                lineChart.getXAxis().setDrawGridLines(false);

                // legend
                Legend legend = lineChart.getLegend();
                legend.setForm(Legend.LegendForm.CIRCLE);
                legend.setFormSize(10);
                legend.setTextSize(12f);
                legend.setTextColor(weigthTextColor);
                legend.setXEntrySpace(5f);
                legend.setYEntrySpace(5f);

                ArrayList dataSets = new ArrayList<>();
                dataSets.add(realWeightDataSet);
                dataSets.add(idealWeightDataSet);

                LineData chartData = new LineData(dataSets);

                lineChart.setData(chartData);
                lineChart.getDescription().setEnabled(false);
                // create a custom MarkerView
                MarkerView mv = new LabelView(this.getContext());
                mv.setChartView(lineChart); // For bounds control
                lineChart.setMarker(mv); // Set the marker to the chart

                // notifyDataChanged recalculates the data's min and max, and the chart's
                // notifyDataSetChanged recomputes the axes from them before the animation redraws.
                chartData.notifyDataChanged();

                lineChart.invalidate(); // refresh

                lineChart.notifyDataSetChanged();

                // animate over 2 sec
                lineChart.animateXY(2000, 2000);

            }

            /*
              WEEKLY WEIGHTS
             */
            ArrayList<BarEntry> barEntriesr = new ArrayList<>();

            if (weeks != null && this.weights != null) { // prepare the plotting for weekly weight
                for (int i3 = 0; i3 < this.weights.length; i3++) {
                    // Same x and y as the line chart: one bar per weighing at its week, so
                    // weighings in one week draw as overlapping bars.
                    barEntriesr.add(new BarEntry(weeks[i3], weights[i3]));
                }

                BarDataSet weightSet = new BarDataSet(barEntriesr,
                        getResources().getString(R.string.chart_weight));

                weightSet.setColors(ColorTemplate.JOYFUL_COLORS);
                weightSet.setDrawValues(false);

                // X axis
                XAxis xAxis = barChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setGranularityEnabled(true);
                xAxis.setLabelCount(10);
                xAxis.setTextColor(weigthTextColor); // set text color

                // left Y axis
                YAxis yAxis = barChart.getAxisLeft();
                yAxis.setDrawAxisLine(false);
                yAxis.setTextColor(weigthTextColor); // set text color

                barChart.getAxisLeft().setDrawGridLines(false);

                // right Y axis
                YAxis yAxisRight = barChart.getAxisRight();
                yAxisRight.setGranularityEnabled(true);
                yAxisRight.setDrawGridLines(false);
                yAxisRight.setDrawAxisLine(false);
                yAxisRight.setDrawZeroLine(true);

                barChart.getAxisRight().setEnabled(false);

                barChart.getXAxis().setDrawGridLines(false);

                // Set Legend color
                barChart.getLegend().setTextColor(weigthTextColor);

                BarData weightData = new BarData(weightSet); // add the data set

                // customize spacing of the bars
                weightData.setBarWidth(0.85f);

                // Bars are 0.85 x units wide, so bars of consecutive weeks leave a 0.15 gap.
                // setFitBars pads the x range by half a bar on each side so the end bars are not
                // cut.
                barChart.setData(weightData);
                barChart.getDescription().setEnabled(false);
                barChart.setFitBars(true);

                MarkerView mv = new LabelView(this.getContext());
                mv.setChartView(barChart); // For bounds control
                barChart.setMarker(mv); // Set the marker to the chart

                barChart.invalidate(); // refresh

                barChart.animateXY(3000, 3000);
            }

        } else
            /*If weight table is empty, clear the charts*/ {
            // clear() drops the chart data, so the no-data text set in onViewCreated shows instead
            // of weights left from an earlier call.
            this.lineChart.clear();
            this.lineChart.invalidate(); // refresh

            this.barChart.clear();
            this.barChart.invalidate(); // refresh

        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The DAO comes from the host activity's dbAdapter field. With any other host it stays
        // null, and a non-fatal exception is sent to Crashlytics instead of failing here.
        if (context instanceof WeightActivity) {
            weightDb = ((WeightActivity) context).dbAdapter;
        } else {

            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Expected WeightActivity"));
        }
        // These keys go with later Crashlytics reports, recording the fragment and whether the DAO
        // was found at attach.
        FirebaseCrashlytics.getInstance().setCustomKey("FragmentName", getClass().getSimpleName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInitInFragment", weightDb != null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight_chart, container, false);
        return view;

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Preferences and chart views are set here, before the first updateCharts call, because
        // that method reads all of them.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        this.weightUnit = preferences.getString("weight_key", "");
        this.weeksDisplay = preferences.getString("weeks_display_key", "");
        this.firstDayMillis = preferences.getLong("firstDOP", 0);
        this.lineChart = view.findViewById(R.id.line_chart); // line chart for real and ideal weight
        lineChart.setNoDataText(getResources().getString(R.string.chart_no_data));
        this.barChart = view.findViewById(R.id.bar_chart); // bar chart for weekly weights
        barChart.setNoDataText(getResources().getString(R.string.chart_no_data));

        // extract text color for the chart settings
        weigthTextColor = ThemeUtils.getThemeTextColorPrimary(requireActivity());

        this.preferences.edit();

        // Scoped to the activity, so this StoreViewModel is shared with other fragments of the
        // same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(StoreViewModel.class);

        // A second attempt at the DAO in case onAttach did not find it. A host that is not a
        // WeightActivity leaves it null, with only a log line recorded.
        if (this.weightDb == null) {
            FirebaseCrashlytics.getInstance().log("mDBAdapter is null in onViewCreated");

            if (requireActivity() instanceof WeightActivity) {
                this.weightDb = ((WeightActivity) requireActivity()).dbAdapter;
            } else {
                FirebaseCrashlytics.getInstance().log("Activity is not an instance of WeightActivity in onViewCreated");
            }
        }

        // Draws once now. The observer registered next redraws on each repository change and is
        // tied to the view lifecycle, so it stops with the view.
        updateCharts();

        //observe any changes in cache
        viewModel.repository.observe(getViewLifecycleOwner(), value -> updateCharts());
    }
}
