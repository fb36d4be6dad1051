/*
 * Shows a month calendar bounded to the pregnancy period and reports the day number and
 * gestational age for whichever date is picked. The period's start is read in milliseconds from
 * the "firstDOP" preference. onViewCreated loads that start before calling setupCalendar, because
 * the minimum and maximum dates, the current-week highlight and the 42 per-week decorators are all
 * computed from it. Selecting a date goes through onDateSelected into showSelectedDate, which
 * fills the three text views through Utils. Each onResume rebuilds one dot decorator from the
 * stored notes' dates and swaps out the previous one.
 */
package com.melverex.pregnancy.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.InfoActivity;
import com.melverex.pregnancy.database.DBAdapter;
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

public class CalendarMainFragment extends Fragment implements OnDateSelectedListener, NestedScrollView.OnScrollChangeListener {

    private DBAdapter mDBAdapter;
    private SharedPreferences mSharedPreferences;
    private TextView tvSelectedDay;
    private TextView tvGestationalAge;
    private TextView tvCurrentDay;
    private MaterialCalendarView mCalendarView;
    /**
     * Start of the pregnancy in epoch milliseconds; it stays 0 until onViewCreated reads the
     * preference, and 0 is also the fallback when the preference is absent.
     */
    private long timeMillis = 0L;
    /**
     * Kept so setupNoteDecorator can remove the previous dots before adding fresh ones; otherwise
     * every resume would stack another decorator on the calendar.
     */
    private DotDecorator mDotDecorator;

    public CalendarMainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_main, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The database adapter is borrowed from the hosting MainActivity; under any other host it
        // stays null, and setupNoteDecorator in onResume reads notes through it.
        if (getActivity() instanceof MainActivity)
            mDBAdapter = ((MainActivity) getActivity()).getDBAdapter();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // проинициализировать вьюхи
        mCalendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        tvSelectedDay = (TextView) view.findViewById(R.id.tvCalendarSelectedDay);
        tvGestationalAge = (TextView) view.findViewById(R.id.tvCalendarGestationalAge);
        tvCurrentDay = (TextView) view.findViewById(R.id.textViewCalendarCurrentDayIcon);

        // Init arguments
        timeMillis = mSharedPreferences.getLong("firstDOP", 0L);
        // устанавливаем календарь
        setupCalendar();
        // Starts the labels on today, matching the date preselected in setupCalendar.
        showSelectedDate(timeMillis, System.currentTimeMillis());
        NestedScrollView nestedScrollView = view.findViewById(R.id.nsvCalendar);
        nestedScrollView.setOnScrollChangeListener(this);
        // вкл меню
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Menu clicks reach this method because onViewCreated calls setHasOptionsMenu(true). The
        // info item opens InfoActivity with its position passed as the string "1", not an int, and
        // every item, handled or not, still returns the superclass result.
        switch (item.getItemId()) {
            case R.id.action_info:
                Intent intent = new Intent(getActivity(), InfoActivity.class);
                intent.putExtra("extra_info_position", "1");
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The widget's CalendarDay is turned into epoch milliseconds so it is in the same unit as
        // the stored start time.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(date.getDate().getTime()));
        showSelectedDate(timeMillis, c.getTimeInMillis());
    }

    /**
     * startDate is the pregnancy start and selectedDate the chosen day, both in epoch
     * milliseconds. The small icon shows today's day whatever is selected, while the other two
     * labels follow the selected date.
     */
    private void showSelectedDate(long startDate, long selectedDate) {

        tvCurrentDay.setText("" + Utils.getOnlyDay(System.currentTimeMillis()));

        //show selected day
        tvSelectedDay.setText("" + Utils.getSelectedDayCalendar(startDate, selectedDate));
        //show selected date
        // string res
        String week = getResources().getString(R.string.week_single);
        String weeks = getResources().getString(R.string.weeks_i);
        String _weeks = getResources().getString(R.string.weeks_b);
        String day = getResources().getString(R.string.day_single);
        String days = getResources().getString(R.string.days_i);
        String _days = getResources().getString(R.string.days_b);
        String and = getResources().getString(R.string.and);
        // Singular and two plural forms for weeks and days, plus the joining word, are handed to
        // Utils so it can choose the wording; the last argument selects the obstetric way of
        // counting.
        tvGestationalAge.setText("" + Utils.getGestationalAge(startDate, selectedDate, week, weeks, _weeks, day, days, _days, and, "obstetric"));
    }

    private void setupCalendar() {

        Calendar currentCalendarMonth = Calendar.getInstance();
        long timeInMillies = timeMillis;
        Calendar mCalendarBackStart = Calendar.getInstance();
        //start of calendar = according obstetric calculation
        mCalendarBackStart.setTimeInMillis(timeInMillies);
        //end of calendar = (due day + 2 week) = 42 week
        Calendar mCalendarBackDone = (Calendar) mCalendarBackStart.clone();
        // 294 days is 42 weeks of 7 days, the same 42-week span that the week decorators below
        // cover.
        mCalendarBackDone.add(Calendar.DAY_OF_MONTH, 294);

        // Lets the vector drawables used for the arrow masks load from resources on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); // для арроу
        mCalendarView.setArrowColor(ContextCompat.getColor(getActivity(), R.color.blue_gray_400));
        mCalendarView.setLeftArrowMask(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_left));
        mCalendarView.setRightArrowMask(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_right));
        mCalendarView.setSelectionColor(ThemeUtils.getThemeColorPrimary(getActivity()));
        mCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);
        mCalendarView.setCurrentDate(currentCalendarMonth);
        // Today is preselected so the highlighted cell agrees with the initial labels set in
        // onViewCreated.
        mCalendarView.setDateSelected(new Date(System.currentTimeMillis()), true);

        // Weeks start on Monday and the selectable range is clamped from the start to the start
        // plus 294 days; commit applies the edited state in one step.
        mCalendarView.state().edit()
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setMinimumDate(mCalendarBackStart)
                .setMaximumDate(mCalendarBackDone)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        CurrentDayDecorator currentDayDecorator = new CurrentDayDecorator(getActivity()); // текущий день
        // The highlighted week runs from initFirstDayOfCurrentWeek to initLastDayOfCurrentWeek, a
        // seven-day span counted in whole weeks from the start.
        WeekDecorator weekDecorator = new WeekDecorator(getActivity(), initFirstDayOfCurrentWeek(), initLastDayOfCurrentWeek()); // текущая неделя
        mCalendarView.addDecorators(weekDecorator, currentDayDecorator);

        ArrayList<AllWeeksDecorator> mDayDecoratorList = new ArrayList<>();

        // Controls whether week labels are shifted by one; with the empty default no shift is
        // applied.
        String weeksType = mSharedPreferences.getString("weeks_display_key", "");

        for (int i = 0; i < 42; i++) {
            // 604800000 ms is 7 × 24 × 3600 × 1000, one week, so decorator i marks week i after
            // the start; the long literal keeps the product from overflowing int, which would
            // already happen at i = 4.
            long weekTime = timeInMillies + (i * 604800000L); // каждая неделя
            int period = i;
            // With a setting containing "current", i = 0 is labelled as week 1 instead of week 0.
            if (weeksType.contains("current")) {
                period = i + 1;
            }
            boolean isCurrentWeek = false;
            // The truncated result of Utils.getTotalWeeks is compared with i, so at most one of
            // the 42 decorators is flagged as the current week.
            if (i == (int) Utils.getTotalWeeks(timeMillis))
                isCurrentWeek = true;

            AllWeeksDecorator dayDecorator = new AllWeeksDecorator(getActivity(), weekTime, period, isCurrentWeek);
            mDayDecoratorList.add(dayDecorator);
            mCalendarView.addDecorator(dayDecorator);
        }

        // Registers this fragment so taps on dates reach onDateSelected.
        mCalendarView.setOnDateChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Week day headers are always shown: material-calendarview 1.4.3 has no showWeekDays state.

        setupNoteDecorator();
    }

    /**
     * Init all notes
     */
    private void setupNoteDecorator() {
        // Collects the date of every note except those whose date is 0, then replaces the dot
        // decorator with one built from that list; running in onResume picks up notes stored while
        // the fragment was paused.
        List<Long> dates = new ArrayList<>();
        List<NoteModel> notes = new ArrayList<>(mDBAdapter.getAllNotes());

        for (NoteModel noteModel : notes) {
            if (noteModel.getDate() != 0) {
                dates.add(noteModel.getDate());
            }
        }

        if (mDotDecorator != null)
            mCalendarView.removeDecorator(mDotDecorator);
        mDotDecorator = new DotDecorator(getActivity(), dates);
        mCalendarView.addDecorator(mDotDecorator);
        Log.d("TAG", "setupNoteDecorator");
    }

    //init first day
    private long initFirstDayOfCurrentWeek() {
        // Adds whole weeks of days to the start: with start T and getTotalWeeks returning 10, the
        // result is T plus 70 days, the first day of week 10.
        long timeInMillies = timeMillis;
        Calendar firstDayMonth = Calendar.getInstance();
        firstDayMonth.setTimeInMillis(timeInMillies);
        firstDayMonth.add(Calendar.DAY_OF_MONTH, (int) Utils.getTotalWeeks(timeMillis) * 7);
        // вернуть эту дату в милисекундах
        return firstDayMonth.getTimeInMillis();
    }

    //init last day
    private long initLastDayOfCurrentWeek() {
        long timeInMillies = timeMillis;
        Calendar lastDayMonth = Calendar.getInstance();
        lastDayMonth.setTimeInMillis(timeInMillies);
        // The same calculation plus 6 days, so for 10 weeks the span ends at T plus 76 days, seven
        // days inclusive together with initFirstDayOfCurrentWeek.
        lastDayMonth.add(Calendar.DAY_OF_MONTH, (int) Utils.getTotalWeeks(timeMillis) * 7 + 6);
        // вернуть эту дату в милисекундах
        return lastDayMonth.getTimeInMillis();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }
}
