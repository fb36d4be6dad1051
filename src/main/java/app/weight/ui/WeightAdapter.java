/*
 * Binds a list of CacheEntry weight readings to rows of the item_weight layout and turns swipes
 * into dialogs. A right swipe opens an edit dialog with whole and tenths NumberPickers and a
 * clickable date. A left swipe asks to confirm deletion. The unit string decides whether kilograms
 * from entry.key or pounds from entry.value are shown and edited, and displayMode decides the week
 * number. The calendar field is shared: binding overwrites it for each row, the edit dialog seeds
 * it with the entry's date, and WeightEditOkListener reads it back as the date to save when OK is
 * pressed.
 */
package app.weight.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.crashlytics.CallbackHandler;
import app.ui.screens.DialogConfirmListener;
import cache.CacheEntry;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.applovin.impl.adview.RowInflater;
import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import selection.SelectionBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class WeightAdapter extends RecyclerView.Adapter implements SwipeableAdapter {
    /**
     * Raw list of CacheEntry items that is replaced wholesale after an edit; list order is display
     * order, and each row compares itself with the item after it.
     */
    public ArrayList entries;
    public Context context;
    /**
     * Reference instant for week numbers and the earliest day the date picker allows.
     */
    public long startMillis;
    /**
     * Matched with contains("kg") and contains("lb"); if it holds neither, the pickers get the
     * range 0 to 0 and no weight text is set on rows.
     */
    public String unit;
    /**
     * Containing "full" gives a zero-based week and "current" a one-based week, with "current"
     * winning because it is checked last; anything else shows week 0.
     */
    public String displayMode;
    public CallbackHandler viewModel;
    /**
     * Shared mutable calendar; see the overview for who writes and reads it.
     */
    public Calendar calendar;

    /**
     * Builds and shows the edit dialog for the swiped row, prefilled with the entry's weight in
     * the current unit and its date.
     */
    @Override
    public final void onItemSwipedRight(final int position) {
        final CacheEntry entry = (CacheEntry) entries.get(position);
        Context ctx;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx = context, 0);

        LayoutInflater inflater = LayoutInflater.from(ctx);
        final View view = inflater.inflate(R.layout.dialog_weight_edit, null);
        final NumberPicker picker1 = (NumberPicker) view.findViewById(R.id.picker_weight_whole);
        final NumberPicker picker2 = (NumberPicker) view.findViewById(R.id.picker_weight_tenths);
        final TextView textView1 = (TextView) view.findViewById(R.id.weight_unit);
        final TextView textView2 = (TextView) view.findViewById(R.id.weight_date);

        String typeSuffix = "";
        String unitDisplayName = "";
        int maxValue = 0, minValue = 0, maxLength = 0;
        double startValue = 0;

        if (unit.contains("kg")) {
            typeSuffix = "kg";
            unitDisplayName = ctx.getResources().getString(R.string.kg);
            // Kilogram mode starts from entry.key and allows 30 to 300 whole kilograms.
            startValue = Double.parseDouble(entry.key);
            maxValue = 300;
            minValue = 30;
            maxLength = 9;
        }

        // Pound mode starts from entry.value and allows 66 to 660 whole pounds; if unit contains
        // both strings, this block runs second and wins.
        if (unit.contains("lb")) {
            typeSuffix = "lb";
            unitDisplayName = ctx.getResources().getString(R.string.lb);
            startValue = Double.parseDouble(entry.value);
            maxValue = 660;
            minValue = 66;
            maxLength = 9;
        }

        picker1.setMaxValue(maxValue);
        picker1.setMinValue(minValue);
        picker2.setMaxValue(maxLength);
        picker2.setMinValue(0);
        textView1.setText(unitDisplayName);

        int integerPart = (int) startValue;
        // Subtracting in double arithmetic can leave a tiny error in the fraction, so the scaled
        // tenths go through roundUpToHundredths before the int cast truncates them; for 72.4 the
        // whole picker gets 72 and the tenths picker the scaled fraction of about 4.
        int decimalPart = (int) com.bumptech.glide.NumberFormatting.roundUpToHundredths((startValue - integerPart) * 10.0);

        picker1.setValue(integerPart);
        picker2.setValue(decimalPart);

        // The latest selectable date is 294 days, which is 42 weeks, after startMillis.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(startMillis);
        maxCalendar.add(Calendar.DATE, 294);
        long maxMillis = maxCalendar.getTimeInMillis();

        builder.setView(view);
        // Seeding the shared calendar means the picker opens on this date, and
        // WeightEditOkListener saves the same date if it is not changed.
        calendar.setTimeInMillis(entry.timestamp);
        textView2.setText(DateHelpers.formatDate(entry.timestamp));
        textView2.setOnClickListener(new DateRangePickerListener(this, maxMillis, textView2));

        String positiveText = ctx.getResources().getString(R.string.ok);
        // The OK listener receives the unit suffix, both pickers and the entry, and writes the
        // picked values when clicked.
        builder.setPositiveButton(positiveText, new WeightEditOkListener(this, typeSuffix,
                picker1, picker2, entry));

        String negativeText = ctx.getResources().getString(R.string.cancel);
        // Mode 0 selects the edit-dialog branch of the cancel listener.
        builder.setNegativeButton(negativeText, new WeightDialogClickListener(this, position, 0));
        // Dismissing without a button also rebinds the swiped row.
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));

        builder.create().show();
    }

    /**
     * Asks for delete confirmation; OK is handed to DialogConfirmListener with code 3 and the
     * swiped entry.
     */
    @Override
    public final void onItemSwipedLeft(final int position) {
        final CacheEntry entry = (CacheEntry) entries.get(position);
        Context ctx;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx = context, 0);

        String deleteMessage = ctx.getResources().getString(R.string.delete_question) + "?";
        builder.setMessage(deleteMessage);

        String positiveText = ctx.getResources().getString(R.string.ok);
        builder.setPositiveButton(positiveText, new DialogConfirmListener(3, this, entry));

        String negativeText = ctx.getResources().getString(R.string.cancel);
        // Mode 1 selects the delete-dialog branch, which rebinds the row.
        builder.setNegativeButton(negativeText, new WeightDialogClickListener(this, position, 1));
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));

        builder.show();
    }

    @Override
    public final boolean canSwipeRight(int position) {
        return true;
    }

    @Override
    public final boolean canSwipeLeft(int position) {
        return true;
    }

    @Override public final int getItemCount() {
        return entries.size();
    }

    /**
     * Fills one row with weight and unit, short date, change against the next entry and week
     * number.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeightViewHolder viewHolder = (WeightViewHolder) holder;
        String mode = displayMode;
        Calendar cal = calendar;

        Context ctx = context;
        CacheEntry entry = (CacheEntry) entries.get(position);
        // Both stored strings are parsed for every row, so a non-numeric key or value throws even
        // when the unit uses only one of them.
        double kgValue = Double.parseDouble(entry.key);
        double lbValue = Double.parseDouble(entry.value);
        long timestamp = entry.timestamp;
        String unitType = unit;

        if (unitType.contains("kg")) {
            String formattedKg = com.bumptech.glide.NumberFormatting.formatDecimal(kgValue);
            StringBuilder weightText = SelectionBuilder.withSeparator(formattedKg, " ");
            String unitKg = ctx.getResources().getString(R.string.kg);
            weightText.append(unitKg);
            viewHolder.valueView.setText(weightText.toString());
        }

        if (unitType.contains("lb")) {
            String formattedLb = com.bumptech.glide.NumberFormatting.formatDecimal(lbValue);
            StringBuilder weightTextLb = SelectionBuilder.withSeparator(formattedLb, " ");
            String unitLb = ctx.getResources().getString(R.string.lb);
            weightTextLb.append(unitLb);
            viewHolder.valueView.setText(weightTextLb.toString());
        }

        // Overwrites the shared calendar with this row's timestamp.
        cal.setTimeInMillis(timestamp);
        TextView dateView = viewHolder.dateView;
        TextView changeView = viewHolder.changeView;
        ImageView iconView = viewHolder.trendIcon;

        long calendarTime = cal.getTimeInMillis();
        // For example, "05 Mar" in an English locale.
        dateView.setText(new SimpleDateFormat("dd MMM", Locale.getDefault()).format(calendarTime));

        double kgChange = Double.parseDouble(entry.key);
        double lbChange = Double.parseDouble(entry.value);
        double weightKgOld, weightLbOld;

        // Only rows that have a following entry show a change; the last row shows "-" and hides
        // the icon.
        if (position < entries.size() - 1) {
            CacheEntry nextEntry = (CacheEntry) entries.get(position + 1);
            weightKgOld = Double.parseDouble(nextEntry.key);
            weightLbOld = Double.parseDouble(nextEntry.value);
            iconView.setVisibility(View.VISIBLE);

            // Example with unit "kg", 70.5 now and 70.0 in the next entry: lbChange and
            // weightLbOld become 70.5 and 70.0, the difference is 0.5, and the row shows "+0.5"
            // with the up icon. With neither unit, all values become 0 and the row shows "0".
            if (!unitType.contains("kg")) {
                kgChange = 0;
                weightKgOld = 0;
            }

            // Without a pound unit the comparison falls back to the kilogram values
            if (!unitType.contains("lb")) {
                lbChange = kgChange;
                weightLbOld = weightKgOld;
            }

            double difference = lbChange - weightLbOld;
            // The pattern "0.##" keeps at most two decimals and drops trailing zeros, so 0.50
            // prints as "0.5".
            DecimalFormat formatter = new DecimalFormat("0.##");
            String formattedDiff = formatter.format(difference);

            if (lbChange > weightLbOld) {
                changeView.setText("+" + formattedDiff);
                iconView.setImageResource(R.drawable.ic_weight_up);
                iconView.setColorFilter(ContextCompat.getColor(ctx, R.color.weight_up));
            } else if (lbChange < weightLbOld) {
                // A negative difference already carries its minus sign from the formatter, so no
                // sign is added here.
                changeView.setText("" + formattedDiff);
                iconView.setImageResource(R.drawable.ic_weight_down);
                iconView.setColorFilter(ContextCompat.getColor(ctx, R.color.weight_down));
            } else if (lbChange == weightLbOld) {
                changeView.setText("0");
                iconView.setImageResource(R.drawable.ic_fab_close);
                iconView.setColorFilter(ContextCompat.getColor(ctx, R.color.weight_same));
            }
        } else {
            changeView.setText("-");
            iconView.setVisibility(View.INVISIBLE);
        }

        // Whole weeks since startMillis, using 86,400,000 ms per day and 7 days per week; 20 days
        // after start gives 2, shown as 2 in "full" mode and 3 in "current" mode.
        long context_ = (cal.getTimeInMillis() - startMillis) / 86400000L / 7L;
        int weekInt = (mode.contains("full") ? (int) context_ : 0);

        if (mode.contains("current")) {
            weekInt = (int) context_ + 1;
        }

        viewHolder.weekView.setText(com.bumptech.glide.NumberFormatting.formatCount(weekInt));
    }

    /**
     * Looks up each row view once and stores it on the holder so binding does not search the
     * layout again.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = RowInflater.inflate(parent, R.layout.item_weight, parent, false);
        WeightViewHolder viewHolder = new WeightViewHolder(itemView);
        viewHolder.weekView = (TextView) itemView.findViewById(R.id.weight_item_week);
        viewHolder.valueView = (TextView) itemView.findViewById(R.id.weight_item_value);
        viewHolder.trendIcon = (ImageView) itemView.findViewById(R.id.icon_trend);
        viewHolder.changeView = (TextView) itemView.findViewById(R.id.weight_item_change);
        viewHolder.dateView = (TextView) itemView.findViewById(R.id.weight_item_date);
        TableLayout layout = (TableLayout) itemView.findViewById(R.id.weight_table);
        return viewHolder;
    }
}
