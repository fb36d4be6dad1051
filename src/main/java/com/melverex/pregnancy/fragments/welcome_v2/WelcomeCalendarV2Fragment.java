/*
 * Sets up the onboarding date picker. The calendar's title, allowed range and first selected date
 * depend on the pregnancy flag, the chosen option index (getDayIndex) and the week count in the
 * shared PregnancyViewModel. If the view model lacks either of babyName and timestamp, the
 * fragment generates both dates, selects one and writes both back, so later screens read them.
 * Date taps go to a CalendarDateListener built with the same index and weekIndex that set the
 * range. A FragmentObserver watches the loading LiveData for the view's lifetime.
 */
package com.melverex.pregnancy.fragments.welcome_v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.core.state.MonthTitleFormatter;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.exoplayer.analytics.CalendarDateListener;

import app.calendar.BackgroundDecorator;
import app.calendar.DayColorDecorator;
import app.state.PregnancyViewModel;


import com.google.android.material.datepicker.DateHelpers;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melverex.pregnancy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import onboarding.FragmentObserver;

import app.theme.ThemeColors;

public class WelcomeCalendarV2Fragment extends Fragment {

    /**
     * Public and assigned in onViewCreated; null before the view is created.
     */
    public PregnancyViewModel viewModel;
    public MaterialCalendarView calendarView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_calendar, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(PregnancyViewModel.class);

        TextView title = view.findViewById(R.id.calendarTitle);
        calendarView = view.findViewById(R.id.calendarView);
        calendarView.setDynamicHeightEnabled(true);

        // Only option index 0, 1 or 2 changes the title; any other value keeps the layout's text.
        if(viewModel.isPregnant()) {
            switch (viewModel.getDayIndex()) {
                case 0 -> title.setText(R.string.welcome_calendar_title_child);
                case 1 -> title.setText(R.string.welcome_calendar_title_preg);
                case 2 -> title.setText(R.string.welcome_calendar_title_ttc);
            }
        } else {
            title.setText(R.string.welcome_calendar_title_child);
        }

        int weekIndex = viewModel.getWeekCount();
        // When not pregnant the index is forced to 0, so the date listener receives 0 whatever the
        // view model holds.
        int index = viewModel.isPregnant() ? viewModel.getDayIndex() : 0;

        // Set a custom month title
        String pattern = String.valueOf(DateHelpers.monthYearPattern(requireContext()));

        MonthTitleFormatter titleFormatter = new MonthTitleFormatter(pattern, 2);

        // Set up a calendar view
        calendarView.setTitleFormatter(titleFormatter);

        // Add a decorator for the current day
        DayColorDecorator dayColorDecorator = new DayColorDecorator(
                CalendarDay.today(),
                ThemeColors.resolveColor(requireContext(), R.attr.decorator_background_color)
        );

        // The current-day colour decorator is listed before the background decorator.
        DayViewDecorator[] decorators = {dayColorDecorator, new BackgroundDecorator(requireContext())};
        List<DayViewDecorator> decoratorList = Arrays.asList(decorators);
        if (decoratorList != null) {
            // Appended, so any decorators already present are kept.
            calendarView.addDecorators(decoratorList);
        }

        Calendar today = Calendar.getInstance();
        // Every Calendar in this method passes through DateHelpers.startOfDay before any arithmetic. Keep that for
        // new ones so min, max and the selected date line up.
        DateHelpers.startOfDay(today);

        // Create a copy for operations
        Calendar minCal = (Calendar) today.clone();
        Calendar maxCal = (Calendar) today.clone();

        // Calculate the date range depending on the scenario
        if (!viewModel.isPregnant()) {
            // Not pregnant: the range runs from weekIndex + 7 days before today up to today, so
            // weekIndex 28 makes the earliest date 35 days back.
            minCal.add(Calendar.DAY_OF_MONTH, -(weekIndex + 7));
        } else {
            // Any index other than 0..2 leaves both bounds on today, so only one day can be
            // selected.
            switch (index) {
                // Case 0 allows 293 days back. Case 1 allows 307 - weekIndex days back, 279 for
                // weekIndex 28. Case 2 starts 41 - weekIndex days back and is the only case that
                // moves the maximum, to 279 days ahead.
                case 0: minCal.add(Calendar.DAY_OF_MONTH, -293); break;
                case 1: minCal.add(Calendar.DAY_OF_MONTH, -(307 - weekIndex)); break;
                case 2:
                    minCal.add(Calendar.DAY_OF_MONTH, -(42 - weekIndex) + 1);
                    maxCal.add(Calendar.DAY_OF_MONTH, 279);
                    break;
            }
        }

        // Set calendar borders
        MaterialCalendarView.State setup = calendarView.state();
        // Range changes go through this builder and take effect only when commit() is called.
        MaterialCalendarView.StateBuilder copy = setup.edit();

        // Set the minimum date
        copy.setMinimumDate(CalendarDay.from(minCal));
        // Set maximum date
        copy.setMaximumDate(CalendarDay.from(maxCal));
        copy.commit();

        // Log the calendar constraints
        try {
            // A Crashlytics log line only; any exception from logging is swallowed so it cannot
            // stop the setup.
            FirebaseCrashlytics.getInstance().log("Calendar constraints set: minDate = " +
                    DateHelpers.formatDateTime(minCal.getTimeInMillis()) +
                    ", maxDate = " + DateHelpers.formatDateTime(maxCal.getTimeInMillis()));
        } catch (Exception ignored) { }

        // Selecting a date in the calendar based on saved data or current date
        Long savedName = viewModel.babyName.getValue();
        Long savedTimestamp = viewModel.getTimestamp();

        Calendar selectedDate;
        Calendar birthdayDate;

        // Saved dates are reused only when both are present; if just one is saved, both are
        // regenerated and overwritten.
        if (savedName != null && savedTimestamp != null) {
            selectedDate = Calendar.getInstance();
            DateHelpers.startOfDay(selectedDate);
            selectedDate.setTimeInMillis(savedName);
            birthdayDate = Calendar.getInstance();
            DateHelpers.startOfDay(birthdayDate);
            birthdayDate.setTimeInMillis(savedTimestamp);
        } else {
            if (viewModel.isPregnant()) {
                birthdayDate = Calendar.getInstance();
                DateHelpers.startOfDay(birthdayDate);
                // With no saved pair, the base date is 42 days before today and the selected date
                // moves from it by option. Case 1 adds weekIndex - 14 days, so weekIndex 28 gives
                // 28 days before today. Case 2 adds 252 + weekIndex, so weekIndex 28 gives 238
                // days ahead. Case 0 keeps the base date.
                birthdayDate.add(Calendar.DATE, -42);
                selectedDate = (Calendar) birthdayDate.clone();

                switch (index) {
                    case 1:
                        selectedDate.add(Calendar.DAY_OF_MONTH, weekIndex - 14);
                        break;
                    case 2:
                        selectedDate.add(Calendar.DAY_OF_MONTH, 252 + weekIndex);
                        break;
                }
            } else {
                birthdayDate = Calendar.getInstance();
                DateHelpers.startOfDay(birthdayDate);

                // Not pregnant: both dates are today.
                selectedDate = (Calendar) birthdayDate.clone();
            }

            // Save data to VM
            long generatedName = selectedDate.getTimeInMillis();
            // Written back so the next visit takes the reuse branch and later screens see the same
            // dates.
            viewModel.babyName.setValue(generatedName);
            long generatedTimestamp = birthdayDate.getTimeInMillis();
            viewModel.timestamp.setValue(generatedTimestamp);
        }

        // Set the selected date in the calendar
        CalendarDay selectedDay = CalendarDay.from(selectedDate);
        if (selectedDay != null) {
            calendarView.setDateSelected(selectedDay, true);
        }

        // Moves the calendar to the month of the selected date, which can be far from the current
        // month.
        calendarView.setCurrentDate(selectedDate);

        // Set up the date click listener
        calendarView.setOnDateChangedListener(new CalendarDateListener(this, index, weekIndex, 2));

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed rather
        // than the fragment.
        viewModel.loading.observe(getViewLifecycleOwner(), new FragmentObserver(this, 0));
    }

}
