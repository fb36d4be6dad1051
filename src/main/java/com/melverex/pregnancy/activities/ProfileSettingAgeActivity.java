/*
 * Edits pregnancy dating. The first day of the last period is read from "firstDOP" and the cycle
 * length from "user_cycle" (28 if absent). From these it derives ovulation as first day + (cycle −
 * 14) days and the due date as ovulation + 266 days. Each update method writes one text and
 * rebinds a card's click listener to a picker or dialog listener that receives this activity.
 * recalculateDates reruns the derivation from firstDayCalendar and cycleLength and refreshes the
 * dependent views. The continue button gets a SaveAgeClickListener, and one editor is kept for
 * writes.
 */
package com.melverex.pregnancy.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.listeners3.SaveAgeClickListener;
import app.listeners3.LmpPickerClickListener;
import app.listeners3.CycleLengthDialogClickListener;
import app.listeners3.DueDatePickerClickListener;
import app.listeners3.PregnancyRangePickerClickListener;
import app.listeners3.AgePickerClickListener;
import app.listeners3.InfoDialogClickListener;

public class ProfileSettingAgeActivity extends BaseSplitActivity {

    public static final int DEFAULT_FLAG = 0;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public TextView lastPeriodText;
    public TextView ovulationText;
    public TextView dueDateText;
    public TextView cycleLengthText;
    public TextView firstDayText;
    public TextView ovulationDateText;
    public Button continueButton;

    public MaterialCardView lastPeriodCard;
    public MaterialCardView lastPeriodDateCard;
    public MaterialCardView ovulationCard;
    public MaterialCardView dueDateCard;
    public MaterialCardView firstDayCard;
    public MaterialCardView cycleCard;

    /**
     * firstDayCalendar is the input. ovulationCalendar and dueCalendar are always derived from it,
     * and the two millis fields mirror the first two calendars.
     */
    public Calendar firstDayCalendar;
    public Calendar ovulationCalendar;
    public Calendar dueCalendar;
    public long firstDayMillis = 0L;
    public long ovulationMillis = 0L;

    /**
     * 28 stays in effect unless "user_cycle" is stored.
     */
    public int cycleLength = 28;

    public final void updateOvulationViews() {
        this.ovulationText.setText(DateHelpers.formatLongDate(ovulationCalendar.getTimeInMillis()));
        this.ovulationCard.setOnClickListener(new DueDatePickerClickListener(this));
    }

    public final void updateFirstDayViews() {
        DateHelpers.pregnancyDay(firstDayMillis);
        String firstDayString;
        // firstDayText shows the gestational age counted from the first day, and ovulationDateText
        // the age counted from ovulation.
        firstDayString = DateHelpers.gestationalAgeToNow(this, firstDayMillis);
        String ovulationString = DateHelpers.gestationalAgeToNow(this, ovulationMillis);
        this.firstDayText.setText(firstDayString);
        this.ovulationDateText.setText(ovulationString);
        this.firstDayCard.setOnClickListener(new AgePickerClickListener(this));
        this.cycleCard.setOnClickListener(new InfoDialogClickListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    this.setContentView(R.layout.activity_profile_setting_age);
	    Toolbar toolbar = this.findViewById(R.id.toolbar);
	    this.setSupportActionBar(toolbar);
        try {
            String toolbarLabel = this.getResources().getString(R.string.settings);
            this.setTitle(toolbarLabel);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        this.editor = preferences.edit();
        this.lastPeriodText = this.findViewById(R.id.item_text_last_period);
        this.ovulationText = this.findViewById(R.id.item_text_ovulation);
        this.dueDateText = this.findViewById(R.id.item_text_due_date);
        this.cycleLengthText = this.findViewById(R.id.item_text_cycle_length);
        this.firstDayText = this.findViewById(R.id.item_text_last_period_date);
        this.ovulationDateText = this.findViewById(R.id.item_text_ovulation_date);
        this.continueButton = this.findViewById(R.id.button_continue);
        this.lastPeriodCard = this.findViewById(R.id.last_period_card);
        this.lastPeriodDateCard = this.findViewById(R.id.last_period_date_card);
        this.ovulationCard = this.findViewById(R.id.last_ovulation_year_card);
        this.dueDateCard = this.findViewById(R.id.due_date_card);
        this.firstDayCard = this.findViewById(R.id.card_first_day);
        this.cycleCard = this.findViewById(R.id.cycle_length_card);
        this.firstDayCalendar = Calendar.getInstance();
        this.ovulationCalendar = Calendar.getInstance();
        this.dueCalendar = Calendar.getInstance();
        // A missing "firstDOP" yields 0, the start of the epoch.
        this.firstDayMillis = this.preferences.getLong("firstDOP", 0L);
        this.firstDayCalendar.setTimeInMillis(this.firstDayMillis);
        // contains() keeps the default of 28 when the key is absent. Any stored value, even 0,
        // replaces it.
        if (this.preferences.contains("user_cycle")) {
            this.cycleLength = this.preferences.getInt("user_cycle", 0);
        }
        this.ovulationCalendar.setTimeInMillis(this.firstDayCalendar.getTimeInMillis());
        // Field 5 is DAY_OF_MONTH. With a 28-day cycle ovulation is 14 days after the first day,
        // and with 32 days it is 18 days after. A short cycle gives a negative offset, which add()
        // handles.
        int timeToSubtract = (-14) + this.cycleLength;
        this.ovulationCalendar.add(5,
                timeToSubtract);
        this.ovulationMillis = this.ovulationCalendar.getTimeInMillis();
        this.dueCalendar.setTimeInMillis(this.ovulationCalendar.getTimeInMillis());
        // 266 days after ovulation. With a 28-day cycle that is 14 + 266 = 280 days after the
        // first day.
        this.dueCalendar.add(5, 266);
        // The views are filled only after all three calendars are computed, because each one reads
        // them.
        this.updateLastPeriodView();
        this.updateCycleLengthView();
        this.updateOvulationViews();
        this.updateDueDateView();
        this.updateFirstDayViews();
        this.continueButton.setOnClickListener(new SaveAgeClickListener(this));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    public final void recalculateDates() {
        // Fields 10 to 14 are cleared so the first day sits at local midnight. The ovulation and
        // due dates derived from it are then midnight-aligned too.
        this.firstDayCalendar.set(10, 0);
        this.firstDayCalendar.set(11, 0);
        this.firstDayCalendar.set(12, 0);
        this.firstDayCalendar.set(13, 0);
        this.firstDayCalendar.set(14, 0);
        this.firstDayMillis = this.firstDayCalendar.getTimeInMillis();
        this.ovulationCalendar.setTimeInMillis(this.firstDayMillis);
        int timeToSubtract = (-14) + this.cycleLength;
        this.ovulationCalendar.add(5,
                timeToSubtract);
        this.ovulationMillis = this.ovulationCalendar.getTimeInMillis();
        this.updateOvulationViews();
        this.dueCalendar.setTimeInMillis(this.ovulationCalendar.getTimeInMillis());
        this.dueCalendar.add(5, 266);
        this.updateDueDateView();
        this.updateFirstDayViews();
    }

    public final void updateCycleLengthView() {
        // getQuantityString picks the plural form for cycleLength and also passes it as the format
        // argument.
        String cycleString = this.getResources()
                .getQuantityString(
                        R.plurals.plural_days,
                        this.cycleLength,
                        this.cycleLength);
        this.cycleLengthText.setText(cycleString);
        this.lastPeriodCard.setOnClickListener(new CycleLengthDialogClickListener(this));
    }

    public final void updateDueDateView() {
        // The pattern gives day, full month name, year and weekday in the device locale, and a new
        // formatter is built on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd MMMM yyyy, EEEE", Locale.getDefault());
        long dueDateMillis = this.dueCalendar.getTimeInMillis();
        String dueDateString = dateFormat.format(dueDateMillis);
        this.dueDateText.setText(dueDateString);
        this.dueDateCard.setOnClickListener(new PregnancyRangePickerClickListener(this));
    }

    public final void updateLastPeriodView() {
        this.lastPeriodText.setText(DateHelpers.formatLongDate(this.firstDayCalendar.getTimeInMillis()));
        this.lastPeriodDateCard.setOnClickListener(new LmpPickerClickListener(this));
    }
}
