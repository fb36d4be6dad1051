/*
 * MPAndroidChart marker that inflates the marker label layout and exposes its text view in label
 * for callers to fill.
 */
package app.banner;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.melverex.pregnancy.R;

import com.github.mikephil.charting.components.MarkerView;

public final class LabelView extends MarkerView {
    public final TextView label;

    public LabelView(Context context) {
        super(context, R.layout.chart_marker_label);
        label = findViewById(R.id.text);
        // The returned preferences are not used
        PreferenceManager.getDefaultSharedPreferences(context);
    }
}
