/*
 * Shows a month calendar limited to the 42 weeks that follow the first day of pregnancy, stored
 * under "firstDOP". Decorators mark each pregnancy week, the current week, today and the days that
 * have notes. Picking a day recomputes the selected-day number and the gestational-age text
 * through showSelectedDate, and the shared floating button opens NoteActivity to create a note on
 * the picked day. onCreateView reads the stored date before setupCalendar runs, because the date
 * range and the week decorators are all built from timeMillis. The note dots are rebuilt from the
 * database in onResume, and scrolling hides or shows the button.
 */
package com.melverex.pregnancy.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.CalendarActivity;
import com.melverex.pregnancy.activities.NoteActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.UpdateFragment;
import com.melverex.pregnancy.model.NoteModel;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.melverex.pregnancy.utils.Utils;
import com.melverex.pregnancy.views.calendarDecorators.AllWeeksDecorator;
import com.melverex.pregnancy.views.calendarDecorators.CurrentDayDecorator;
import com.melverex.pregnancy.views.calendarDecorators.DotDecorator;
import com.melverex.pregnancy.views.calendarDecorators.WeekDecorator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends Fragment implements OnDateSelectedListener, NestedScrollView.OnScrollChangeListener {

    private View view;
    /**
     * Epoch milliseconds of the first day of pregnancy, or 0 when the preference is unset; the
     * calendar range, the week starts and the gestational age are all counted from it.
     */
    private long timeMillis = 0;
    private DBAdapter mDBAdapter;
    private MaterialCalendarView mCalendarView;
    private FloatingActionButton fab_add;
    private TextView tvSelectedDay, tvGestationalAge, tvCurrentDay;
    private UpdateFragment mUpdate;
    private SharedPreferences mSharedPreferences;
    /**
     * Kept so that setupNoteDecorator can remove the previous dot decorator before adding a new
     * one.
     */
    private DotDecorator mNoteDotDecorator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_calendar_main, container, false);
        // The button and the database adapter come from the host; the click listener and
        // setupNoteDecorator below use them, so the fragment relies on CalendarActivity as its
        // host.
        if (getActivity() instanceof CalendarActivity) {
            fab_add = ((CalendarActivity) getActivity()).getFab_calendar();
            mDBAdapter = ((CalendarActivity) getActivity()).getDBAdapter();
        }
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mCalendarView = view.findViewById(R.id.calendarView);
        tvSelectedDay = view.findViewById(R.id.tvCalendarSelectedDay);
        tvGestationalAge = view.findViewById(R.id.tvCalendarGestationalAge);
        tvCurrentDay = view.findViewById(R.id.textViewCalendarCurrentDayIcon);
        // Must be read before setupCalendar and showSelectedDate, since both take their starting
        // point from this field.
        timeMillis = mSharedPreferences.getLong("firstDOP", 0);

        setupCalendar();
        // The first text shown is for today, the same date that setupCalendar selects.
        showSelectedDate(timeMillis, System.currentTimeMillis());

        NestedScrollView nestedScrollView = view.findViewById(R.id.nsvCalendar);
        nestedScrollView.setOnScrollChangeListener(this);

        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDay day = mCalendarView.getSelectedDate();
                Calendar picked = Calendar.getInstance();
                picked.setTime(new Date(day.getDate().getTime()));

                // Combines the picked day with the present time of day. YEAR is set before
                // DAY_OF_YEAR so the day number is read in the picked year, and seconds and
                // milliseconds are zeroed; for example, 10 March picked at 14:37:52.123 gives 10
                // March 14:37:00.000.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.YEAR, picked.get(Calendar.YEAR));
                calendar.set(Calendar.DAY_OF_YEAR, picked.get(Calendar.DAY_OF_YEAR));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                Intent intent = new Intent(getActivity(), NoteActivity.class);
                intent.putExtra("note_date", calendar.getTimeInMillis());
                // false opens NoteActivity to create a new note rather than edit an existing one.
                intent.putExtra("note_edit", false);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // The selected flag is not checked, so every date event updates the text for the date it
        // carries.
        Calendar selected_day = Calendar.getInstance();
        selected_day.setTime(new Date(date.getDate().getTime()));
        showSelectedDate(timeMillis, selected_day.getTimeInMillis());
    }

    private void showSelectedDate(long testDate, long selectedDate) {
        tvCurrentDay.setText(Utils.getOnlyDay(System.currentTimeMillis()) + "");
        tvSelectedDay.setText(Utils.getSelectedDayCalendar(testDate, selectedDate) + "");

        String gestAge = getResources().getString(R.string.gestational_age);
        String gestWeek = getResources().getString(R.string.week_single);
        String gestWeekI = getResources().getString(R.string.weeks_i);
        String gestWeekB = getResources().getString(R.string.weeks_b);
        String gestDay = getResources().getString(R.string.day_single);
        String gestDayI = getResources().getString(R.string.days_i);
        String gestDayB = getResources().getString(R.string.days_b);
        String gestAnd = getResources().getString(R.string.and);

        // Gestational age from the pregnancy start to the selected date, worded with the singular
        // and plural week and day strings loaded above and computed in "obstetric" mode.
        tvGestationalAge.setText(Utils.getGestationalAge(testDate, selectedDate, gestWeek, gestWeekI, gestWeekB, gestDay, gestDayI, gestDayB, gestAnd, "obstetric") + "");
    }

    private void setupCalendar() {

        Calendar calendar = Calendar.getInstance();

        long firstDayOfPregnancy = timeMillis;
        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTimeInMillis(firstDayOfPregnancy);

        // 42 weeks after the first day of pregnancy
        Calendar calendarTo = (Calendar) calendarFrom.clone();
        // 294 days is 42 × 7, and this date becomes the calendar's maximum.
        calendarTo.add(Calendar.DAY_OF_MONTH, 294);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mCalendarView.setArrowColor(ContextCompat.getColor(getActivity(), R.color.blue_gray_400));
        mCalendarView.setLeftArrowMask(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_left));
        mCalendarView.setRightArrowMask(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_right));

        mCalendarView.setSelectionColor(ThemeUtils.getThemeColorPrimary(getActivity()));
        mCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);
        mCalendarView.setCurrentDate(calendar);

        // Today is preselected so that the add button has a date before the user taps any day.
        mCalendarView.setDateSelected(new Date(System.currentTimeMillis()), true);
        // Monday-first weeks, and the minimum and maximum dates keep navigation inside the
        // pregnancy span.
        mCalendarView.state().edit()
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setMinimumDate(calendarFrom)
                .setMaximumDate(calendarTo)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        CurrentDayDecorator currentDay = new CurrentDayDecorator(getActivity());

        // Whole weeks elapsed since the first day; the loop below compares it with each week index
        // to flag exactly one AllWeeksDecorator as current.
        int weekCurrent = (int) Utils.getTotalWeeks(timeMillis);
        // Highlights the seven days from initFirstDayOfCurrentWeek to initLastDayOfCurrentWeek.
        WeekDecorator weekDecorator = new WeekDecorator(getActivity(), initFirstDayOfCurrentWeek(), initLastDayOfCurrentWeek());
        mCalendarView.addDecorators(weekDecorator, currentDay);

        List<AllWeeksDecorator> weekDecorators = new ArrayList<>();
        String gestationalDisplayMode = mSharedPreferences.getString("weeks_display_key", "");

        // One decorator is added per pregnancy week, 42 in all. 604800000 ms is 7 × 24 × 3600 ×
        // 1000, one week, so i = 3 starts 21 days after the first day.
        for (int i = 0; i < 42; i++) {
            long week = firstDayOfPregnancy + i * 604800000L;
            int displayGestAge;
            // A display preference containing "current" numbers the weeks from 1, otherwise from
            // 0, so the first week is labelled 1 or 0.
            if (gestationalDisplayMode.contains("current")) {
                displayGestAge = i + 1;
            } else {
                displayGestAge = i;
            }

            boolean currentWeek = i == weekCurrent ? true : false;
            AllWeeksDecorator allWeeks = new AllWeeksDecorator(getActivity(), week, displayGestAge, currentWeek);
            weekDecorators.add(allWeeks);
            mCalendarView.addDecorator(allWeeks);
        }

        // From here on, tapping a day calls onDateSelected.
        mCalendarView.setOnDateChangedListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The weekday header is always shown: material-calendarview 1.4.3 has no showWeekDays state.
        // Runs on every resume, so notes saved in NoteActivity get a dot when the user comes back.
        setupNoteDecorator();

        Log.d("TAG", "is shown");
    }

    private void setupNoteDecorator() {
        List<NoteModel> notes = new ArrayList<>(mDBAdapter.getAllNotes());
        List<Long> amempty = new ArrayList<>();
        for (NoteModel model : notes) {
            long date = model.getDate();
            // Notes whose date is 0 are skipped, so they get no dot.
            if (date != 0) {
                amempty.add(date);
            }
        }
        // Removing the earlier decorator keeps repeated resumes from stacking several dot
        // decorators on the calendar.
        if (mNoteDotDecorator != null) {
            mCalendarView.removeDecorator(mNoteDotDecorator);
        }
        DotDecorator mDotDecorator = new DotDecorator(getActivity(), amempty);
        mNoteDotDecorator = mDotDecorator;
        mCalendarView.addDecorator(mDotDecorator);
        Log.d("TAG", "setupNoteDecorator");
    }

    /**
     * Start of the current pregnancy week, found by adding whole weeks × 7 days to the first day;
     * with 5 whole weeks this is day 35.
     */
    private long initFirstDayOfCurrentWeek() {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(timeMillis);
        start.add(Calendar.DAY_OF_MONTH, (int) Utils.getTotalWeeks(timeMillis) * 7);
        return start.getTimeInMillis();
    }

    /**
     * Last day of the same week, six days after its start; with 5 whole weeks this is day 41.
     */
    private long initLastDayOfCurrentWeek() {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(timeMillis);
        end.add(Calendar.DAY_OF_MONTH, (int) Utils.getTotalWeeks(timeMillis) * 7 + 6);
        return end.getTimeInMillis();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement UpdateFragment; if it doesn't, attaching fails with a
        // ClassCastException that names the activity.
        try {
            mUpdate = (UpdateFragment) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement UpdateFragment ");
        }
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
        // i1 and i3 are the new and old vertical scroll offsets. Scrolling down hides the button,
        // and scrolling up or no vertical change shows it.
        if (i1 > i3) {
            fab_add.hide();
        } else {
            fab_add.show();
        }
    }
}
