/*
 * Shows three wheel pickers for day, month and year and sets them to today's date. onViewCreated
 * finds the pickers, fills the months with the default locale's names and the years with last,
 * this and next year, then posts selections of today's year, month and day, and adds listeners.
 * The year field is shared state. It holds the chosen year, and updateDays reads it together with
 * the selected month to refill the day picker.
 */
package com.melverex.pregnancy.fragments.welcomeold;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.melverex.pregnancy.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WelcomeDateCalculateFragment extends Fragment {
    private WheelPicker dayPicker;
    private WheelPicker monthPicker;
    private WheelPicker yearPicker;

    private List months;
    private int year;

    private void populateYears() {
        List years = new ArrayList<Integer>();
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        years.add(currentYear - 1);
        years.add(currentYear);
        years.add(currentYear + 1);
        yearPicker.setData(years);
    }

    /**
     * Refills the day picker with 1 up to the length of the selected month in the stored year, for
     * example 1 to 29 for February of a leap year.
     */
    private void updateDays() {
        Calendar c_ = Calendar.getInstance();
        // The day is set to 1 before the month so that a day such as 31 cannot roll over into the
        // next month when a 30-day month is set.
        c_.set(Calendar.DAY_OF_MONTH, 1);
        // The position of the shown name within months equals the Calendar.MONTH value, which
        // counts from 0.
        c_.set(Calendar.MONTH, months.indexOf(monthPicker.getData().get(monthPicker.getCurrentItemPosition())));
        c_.set(Calendar.YEAR, year);
        int max = c_.getActualMaximum(Calendar.DAY_OF_MONTH);
        List daysNum = new ArrayList<Integer>();
        for (int i = 1; i <= max; i++)
            daysNum.add(i);
        dayPicker.setData(daysNum);
    }

    private void selectCurrentYear() {
        // When the stored year is not in the three-year list, the selection is left unchanged.
        int curYearIndex = yearPicker.getData().indexOf(year);
        if (curYearIndex != -1) {
            yearPicker.setSelectedItemPosition(curYearIndex);
            Log.d("WELCOME_TAG", "current: " + yearPicker.getCurrentItemPosition() + "| selected: " + yearPicker.getSelectedItemPosition());
        }
    }

    private void selectMonth(int currentMonth) {
        // currentMonth is a Calendar.MONTH value used directly as an index into months.
        int curMonthIndex = monthPicker.getData().indexOf(months.get(currentMonth));
        if (curMonthIndex != -1)
            monthPicker.setSelectedItemPosition(curMonthIndex);
    }

    private void selectDay(int currentDay) {
        // The days are rebuilt first so that the list matches the chosen month before today's day
        // is looked up in it.
        updateDays();
        int curDayIndex = dayPicker.getData().indexOf(currentDay);
        if (curDayIndex != -1)
            dayPicker.setSelectedItemPosition(curDayIndex);
    }

    private void setCurrentDate() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        Log.d("WELCOME_TAG", "year: " + year);

        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);

        // The selections are posted to the main thread in this order, so the day task runs after
        // the month task and updateDays sees the month it selected.
        yearPicker.post(() -> selectCurrentYear());
        monthPicker.post(() -> selectMonth(currentMonth));
        dayPicker.post(() -> selectDay(currentDay));
    }

    private void addListeners() {
        monthPicker.setOnItemSelectedListener((picker, data, position) -> updateDays());
        yearPicker.setOnItemSelectedListener((picker, data, position) -> {
            // The year is parsed from the item's text, and the field is stored before updateDays
            // reads it.
            year = Integer.parseInt(data.toString());
            updateDays();
        });
    }

    private void populateMonths() {
        String[] times = (new DateFormatSymbols(Locale.getDefault())).getMonths();
        // getMonths can return 13 entries, with a trailing one for a thirteenth month, so only the
        // first 12 are kept.
        months = Arrays.asList(times).subList(0, 12);
        monthPicker.setData(months);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_calculate_date, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dayPicker = view.findViewById(R.id.day_picker);
        monthPicker = view.findViewById(R.id.month_picker);
        yearPicker = view.findViewById(R.id.year_picker);

        // Months are filled before setCurrentDate because its posted tasks index into the months
        // list.
        populateMonths();
        populateYears();

        setCurrentDate();
        addListeners();
    }
}
