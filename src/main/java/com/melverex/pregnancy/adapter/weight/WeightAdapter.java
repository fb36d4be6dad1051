/*
 * Binds weight entries to RecyclerView rows, showing each value in the chosen unit, its change
 * against the entry at the next position, its date and its pregnancy week counted from the start
 * instant millis. Swiping a row left opens a delete confirmation, and swiping right opens an edit
 * dialog with whole-unit and tenths pickers and a date picker bounded to millis through 294 days
 * later. Confirming either one writes through DBAdapter, reloads all entries, rebinds every row,
 * fires the shared view model's chart update and calls the callback. Cancelling only rebinds the
 * swiped row.
 */
package com.melverex.pregnancy.adapter.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.melverex.pregnancy.utils.RangeValidator;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.weight.WeightModel;
import com.melverex.pregnancy.model.weight.WeightShareViewModel;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class WeightAdapter extends RecyclerView.Adapter<WeightAdapter.ViewHolder> implements SwipeableAdapter {

    /**
     * Rows in display order; after each edit or delete the whole list is replaced by a fresh
     * database read.
     */
    private List<WeightModel> dataList;
    /**
     * Shared scratch Calendar: each bind overwrites it, and the edit dialog resets it from the
     * entry's date, lets the date picker change its day, then reads it when saving.
     */
    private Calendar calendarDate;
    private Context mContext;
    private DBAdapter mDBAdapter;
    private String unitWeight, unitWeek;
    /**
     * Start instant that weeks are counted from, and the lower bound of the edit dialog's date
     * picker.
     */
    private long millis;
    private Context mContextSamsung;


    /**
     * True only for Samsung devices on API 21 or 22; the constructor then wraps the context in a
     * Holo light dialog theme for mContextSamsung.
     */
    private static boolean isBrokenSamsungDevice() {
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    /**
     * Inclusive at both ends.
     */
    private static boolean isBetweenAndroidVersions(int min, int max) {
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    private WeightShareViewModel shareViewModel;
    private AdapterCallback callback;

    /**
     * unitsWeight is matched by substring for "kg" and "lb", and unitsWeek for "full" and
     * "current". The context is also cast to AppCompatActivity to show the date picker, so the
     * edit dialog needs it to be one.
     */
    public WeightAdapter(Context context, DBAdapter dbAdapter, List<WeightModel> data, String unitsWeight, String unitsWeek, long millis, WeightShareViewModel shareViewModel, AdapterCallback callback) {
        this.mContext = context;
        this.shareViewModel = shareViewModel;
        this.callback = callback;
        this.mContextSamsung = context;
        if (isBrokenSamsungDevice()) {
            mContextSamsung = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }
        mDBAdapter = dbAdapter;
        dataList = data;
        unitWeight = unitsWeight;
        unitWeek = unitsWeek;
        this.millis = millis;
        calendarDate = Calendar.getInstance();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets its layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_weight, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeightModel item = dataList.get(position);
        int id = item.getWeight_id();
        String weightKg = item.getValueKg();
        String weightLb = item.getValueLb();
        long date = item.getDate();

        // If unitWeight holds both "kg" and "lb", the lb text is set last and is the one that
        // stays.
        if (unitWeight.contains("kg")) {
            holder.tvValue.setText(weightKg + " " + mContext.getResources().getString(R.string.units_weight_kg));
        }
        if (unitWeight.contains("lb")) {
            holder.tvValue.setText(weightLb + " " + mContext.getResources().getString(R.string.units_weight_lb));
        }

        double weekValue, previousValue, resultKg, resultLb;

        calendarDate.setTimeInMillis(date);
        holder.tvDate.setText(Utils.getShortDate(calendarDate.getTimeInMillis()));
        // Despite the names, weekValue is this entry's kg value and previousValue its lb value;
        // resultKg and resultLb below hold the next entry's values.
        weekValue = Double.parseDouble(item.getValueKg());
        previousValue = Double.parseDouble(item.getValueLb());
        // Every row except the last compares with the entry at position + 1; the last row shows a
        // dash and hides the arrow.
        if (position < dataList.size() - 1) {
            WeightModel previous = dataList.get(position + 1);
            resultKg = Double.parseDouble(previous.getValueKg());
            resultLb = Double.parseDouble(previous.getValueLb());
            holder.ivStatus.setVisibility(View.VISIBLE);
            // These two blocks pick the unit to compare. In kg-only mode previousValue and
            // resultLb become this entry's and the next entry's kg values; in lb-only mode the lb
            // values stay. Example in kg: 62.5 against 61.8 gives +0.7 with a red up arrow, and
            // 61.8 against 62.5 gives the negative difference with a blue down arrow. If neither
            // unit matches, all four values are 0 and the dash branch runs.
            if (!unitWeight.contains("kg")) {
                resultKg = weekValue = 0;
            }

            if (!unitWeight.contains("lb")) {
                previousValue = weekValue;
                resultLb = resultKg;
            }
            String difference = Utils.getDecimalFormat(previousValue - resultLb);
            if (previousValue > resultLb) {
                holder.tvWeightDiff.setText("+" + difference);
                holder.ivStatus.setImageResource(R.drawable.ic_arrow_up_bold);
                holder.ivStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.red300));
            } else if (previousValue < resultLb) {
                // No sign is added here; whatever sign Utils.getDecimalFormat produces for the
                // negative difference is shown.
                holder.tvWeightDiff.setText(difference + "");
                holder.ivStatus.setImageResource(R.drawable.ic_arrow_down_bold);
                holder.ivStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.blue_light300));
            } else if (previousValue == resultLb) {
                holder.tvWeightDiff.setText("0");
                holder.ivStatus.setImageResource(R.drawable.ic_dash);
                holder.ivStatus.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_blue_dark100));
            }
        } else {
            holder.tvWeightDiff.setText("-");
            holder.ivStatus.setVisibility(View.INVISIBLE);
        }

        int week = 0;
        // The int product 86,400,000 ms per day fits in an int, so the multiplication does not
        // overflow before it is widened to long.
        long daysInMill = 1000 * 60 * 60 * 24;
        long diff = calendarDate.getTimeInMillis() - millis;
        // Integer division truncates toward zero. A date 20 days after millis gives days 20 and
        // weeks 2, shown as 2 for "full" and 3 for "current"; a unitWeek matching neither leaves
        // 0. A date less than seven full days before millis also gives 0 weeks.
        long days = diff / daysInMill;
        long weeks = days / 7;
        if (unitWeek.contains("full")) {
            week = (int) weeks;
        }
        if (unitWeek.contains("current")) {
            week = (int) weeks + 1;
        }
        holder.tvPositionWeek.setText(String.valueOf(week));
    }

    /**
     * Opens the edit dialog for the row at position, prefilled from that entry in the current
     * unit. OK writes the entry back under the same weight id, while Cancel or dismissing only
     * rebinds the row.
     */
    private void editItemDialog(int position) {
        WeightModel data = dataList.get(position);
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(mContext);
        View viewInflated = LayoutInflater.from(mContext).inflate(R.layout.dialog_weight, null);

        final NumberPicker numberPickerLeft = viewInflated.findViewById(R.id.npWeightLeft);
        final NumberPicker numberPickerRight = viewInflated.findViewById(R.id.npWeightRight);
        TextView tvDialogNumberTwo = viewInflated.findViewById(R.id.tvWeightUnitTwo);
        final TextView tvWeightDate = viewInflated.findViewById(R.id.tvDateWeight);
        String units, valueString;
        double value;
        int valueLeftMax, valueRightMax, valueLeftMin;
        valueLeftMax = valueRightMax = valueLeftMin = 0;
        units = valueString = "";
        value = 0;
        // The left picker holds whole units and the right picker tenths: 30–300 kg or 66–660 lb,
        // each with 0–9 tenths. If both units are present, lb wins because its block runs last.
        if (unitWeight.contains("kg")) {
            units = mContext.getResources().getString(R.string.units_weight_kg);
            value = Double.parseDouble(data.getValueKg());
            valueLeftMax = 300;
            valueRightMax = 9;
            valueLeftMin = 30;
            valueString = "kg";
        }
        if (unitWeight.contains("lb")) {
            units = mContext.getResources().getString(R.string.units_weight_lb);
            value = Double.parseDouble(data.getValueLb());
            valueLeftMax = 660;
            valueRightMax = 9;
            valueLeftMin = 66;
            valueString = "lb";
        }
        final String finalUnit = valueString;
        // Settings numbers for NumberPickers (left and right)
        numberPickerLeft.setMaxValue(valueLeftMax);
        numberPickerLeft.setMinValue(valueLeftMin);
        numberPickerRight.setMaxValue(valueRightMax);
        numberPickerRight.setMinValue(0);
        tvDialogNumberTwo.setText(units);

        // Rounding to main number and decimal part
        int valueLeft = (int) value;
        // Example: 62.3 kg gives valueLeft 62, but (62.3 - 62) * 10 is just under 3 in floating
        // point, which a plain cast would turn into 2; the result therefore goes through
        // Utils.getRoundUp instead.
        int valueRight = (int) Utils.getRoundUp((value - valueLeft) * 10);

        numberPickerLeft.setValue(valueLeft);
        numberPickerRight.setValue(valueRight);


        // End of pregnancy: 294 days after the start date, used as the date picker limit
        Calendar mCalendarDateEOPregnancy = Calendar.getInstance();
        mCalendarDateEOPregnancy.setTimeInMillis(millis);
        mCalendarDateEOPregnancy.add(Calendar.DAY_OF_MONTH, 294);
        final long mTimeMillEOPregnancy = mCalendarDateEOPregnancy.getTimeInMillis();

        // Insert the layout into the dialog
        dialogBuilder.setView(viewInflated);


        // Binding rows overwrites the shared calendar, so it is reset to this entry's date here;
        // the picker starts from this value and the OK button saves it.
        calendarDate.setTimeInMillis(data.getDate());
        tvWeightDate.setText(Utils.getDate(data.getDate()));
        tvWeightDate.setOnClickListener(v -> {
            try {
                // Selection is limited to millis through the end date, both by the constraint
                // bounds and by RangeValidator.
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                final CalendarConstraints.Builder calendarConstraints = new CalendarConstraints.Builder();
                calendarConstraints.setStart(millis);
                calendarConstraints.setEnd(mTimeMillEOPregnancy);
                calendarConstraints.setValidator(new RangeValidator(millis, mTimeMillEOPregnancy));
                builder.setSelection(Utils.dateFromUTC(calendarDate.getTimeInMillis()));
                builder.setCalendarConstraints(calendarConstraints.build());
                MaterialDatePicker<Long> picker = builder.build();
                picker.addOnPositiveButtonClickListener(selection -> {
                    // MaterialDatePicker returns UTC midnight of the chosen day, so the day is
                    // read in UTC and copied field by field into the local calendar, which keeps
                    // its time of day. Reading it in a zone west of UTC would give the previous
                    // day.
                    Calendar localCal1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    localCal1.setTimeInMillis(selection);
                    calendarDate.set(Calendar.YEAR, localCal1.get(Calendar.YEAR));
                    calendarDate.set(Calendar.MONTH, localCal1.get(Calendar.MONTH));
                    calendarDate.set(Calendar.DAY_OF_MONTH, localCal1.get(Calendar.DAY_OF_MONTH));
                    tvWeightDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));
                });
                // The cast requires mContext to be an AppCompatActivity; only
                // IllegalArgumentException is caught and logged here.
                picker.show((((AppCompatActivity) mContext).getSupportFragmentManager()), picker.toString());
            } catch (IllegalArgumentException e) {
                Log.e("TAG", e.getMessage());
            }
        });


        dialogBuilder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String weightSaveInKg, weightSaveInLb;
                        weightSaveInKg = weightSaveInLb = "";
                        if (finalUnit.contains("kg")) {
                            // Joins the two pickers as text, for example 62 and 5 become "62.5";
                            // the other unit is derived from it through Utils, so both strings are
                            // written together.
                            weightSaveInKg = numberPickerLeft.getValue() + "." + numberPickerRight.getValue();
                            weightSaveInLb = String.valueOf(Utils.getWeightPound(Double.parseDouble(weightSaveInKg)));
                        }
                        if (finalUnit.contains("lb")) {
                            weightSaveInLb = numberPickerLeft.getValue() + "." + numberPickerRight.getValue();
                            weightSaveInKg = String.valueOf(Utils.getWeightKg(Double.parseDouble(weightSaveInLb)));
                        }
                        // The stored week is the number of full weeks since millis, computed as in
                        // binding but without the +1 used for "current".
                        long timeMills = calendarDate.getTimeInMillis();
                        long daysInMill = 1000 * 60 * 60 * 24;
                        long diff = timeMills - millis;
                        long days = diff / daysInMill;
                        long weeks = days / 7;
                        Log.v("WEIGHT_TAG", "okay");
                        // The same weight id is reused, so the existing entry is overwritten.
                        mDBAdapter.editWeight(new WeightModel(data.getWeight_id(), (int) weeks, timeMills,
                                weightSaveInKg, weightSaveInLb));
                        // Update data in List for Adapter to Display
                        dataList = mDBAdapter.getAllWeightValues(false);
                        // A full reload and notifyDataSetChanged rebind every row, because the
                        // edited entry also changes the difference shown by the row above it.
                        setDataList(dataList);
                        notifyDataSetChanged();
                        // Fires the shared view model's chart update event, then the host
                        // callback; a ClassCastException from the callback is logged, not thrown.
                        shareViewModel.triggerUpdateEventWeightChart();
                        try{
                            callback.onMethodCallback();
                        }catch (ClassCastException e){
                            Log.e("TAG", e.getMessage());
                        }
                    }
                });
        dialogBuilder.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.e("WEIGHT_TAG", "position " + position + "| position_next " + (position + 1));
                        // Rebinds the swiped row so it is drawn again, unchanged.
                        notifyItemChanged(position);
                        dialogInterface.dismiss();
                    }
                });

        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A back press or an outside tap cancels the dialog and takes this path, which
                // also rebinds the row.
                notifyItemChanged(position);
            }
        });

        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Asks for confirmation before deleting the entry at position; the model object is captured
     * now, and that object is what the OK button deletes.
     */
    private void deleteItemDialog(int position) {
        WeightModel data = dataList.get(position);
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(mContext);
        dialogBuilder.setMessage(mContext.getResources().getString(R.string.dialog_btn_delete) + "?");
        dialogBuilder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After the delete the list is re-read and every row rebound, since later
                        // positions shift and the row above loses the entry it was compared
                        // against.
                        mDBAdapter.deleteWeight(data);
                        dataList = mDBAdapter.getAllWeightValues(false);
                        setDataList(dataList);
                        notifyDataSetChanged();
                        shareViewModel.triggerUpdateEventWeightChart();
                        try{
                            callback.onMethodCallback();
                        }catch (ClassCastException e){
                            Log.e("TAG", e.getMessage());
                        }
                    }
                });
        dialogBuilder.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        notifyItemChanged(position);
                        dialogInterface.dismiss();
                    }
                });
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyItemChanged(position);
            }
        });
        dialogBuilder.show();
    }

    /**
     * Every row may be swiped either way; left leads to delete and right to edit.
     */
    @Override
    public boolean canSwipeLeft(int position) {
        return true;
    }

    @Override
    public boolean canSwipeRight(int position) {
        return true;
    }

    @Override
    public void onItemSwipedLeft(int position) {
        deleteItemDialog(position);
    }

    @Override
    public void onItemSwipedRight(int position) {
        editItemDialog(position);
    }


    @Override
    public int getItemCount() {
        int size = dataList.size();
        return size;
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter afterwards, as both
     * dialogs do.
     */
    public void setDataList(List<WeightModel> dataList) {
        this.dataList = dataList;
    }

    /**
     * Looks up the row's views once per inflated layout so that each bind can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TableLayout card;
        private TextView tvPositionWeek, tvValue, tvWeightDiff, tvDate;
        private ImageView ivStatus;

        public ViewHolder(View view) {
            super(view);
            tvPositionWeek = (TextView) view.findViewById(R.id.tvWeightWeek);
            tvValue = (TextView) view.findViewById(R.id.tvWeightValue);
            ivStatus = (ImageView) view.findViewById(R.id.ivWeightStatusChange);
            tvWeightDiff = (TextView) view.findViewById(R.id.tvWeightDiff);
            tvDate = (TextView) view.findViewById(R.id.tvWeightDate);
            card = (TableLayout) view.findViewById(R.id.cardWeightRow);
        }
    }
}
