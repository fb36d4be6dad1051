/*
 * Saves an edited weight when OK is pressed in the adapter's edit dialog. It builds kg and lb
 * strings from the two pickers, converting to the other unit, and takes the date from the
 * adapter's shared calendar, from which it derives a week number. It then updates the weight row
 * selected by the entry's position field, reloads the history into the adapter and refreshes the
 * WeightFragment that the adapter's viewModel targets. viewModel.target must be a WeightFragment
 * or the casts fail.
 */
package app.weight.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.NumberPicker;

import java.math.BigDecimal;

import app.crashlytics.CallbackHandler;
import app.pregnancy.db.PregnancyDao;
import com.melverex.pregnancy.utils.Utils;
import app.weight.WeightFragment;
import cache.CacheEntry;
import query.QueryBuilder;
import selection.SelectionBuilder;

public final class WeightEditOkListener implements DialogInterface.OnClickListener {
    public final WeightAdapter adapter;
    public final String unit;
    public final NumberPicker wholePicker;
    public final NumberPicker decimalPicker;
    public final CacheEntry entry;

    public WeightEditOkListener(WeightAdapter adapter, String unit,
                         NumberPicker wholePicker, NumberPicker decimalPicker,
                         CacheEntry entry) {
        this.adapter = adapter;
        this.unit = unit;
        this.wholePicker = wholePicker;
        this.decimalPicker = decimalPicker;
        this.entry = entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WeightAdapter adapter = this.adapter;
        CallbackHandler viewModel = adapter.viewModel;

        String kgStr = "";
        String lbStr = "";

        if (unit.contains("kg")) {
            int integerPart = wholePicker.getValue();
            int fractionalPart = decimalPicker.getValue();
            // The picker values are joined as text, so 72 and 4 give "72.4"; the tenths picker
            // stops at 9, so there is one decimal digit.
            kgStr = integerPart + "." + fractionalPart;
            lbStr = String.valueOf(Utils.getWeightPound(Double.parseDouble(kgStr)));
        }

        if (unit.contains("lb")) {
            int integerPart = wholePicker.getValue();
            int fractionalPart = decimalPicker.getValue();
            lbStr = integerPart + "." + fractionalPart;
            // Converts pounds to kilograms with the factor 0.4535924 and rounds half-up to one
            // decimal: 154.3 lb gives 69.989… and is stored as "70.0".
            kgStr = String.valueOf(BigDecimal.valueOf(Double.parseDouble(lbStr) * 0.4535924)
                    .setScale(1, BigDecimal.ROUND_HALF_UP)
                    .doubleValue());
        }

        long millis = adapter.calendar.getTimeInMillis();
        // Same zero-based week formula as the adapter uses for rows.
        long week = (millis - adapter.startMillis) / 86400000L / 7L;

        Log.v("WEIGHT_TAG", "okay");

        int entryId = entry.position;
        PregnancyDao database = ((WeightFragment) viewModel.target).database;
        // The selection combines the prefix "_id = " with the entry's position value.
        String selection = SelectionBuilder.buildSelection(entryId, QueryBuilder.begin(database, "_id = "));

        ContentValues values = new ContentValues();
        values.put("week", (int) week);
        values.put("date", millis);
        values.put("valuekg", kgStr);
        values.put("valuelb", lbStr);

        // The write database is opened before the update, and store is then used as an
        // SQLiteDatabase.
        database.openWriteDatabase();
        ((SQLiteDatabase) database.store)
                .update("weight", values, selection, null);

        // The adapter list is reloaded from the database, so the row reflects the new date order
        // and values before the fragment refreshes.
        adapter.entries = ((WeightFragment) viewModel.target).database.getWeightHistory(false);
        adapter.notifyDataSetChanged();
        WeightFragment fragment = (WeightFragment) viewModel.target;
        fragment.viewModel.repository
                .setValue(null);
        fragment.refreshViews();
    }
}
