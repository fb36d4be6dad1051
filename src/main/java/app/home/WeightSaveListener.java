/*
 * Saves one weight reading from the weight dialog. The two pickers give the value in the chosen
 * unit, the other unit is derived, and the week is worked out from the start date. A row then goes
 * into the weight table before the calendar refreshes.
 */
package app.home;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.NumberPicker;

import app.pregnancy.db.PregnancyDao;
import com.melverex.pregnancy.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class WeightSaveListener implements DialogInterface.OnClickListener {
    public final String unit;
    public final long date;
    public final long startDate;
    public final NumberPicker picker;
    public final NumberPicker decimalPicker;
    public final CalendarFragment fragment;

    public WeightSaveListener(CalendarFragment calendarFragment, String str, NumberPicker numberPicker, NumberPicker numberPicker2, long j, long j2) {
        this.fragment = calendarFragment;
        this.unit = str;
        this.picker = numberPicker;
        this.decimalPicker = numberPicker2;
        this.date = j;
        this.startDate = j2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both stay empty when unit is neither kg nor lb, and are inserted that way.
        String valueKg = "";
        String valueLb = "";
        if (this.unit.contains("kg")) {
            // The two pickers form a decimal string, e.g. 62 and 4 give "62.4". The lb value comes
            // from Utils.getWeightPound.
            String numberWithSep = this.picker.getValue() + "." + this.decimalPicker.getValue();
            valueKg = numberWithSep;
            valueLb = String.valueOf(Utils.getWeightPound(Double.parseDouble(numberWithSep)));
        }
        // lb to kg at 0.4535924, rounded half-up to one decimal, e.g. 150.5 lb gives 68.2656 and
        // is stored as "68.3".
        if (this.unit.contains("lb")) {
            String valueLb2 = this.picker.getValue() + "." + this.decimalPicker.getValue();
            valueLb = valueLb2;
            valueKg = String.valueOf(BigDecimal.valueOf(Double.parseDouble(valueLb2) * 0.4535924d).setScale(1, RoundingMode.HALF_UP).doubleValue());
        }
        // Whole weeks since the start date at 86400000 ms a day, truncated, e.g. 100 days gives
        // week 14.
        int week = (int) ((this.date - this.startDate) / 86400000 / 7);
        PregnancyDao db = fragment.pregnancyDao;
        ContentValues values = new ContentValues();
        values.put("week", Integer.valueOf(week));
        values.put("date", Long.valueOf(this.date));
        values.put("valuekg", valueKg);
        values.put("valuelb", valueLb);
        db.openWriteDatabase();
        ((SQLiteDatabase) db.store).insert("weight", null, values);
        // Runs after the insert, so the refresh sees the new reading.
        CalendarFragment.refreshCalendar(this.fragment);
    }
}
