/*
 * Saves a weight entered in a dialog. onClick turns the two number pickers into kilogram and pound
 * text and works out the pregnancy week from the shared calendar and startMillis. It then inserts
 * a row into the weight table through the fragment's DAO and refreshes the fragment's list,
 * summary and shared view model.
 */
package app.weight;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.NumberPicker;

import app.pregnancy.db.PregnancyDao;
import com.melverex.pregnancy.utils.Utils;

import java.math.BigDecimal;
import java.util.Calendar;

public final class SaveWeightClickListener implements DialogInterface.OnClickListener {

    public final WeightFragment fragment;
    public final String unit;
    public final NumberPicker integerPicker;
    public final NumberPicker decimalPicker;
    public final Calendar calendar;
    public final long startMillis;

    public SaveWeightClickListener(
            WeightFragment fragment,
            String unit,
            NumberPicker integerPicker,
            NumberPicker decimalPicker,
            Calendar calendar,
            long startMillis
    ) {
        this.fragment = fragment;
        this.unit = unit;
        this.integerPicker = integerPicker;
        this.decimalPicker = decimalPicker;
        this.calendar = calendar;
        this.startMillis = startMillis;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        String weight_kg = "";
        String weight_lb = "";

        // The picker values are joined as text, so integer 60 and decimal 5 become "60.5", and the
        // other unit is derived from that. If unit contains neither substring, both columns store
        // empty strings.
        if (unit.contains("kg")) {
            weight_kg = integerPicker.getValue() + "." + decimalPicker.getValue();
            weight_lb = String.valueOf(
                    Utils.getWeightPound(Double.parseDouble(weight_kg))
            );
        }

        if (unit.contains("lb")) {
            weight_lb = integerPicker.getValue() + "." + decimalPicker.getValue();
            double kg = Double.parseDouble(weight_lb) * 0.4535924;
            // Example: 150.0 lb × 0.4535924 = 68.03886, and setScale with rounding mode 4 (half
            // up) keeps one decimal, giving 68.0.
            weight_kg = String.valueOf(BigDecimal.valueOf(kg).setScale(1, 4).doubleValue());
        }

        long weightDate = calendar.getTimeInMillis();
        long differenceInMilliseconds = weightDate - startMillis;
        // Whole days since startMillis, then whole weeks by integer division: 100 days gives week
        // 14, and a date before the start gives zero or a negative week.
        long differenceInDays = differenceInMilliseconds / (1000 * 60 * 60 * 24);
        long currentWeek = differenceInDays / 7;

        PregnancyDao database = fragment.database;
        ContentValues values = new ContentValues();
        values.put("week", Integer.valueOf((int) currentWeek));
        values.put("date", Long.valueOf(weightDate));
        values.put("valuekg", weight_kg);
        values.put("valuelb", weight_lb);
        // store is cast to SQLiteDatabase and written to directly, so the write database is opened
        // before the insert.
        database.openWriteDatabase();
        ((SQLiteDatabase) database.store).insert("weight", null, values);

        // Refresh adapter data and UI
        fragment.adapter.entries = fragment.database.getWeightHistory(false);
        // The history is reloaded before notifying, so the list shows the new row; refreshViews
        // then recomputes the summary labels from the same DAO.
        fragment.adapter.notifyDataSetChanged();

        fragment.refreshViews();

        // Clear shared repository
        fragment.viewModel.repository.setValue(null);
    }
}
