/*
 * Implements a pregnancy date calculator in which conception date, LMP date, due date and cycle
 * length stay linked. Each date card opens a Material date picker. The picked day is copied into
 * its calendar, and one recalcFrom* method derives the other two dates and refreshes their views
 * and the week counters. The links are LMP = conception + cycleLength − 14 days and due = LMP +
 * 266 days, so with the default 28 days the dates run conception, +14, +280. The cycle-length and
 * weeks dialogs both go through recalcFromConception, which treats the conception day as the fixed
 * point.
 */
package com.melverex.pregnancy.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.melverex.pregnancy.utils.RangeValidator;
import com.melverex.pregnancy.R;

import i5.DateUtils;
import com.melverex.pregnancy.BaseSplitActivity;

import java.util.Calendar;
import java.util.TimeZone;

public class TestAgeActivity extends BaseSplitActivity {

    private TextView conceptionDateText, lmpDateText, dueDateText, cycleLengthText, conceptionWeeksText, lmpWeeksText;
    private MaterialCardView cycleLengthCard, conceptionCard, lmpCard, dueCard, weekCard, infoCard;
    private Button continueButton;
    /**
     * Localized unit words, loaded once in initViews and passed to DateUtils for every counter
     * text.
     */
    private String weeksLabel, weekLabel, daysLabel, dayLabel, monthsLabel, monthLabel, trimesterLabel, noDataLabel;
    /**
     * Timestamps mirrored from conceptionCalendar and lmpCalendar. The week counters and the weeks
     * dialog read these, not the calendars.
     */
    private long conceptionMillis = 0, lmpMillis = 0;
    /**
     * The three linked dates. No millis field is kept for the due date, so dueCalendar is its only
     * record.
     */
    private Calendar conceptionCalendar, lmpCalendar, dueCalendar;
    /**
     * Starts at 28 days; the cycle dialog limits later values to 20–44.
     */
    private int cycleLength = 28;

    @Override
    public boolean onSupportNavigateUp() {

        // Sends the up arrow through the back dispatcher so it behaves exactly like a back press.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_age);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A failure to set the title is only logged, so the screen still opens.
        try {
            setTitle(getResources().getString(R.string.title_week_helper));
        } catch (Exception e) {
            Log.e("TAG",e.getMessage());
        }

        initViews();
    }

    private void initViews() {
        conceptionDateText = findViewById(R.id.conception_date_text);
        lmpDateText = findViewById(R.id.lmp_date_edit_text);
        dueDateText = findViewById(R.id.due_date_edit_text);
        cycleLengthText = findViewById(R.id.cycle_length_text);
        conceptionWeeksText = findViewById(R.id.conception_weeks_text);
        lmpWeeksText = findViewById(R.id.lmp_weeks_text);
        continueButton = findViewById(R.id.buttonContinue);
        cycleLengthCard = findViewById(R.id.cycle_length_card);

        conceptionCard = findViewById(R.id.conception_card);
        lmpCard = findViewById(R.id.lmp_card);
        dueCard = findViewById(R.id.due_card);
        weekCard = findViewById(R.id.week_card);
        infoCard = findViewById(R.id.cardViewInfo);

        // Инициализация календарей
        conceptionCalendar = Calendar.getInstance();
        lmpCalendar = Calendar.getInstance();
        dueCalendar = Calendar.getInstance();
        // Conception date = today - 42 days (6 weeks)

        Calendar todayCalendar = Calendar.getInstance();
        // Setting both HOUR and HOUR_OF_DAY to 0 and zeroing the smaller fields gives local
        // midnight. The same reset is repeated in the recalc methods and the pickers.
        todayCalendar.add(Calendar.DAY_OF_MONTH, -42);
        todayCalendar.set(Calendar.HOUR, 0);
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        conceptionMillis = todayCalendar.getTimeInMillis();

        conceptionCalendar.setTimeInMillis(conceptionMillis);

        // LMP = Conception - 14 + cycleLength (по умолчанию 28)
        lmpCalendar.setTimeInMillis(conceptionCalendar.getTimeInMillis());
        // With the default 28 days, LMP lands 14 days after conception, which here is 28 days
        // before today.
        lmpCalendar.add(Calendar.DAY_OF_MONTH, cycleLength - 14);
        lmpMillis = lmpCalendar.getTimeInMillis();

        // due = lmp + 266 дней
        dueCalendar.setTimeInMillis(lmpCalendar.getTimeInMillis());
        // Due = LMP + 266, which here is 238 days after today.
        dueCalendar.add(Calendar.DAY_OF_MONTH, 266);

        // Локали
        weeksLabel = getResources().getString(R.string.weeks_short);
        weekLabel = getResources().getString(R.string.week_short);
        daysLabel = getResources().getString(R.string.days_short);
        dayLabel = getResources().getString(R.string.day_short);
        monthsLabel = getResources().getString(R.string.months);
        monthLabel = getResources().getString(R.string.month);
        trimesterLabel = getResources().getString(R.string.trimester);
        noDataLabel = getResources().getString(R.string.no_data);

        // Обновляем все вью по очереди
        updateConceptionView();
        updateCycleLabel();
        updateLmpView();
        updateDueDateView();
        updateWeekCounters();
    }

    private void updateConceptionView() {
        conceptionDateText.setText(DateUtils.formatLongDate(conceptionCalendar.getTimeInMillis()));
        conceptionCard.setOnClickListener(v -> showConceptionPicker());
    }

    private void updateLmpView() {
        lmpDateText.setText(DateUtils.formatLongDate(lmpCalendar.getTimeInMillis()));
        lmpCard.setOnClickListener(v -> showLmpPicker());
    }

    private void updateDueDateView() {
        // Only the due date is shown with its weekday.
        dueDateText.setText(DateUtils.formatDateWithWeekday(dueCalendar.getTimeInMillis()));
        dueCard.setOnClickListener(v -> showDueDatePicker());
    }

    private void updateCycleLabel() {
        cycleLengthText.setText(DateUtils.countWithWord(cycleLength, monthsLabel, monthLabel, trimesterLabel));
        cycleLengthCard.setOnClickListener(v -> showCycleLengthDialog());
    }

    private void updateWeekCounters() {
        DateUtils.pregnancyDay(conceptionMillis);
        // Elapsed time from each start date up to now, formatted with the localized labels. The
        // two lines differ by cycleLength − 14 days.
        conceptionWeeksText.setText(
                "" + DateUtils.ageSummary(conceptionMillis,System.currentTimeMillis(),weeksLabel, weekLabel, daysLabel, dayLabel, monthsLabel, monthLabel, trimesterLabel, noDataLabel)
        );

        lmpWeeksText.setText(
                "" + DateUtils.ageSummary(lmpMillis,System.currentTimeMillis(),weeksLabel, weekLabel, daysLabel, dayLabel, monthsLabel, monthLabel, trimesterLabel, noDataLabel)
        );

        // The weeks and info card listeners are attached here, so they are set again on every
        // refresh.
        weekCard.setOnClickListener(v -> showWeekPickerDialog());

        infoCard.setOnClickListener(v -> showInfoDialog());

    }

    // All calculations in one place!!!

    /*If the user chooses a date on the due date picker, we derive Conception and LMP from it*/
    private void onDueDatePicked(Long selection) {
        // The picker returns UTC midnight of the chosen day. Reading year, month and day in UTC
        // and copying them into the local calendar keeps that calendar day in any device time
        // zone.
        Calendar dueSelected = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        dueSelected.setTimeInMillis(selection);

        // update due calendar (только для DatePicker)
        dueCalendar.set(Calendar.YEAR, dueSelected.get(Calendar.YEAR));
        dueCalendar.set(Calendar.MONTH, dueSelected.get(Calendar.MONTH));
        dueCalendar.set(Calendar.DAY_OF_MONTH, dueSelected.get(Calendar.DAY_OF_MONTH));

        // The due view is refreshed here because recalcFromDueDate updates only the two dates it
        // derives.
        updateDueDateView();

        recalcFromDueDate();

    }

    /*If the user picks a conception date, recalculate LMP and due date accordingly*/
    private void onConceptionDatePicked(Long selection) {
        // Same UTC-to-local day copy as in onDueDatePicked.
        Calendar conceptionSelected = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        conceptionSelected.setTimeInMillis(selection);

        conceptionCalendar.set(Calendar.YEAR, conceptionSelected.get(Calendar.YEAR));
        conceptionCalendar.set(Calendar.MONTH, conceptionSelected.get(Calendar.MONTH));
        conceptionCalendar.set(Calendar.DAY_OF_MONTH, conceptionSelected.get(Calendar.DAY_OF_MONTH));

        updateConceptionView();

        recalcFromConception();
    }

    private void onLmpDatePicked(Long selection) {
        // Same UTC-to-local day copy as in onDueDatePicked.
        Calendar lmpSelected = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        lmpSelected.setTimeInMillis(selection);

        lmpCalendar.set(Calendar.YEAR, lmpSelected.get(Calendar.YEAR));
        lmpCalendar.set(Calendar.MONTH, lmpSelected.get(Calendar.MONTH));
        lmpCalendar.set(Calendar.DAY_OF_MONTH, lmpSelected.get(Calendar.DAY_OF_MONTH));

        updateLmpView();

        recalcFromLmp();

    }

    private void recalcFromLmp() {
        // Zeroing the time first makes lmpMillis and the dates derived from it all fall at local
        // midnight.
        lmpCalendar.set(Calendar.HOUR, 0);
        lmpCalendar.set(Calendar.HOUR_OF_DAY, 0);
        lmpCalendar.set(Calendar.MINUTE, 0);
        lmpCalendar.set(Calendar.SECOND, 0);
        lmpCalendar.set(Calendar.MILLISECOND, 0);
        lmpMillis = lmpCalendar.getTimeInMillis();

        conceptionCalendar.setTimeInMillis(lmpCalendar.getTimeInMillis());
        // Conception = LMP + 14 − cycleLength days. With a 30-day cycle, an LMP on the 20th gives
        // conception on the 4th.
        conceptionCalendar.add(Calendar.DAY_OF_MONTH, 14 - cycleLength);
        conceptionMillis = conceptionCalendar.getTimeInMillis();
        updateConceptionView();

        dueCalendar.setTimeInMillis(lmpCalendar.getTimeInMillis());
        // Due = LMP + 266 days, whatever the cycle length.
        dueCalendar.add(Calendar.DAY_OF_MONTH, 266);
        updateDueDateView();

        updateWeekCounters();
    }

    private void recalcFromConception() {
        conceptionCalendar.set(Calendar.HOUR, 0);
        conceptionCalendar.set(Calendar.HOUR_OF_DAY, 0);
        conceptionCalendar.set(Calendar.MINUTE, 0);
        conceptionCalendar.set(Calendar.SECOND, 0);
        conceptionCalendar.set(Calendar.MILLISECOND, 0);
        // Callers that move conceptionCalendar directly, such as the weeks dialog, rely on this
        // line to bring conceptionMillis up to date.
        conceptionMillis = conceptionCalendar.getTimeInMillis();

        lmpCalendar.setTimeInMillis(conceptionMillis);
        // Inverse of recalcFromLmp: conception on the 4th with a 30-day cycle gives an LMP on the
        // 20th.
        lmpCalendar.add(Calendar.DAY_OF_MONTH, cycleLength - 14);
        lmpMillis = lmpCalendar.getTimeInMillis();
        updateLmpView();

        dueCalendar.setTimeInMillis(lmpCalendar.getTimeInMillis());
        dueCalendar.add(Calendar.DAY_OF_MONTH, 266);


        updateDueDateView();

        updateWeekCounters();
    }

    private void recalcFromDueDate() {
        dueCalendar.set(Calendar.HOUR, 0);
        dueCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dueCalendar.set(Calendar.MINUTE, 0);
        dueCalendar.set(Calendar.SECOND, 0);
        dueCalendar.set(Calendar.MILLISECOND, 0);


        lmpCalendar.setTimeInMillis(dueCalendar.getTimeInMillis());
        // LMP = due − 266 days. Conception then follows through the cycle-length offset, the
        // reverse of recalcFromLmp.
        lmpCalendar.add(Calendar.DATE, -266);
        lmpMillis = lmpCalendar.getTimeInMillis();
        updateLmpView();

        conceptionCalendar.setTimeInMillis(lmpCalendar.getTimeInMillis());
        conceptionCalendar.add(Calendar.DAY_OF_MONTH, 14 - cycleLength);
        conceptionMillis = conceptionCalendar.getTimeInMillis();
        updateConceptionView();

        updateWeekCounters();
    }

    private void showCycleLengthDialog() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_cycle_length_picker, null);
        NumberPicker picker = dialogView.findViewById(R.id.numberPickerCycle);
        // Cycle choices run from 20 to 44 days, starting at the current length.
        picker.setMinValue(20);
        picker.setMaxValue(44);
        picker.setValue(cycleLength);

        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.save_changes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cycleLength = picker.getValue();
                updateCycleLabel();
                // Conception stays fixed while LMP and due date move by the change; going from 28
                // to 30 days pushes both 2 days later.
                recalcFromConception();
            }
        });
        // Cancel keeps the old length; the builder's button dismisses the dialog by itself.
        dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.create().show();
    }

    private void showDueDatePicker() {
        // Definitions of the start and end date bounds
        Calendar calStart = Calendar.getInstance();
        // Due dates may be picked from 14 days ago at midnight up to 280 days ahead. The end bound
        // keeps the current time of day.
        calStart.add(Calendar.DAY_OF_MONTH, -14);
        calStart.set(Calendar.HOUR, 0);
        calStart.set(Calendar.HOUR_OF_DAY, 0);
        calStart.set(Calendar.MINUTE, 0);
        calStart.set(Calendar.SECOND, 0);
        calStart.set(Calendar.MILLISECOND, 0);

        Calendar calEnd = Calendar.getInstance();
        calEnd.add(Calendar.DAY_OF_MONTH, 280);

        final long minDate = calStart.getTimeInMillis();
        final long maxDate = calEnd.getTimeInMillis();

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();

        CalendarConstraints.Builder constraintsBuilder =
                new CalendarConstraints.Builder();

        // setStart and setEnd limit the months the picker shows. The RangeValidator built from the
        // same bounds decides which days can be chosen.
        constraintsBuilder.setStart(minDate);
        constraintsBuilder.setEnd(maxDate);

        final CalendarConstraints.DateValidator dateValidator =
                new RangeValidator(minDate, maxDate);
        constraintsBuilder.setValidator(dateValidator);

        builder.setSelection(DateUtils.pickerSelection(dueCalendar.getTimeInMillis()));
        builder.setCalendarConstraints(constraintsBuilder.build());
        MaterialDatePicker<Long> materialDatePicker = builder.build();

        materialDatePicker.addOnPositiveButtonClickListener(
                dateSelection -> {
                    onDueDatePicked(dateSelection);
                }
        );

        materialDatePicker.show(getSupportFragmentManager(),
                materialDatePicker.toString());
    }

    private void showConceptionPicker() {
        Calendar calStart = Calendar.getInstance();
        calStart.add(Calendar.DAY_OF_MONTH, -294); // -42 weeks = 294 days
        calStart.set(Calendar.HOUR, 0);
        calStart.set(Calendar.HOUR_OF_DAY, 0);
        calStart.set(Calendar.MINUTE, 0);
        calStart.set(Calendar.SECOND, 0);
        calStart.set(Calendar.MILLISECOND, 0);

        // The upper bound is the current moment, so future conception dates cannot be picked.
        Calendar now = Calendar.getInstance();

        final long minDate = calStart.getTimeInMillis();
        final long maxDate = now.getTimeInMillis();

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();

        CalendarConstraints.Builder constraintsBuilder =
                new CalendarConstraints.Builder();

        constraintsBuilder.setStart(minDate);
        constraintsBuilder.setEnd(maxDate);

        final CalendarConstraints.DateValidator dateValidator =
                new RangeValidator(minDate, maxDate);
        constraintsBuilder.setValidator(dateValidator);

        builder.setSelection(DateUtils.pickerSelection(conceptionCalendar.getTimeInMillis()));
        builder.setCalendarConstraints(constraintsBuilder.build());
        MaterialDatePicker<Long> materialDatePicker = builder.build();

        materialDatePicker.addOnPositiveButtonClickListener(
                dateSelection -> {
                    onConceptionDatePicked(dateSelection);
                }
        );

        materialDatePicker.show(getSupportFragmentManager(),
                materialDatePicker.toString());
    }

    private void showLmpPicker() {
        Calendar calStart = Calendar.getInstance();
        // LMP picks run from 280 days back, at midnight, up to now.
        calStart.add(Calendar.DAY_OF_MONTH, -280);
        calStart.set(Calendar.HOUR, 0);
        calStart.set(Calendar.HOUR_OF_DAY, 0);
        calStart.set(Calendar.MINUTE, 0);
        calStart.set(Calendar.SECOND, 0);
        calStart.set(Calendar.MILLISECOND, 0);

        Calendar now = Calendar.getInstance();

        final long minDate = calStart.getTimeInMillis();
        final long maxDate = now.getTimeInMillis();

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();

        CalendarConstraints.Builder constraintsBuilder =
                new CalendarConstraints.Builder();

        constraintsBuilder.setStart(minDate);
        constraintsBuilder.setEnd(maxDate);

        final CalendarConstraints.DateValidator dateValidator =
                new RangeValidator(minDate, maxDate);
        constraintsBuilder.setValidator(dateValidator);

        builder.setSelection(DateUtils.pickerSelection(lmpCalendar.getTimeInMillis()));
        builder.setCalendarConstraints(constraintsBuilder.build());
        MaterialDatePicker<Long> materialDatePicker = builder.build();

        materialDatePicker.addOnPositiveButtonClickListener(
                dateSelection -> {
                    onLmpDatePicked(dateSelection);
                }
        );

        materialDatePicker.show(getSupportFragmentManager(),
                materialDatePicker.toString());

    }

    private void showInfoDialog() {
        MaterialAlertDialogBuilder mDial = new MaterialAlertDialogBuilder(this);
        mDial.setMessage(getResources().getString(R.string.info_text_test_age));
        // The positive button reuses the save_changes label and only dismisses the message.
        mDial.setPositiveButton(getResources().getString(R.string.save_changes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        mDial.create().show();
    }

    private void showWeekPickerDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_week_picker, null);

        NumberPicker pickerWeeks = dialogView.findViewById(R.id.numberPickerWeeks);
        NumberPicker pickerDays = dialogView.findViewById(R.id.numberPickerCycleDays);

        // The current age since conception, split into whole weeks and leftover days, preselects
        // the two pickers.
        int totalDays = (int) DateUtils.dayInWeek(conceptionMillis);
        int totalWeeks = (int) DateUtils.pregnancyWeek(conceptionMillis);

        int selectedWeeks = totalWeeks;
        int selectedDays = totalDays;

        // Weeks below 0 or above 41 are shown as 41, so setValue stays within the picker's 0 to 41
        // range.
        if (selectedWeeks < 0 || selectedWeeks >= 42) selectedWeeks = 41;

        pickerWeeks.setMinValue(0);
        pickerWeeks.setMaxValue(41);
        pickerDays.setMinValue(0);
        pickerDays.setMaxValue(6);

        pickerWeeks.setValue(selectedWeeks);
        pickerDays.setValue(selectedDays);

        builder.setView(dialogView);

        builder.setPositiveButton(getResources().getString(R.string.save_changes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int weeks = pickerWeeks.getValue();
                int days = pickerDays.getValue();

                // Total days back from now: 6 weeks and 3 days gives 45.
                int daysDelta = weeks * 7 + days;

                // Starts from the current moment. recalcFromConception then zeroes the time and
                // moves the LMP and due date.
                conceptionCalendar.setTimeInMillis(System.currentTimeMillis());
                conceptionCalendar.add(Calendar.DAY_OF_MONTH, -daysDelta);

                recalcFromConception();
                // Needed because recalcFromConception refreshes the LMP and due views but not the
                // conception view.
                updateConceptionView();

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.create().show();
    }
}
