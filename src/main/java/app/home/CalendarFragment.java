/*
 * Shows a month calendar spanning the pregnancy, starting at the stored first day, and shows each
 * chosen day's entries in a list below it. onViewCreated reads preferences and the host activity's
 * DAO and FABs, configures and decorates the calendar, then builds the DataFormatter and
 * HistoryAdapter that onDateSelected and refreshCalendar later reuse. Both of those methods
 * therefore need onViewCreated to have run first. The header, footer and list always follow the
 * selected day. The host's FABs are wired to ActionClickListener, hidden while scrolling down, and
 * reset when the view is destroyed.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.PermissionRequester;
import app.calendar.CountDecorator;
import app.calendar.DayColorDecorator;
import app.calendar.EdgeDayDecorator;
import app.calendar.MultiDotDecorator;
import app.data.DataFormatter;
import app.fab.DayFormatter;
import app.fab.FabMenu;
import app.history.HistoryAdapter;
import app.pregnancy.db.PregnancyDao;
import app.theme.ThemeColors;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.widgets.SafeNestedScrollView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarFragment extends Fragment implements OnDateSelectedListener, NestedScrollView.OnScrollChangeListener {

    public MaterialCalendarView calendarView;
    public TextView headerText;
    public TextView footerText;
    public SharedPreferences prefs;
    /**
     * Start of the pregnancy range in epoch milliseconds, read from the "firstDOP" preference; if
     * that key is missing it is 0, so every range and week span is counted from the epoch.
     */
    public long firstDop;
    public String weightKey;
    public HistoryAdapter adapter;
    public PermissionRequester permissionRequester;
    /**
     * Set to 1 or 0 by CheckChangeListener in mode 0, following a checkbox's checked state.
     */
    public int enabled;
    /**
     * Holds the checked position from the single-choice dialog, written by ChoiceDialogListener
     * when OK is pressed.
     */
    public int selectedItem;
    public FabMenu fabController;
    public PregnancyDao pregnancyDao;
    public DataFormatter formatter;
    public long calendarEventId = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.permissionRequester = new PermissionRequester(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The FABs come from the host activity and outlive this view, so the menu is collapsed and
        // all four are set to GONE here.
        FabMenu localFab = this.fabController;
        if (localFab != null) {
            if (localFab.expanded) {
                localFab.animateFabs(false);
            }

            ((FloatingActionButton) localFab.fabMain).setVisibility(View.GONE);
            ((FloatingActionButton) localFab.fabFirst).setVisibility(View.GONE);
            ((FloatingActionButton) localFab.fabSecond).setVisibility(View.GONE);
            ((FloatingActionButton) localFab.fabThird).setVisibility(View.GONE);
            ((FloatingActionButton) localFab.fabMain).setOnClickListener(null);
            ((FloatingActionButton) localFab.fabFirst).setOnClickListener(null);
            ((FloatingActionButton) localFab.fabSecond).setOnClickListener(null);
            ((FloatingActionButton) localFab.fabThird).setOnClickListener(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Only the main button is restored to VISIBLE; the other three stay GONE here.
        FabMenu localFab = this.fabController;
        if (localFab != null) {
            FloatingActionButton mainBtn = (FloatingActionButton) localFab.fabMain;
            if (mainBtn != null && mainBtn.getVisibility() == View.GONE) {
                mainBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onScrollChange(@NonNull NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        FabMenu fabController = this.fabController;
        FloatingActionButton mainBtn = (FloatingActionButton) fabController.fabMain;
        if (scrollY > oldScrollY) {
            fabController.animateFabs(false);
            mainBtn.hide();
        } else mainBtn.show();

    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        FloatingActionButton fab1 = null, fab2 = null, fab3 = null, fab4 = null;
        if (requireActivity() instanceof MainActivity) {
            // The FABs and pregnancyDao are read only when the host is MainActivity.
            pregnancyDao =  ((MainActivity)requireActivity()).pregnancyDao;

            fab1 = ((MainActivity)requireActivity()).fabOne;
            fab2 = ((MainActivity)requireActivity()).fabTwo;
            fab3 = ((MainActivity)requireActivity()).fabThree;
            fab4 = ((MainActivity)requireActivity()).fabFour;
            fab1.show();
        }


        this.calendarView = view.findViewById(R.id.calendar_view);
        this.headerText = view.findViewById(R.id.header_date);
        footerText = view.findViewById(R.id.footer_text);
        RecyclerView recyclerView = view.findViewById(R.id.days_and_weight);
        Context locContext = requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(locContext));
        this.firstDop = this.prefs.getLong("firstDOP", 0L);
        this.weightKey = this.prefs.getString("weight_key", "");

        Context fabContext = requireContext();
        this.fabController = new FabMenu(fabContext, fab1, fab2, fab3, fab4);
        // The formatter is built with whatever pregnancyDao holds at this point; that is the
        // activity's DAO only when the host is MainActivity.
        formatter = new DataFormatter(9, pregnancyDao, getResources());

        Context fabState = requireContext();
        MaterialCalendarView calState = this.calendarView;
        SharedPreferences prefent = this.prefs;
        long date = this.firstDop;
        CalendarDay calendarDay = CalendarDay.today();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // the calendar range ends 294 days (42 weeks) after the first day
        Calendar calendarZ = (Calendar) calendar.clone();
        calendarZ.add(Calendar.DATE, 294);
        String language = prefent.getString("language_display_key", "");
        // The first weekday comes from the display-language preference, so the grid's week start
        // follows the chosen language rather than the device default.
        int firstDay = Calendar.getInstance(new Locale(language)).getFirstDayOfWeek();
        Locale localZone = new Locale(language);
        DateFormatSymbols symbolValue = new DateFormatSymbols(localZone);
        String[] arrOfDays = symbolValue.getShortWeekdays();
        // getShortWeekdays returns eight slots with index 0 unused, so copying indices 1 to 7
        // leaves the seven names in Calendar order, Sunday first.
        String[] weekDays = Arrays.copyOfRange(arrOfDays, 1, 8);
        androidx.constraintlayout.core.state.MonthTitleFormatter dateFormat = new androidx.constraintlayout.core.state.MonthTitleFormatter(language, 1);
        DayFormatter weekFormat = new DayFormatter(language, 0, false);
        calState.setTitleFormatter(dateFormat);
        calState.setDayFormatter(weekFormat);
        calState.setWeekDayFormatter(new ArrayWeekDayFormatter(weekDays));
        calState.setArrowColor(ContextCompat.getColor(fabState, R.color.colorAccent));
        calState.setLeftArrowMask(ContextCompat.getDrawable(fabState, R.drawable.ic_calender_arrow_left));
        calState.setRightArrowMask(ContextCompat.getDrawable(fabState, R.drawable.ic_calendar_arrow_right));
        calState.setSelectionColor(ThemeColors.resolveColor(fabState, R.attr.colorPrimary));
        calState.setShowOtherDates(1);
        // The visible month is set to today, and today is then also selected, so the calendar
        // opens showing the same day that the header and list are bound to below.
        calState.setCurrentDate(calendarDay);
        long isMillis = System.currentTimeMillis();
        CalendarDay dayBuild = CalendarDay.from(new Date(isMillis));
        if (dayBuild != null) {
            calState.setDateSelected(dayBuild, true);
        }

        // calendar (the first day) and calendarZ (294 days on) are wrapped as CalendarDay and set
        // together with MONTHS and firstDay before commit() is called.
        MaterialCalendarView.State mainState = calState.state();
        MaterialCalendarView.StateBuilder setupState = mainState.edit();
        setupState.setMinimumDate(CalendarDay.from(calendar));
        setupState.setMaximumDate(CalendarDay.from(calendarZ));
        setupState.setCalendarDisplayMode(CalendarMode.MONTHS);
        setupState.setFirstDayOfWeek(firstDay);
        // None of the min/max, mode or first-weekday edits take effect until commit() runs.
        setupState.commit();



        int selectColor = ThemeColors.resolveColor(fabState, R.attr.calendar_color_selected);
        // Today's cell gets the theme's calendar_color_selected colour, independently of the
        // selection colour set above.
        DayColorDecorator selectDecorator = new DayColorDecorator(calendarDay, selectColor);
        Calendar startWeeksCal = Calendar.getInstance();
        startWeeksCal.setTimeInMillis(date);
        // The edge decorators mark a seven-day span starting n*7 days after the first day, where n
        // is DateHelpers.pregnancyWeek(date). For n = 10 the span covers days 70 to 76. The same span is computed
        // again for the multi-dot decorator.
        startWeeksCal.add(Calendar.DAY_OF_MONTH, ((int) com.google.android.material.datepicker.DateHelpers.pregnancyWeek(date)) * 7);
        long startOfWeek = startWeeksCal.getTimeInMillis();
        EdgeDayDecorator startDecorator = new EdgeDayDecorator(fabState, "start", startOfWeek);
        Calendar endOfWeekCal = Calendar.getInstance();
        endOfWeekCal.setTimeInMillis(date);
        int daysFromStart = ((int) com.google.android.material.datepicker.DateHelpers.pregnancyWeek(date)) * 7;
        endOfWeekCal.add(Calendar.DAY_OF_MONTH, daysFromStart + 6);
        long endOfWeek = endOfWeekCal.getTimeInMillis();
        EdgeDayDecorator endDecorator = new EdgeDayDecorator(fabState, "end", endOfWeek);
        Calendar multiStartCal = Calendar.getInstance();
        multiStartCal.setTimeInMillis(date);
        int weeksPassed[] = {((int) com.google.android.material.datepicker.DateHelpers.pregnancyWeek(date)) * 7};
        multiStartCal.add(Calendar.DAY_OF_MONTH, weeksPassed[0]);
        long multiDayStart = multiStartCal.getTimeInMillis();

        Calendar multiEndCal = Calendar.getInstance();
        multiEndCal.setTimeInMillis(date);
        weeksPassed[0] = (((int) com.google.android.material.datepicker.DateHelpers.pregnancyWeek(date)) * 7) + 6;
        multiEndCal.add(Calendar.DAY_OF_MONTH, weeksPassed[0]);
        long multiDayEnd = multiEndCal.getTimeInMillis();

        // All four decorators are added in one call: today's colour, the start and end edges of
        // the current week, and the dots over that same week.
        List arrListDecor = Arrays.asList(new DayViewDecorator[] { selectDecorator, startDecorator, endDecorator, new MultiDotDecorator(fabState, multiDayStart, multiDayEnd) });
        if (arrListDecor != null) {
            calState.addDecorators(arrListDecor);
        }

        String prefValue = prefs.getString("weeks_display_key", "");

        // one week-number label per week, starting at the first day
        for (int il = 0; il < 42; il++) {
            // 604800000 ms is seven days, so il = 3 gives date plus 21 days. These are
            // fixed-length millisecond steps, not Calendar date additions.
            long prefWeeks = (il * 604800000L) + date;

            int week = il + 1;
            // When the weeks_display_key preference does not contain "current", the labels start
            // at 0: il = 0 shows week 0 instead of week 1.
            if (!prefValue.contains("current")) {
                week = il;
            }
            CalendarDay date2 = CalendarDay.from(new Date(prefWeeks));
            Locale lang = new Locale(language);

            calState.addDecorator(new CountDecorator(fabState, date2, week, lang));
        }

        // The formatter's data-based decorators are added after the week labels. refreshCalendar
        // calls the same method again to redraw them after data changes.
        this.formatter.applyDecorators(requireContext(), this.calendarView);
        CalendarDay selectedDay = CalendarDay.today();
        Context dataContext = requireContext();
        TextView mainView = this.headerText;
        TextView infoView = footerText;
        long dopFormat = this.firstDop;
        FabMenu.bindDayLabels(dataContext, mainView, infoView, dopFormat, selectedDay);

        Context localContext = requireContext();

        ArrayList dateInfo = this.formatter.getDayItems(selectedDay);
        String keyWeight = this.weightKey;

        HistoryAdapter historyAdapter = new HistoryAdapter();
        historyAdapter.context = localContext;
        // The adapter keeps this ArrayList itself, and onDateSelected and refreshCalendar clear
        // and refill it in place, so it must stay mutable and must not be replaced.
        historyAdapter.items = dateInfo;
        historyAdapter.unit = keyWeight;
        historyAdapter.unitLabels = localContext.getResources().getStringArray(R.array.dialog_event_type);
        historyAdapter.today = Calendar.getInstance();

        this.adapter = historyAdapter;
        recyclerView.setAdapter(this.adapter);

        // Each FAB gets an ActionClickListener with its own index, 0 to 3 in the order fab1 to
        // fab4.
        fab4.setOnClickListener(new ActionClickListener(this, 3));
        fab1.setOnClickListener(new ActionClickListener(this, 0));
        fab2.setOnClickListener(new ActionClickListener(this, 1));
        fab3.setOnClickListener(new ActionClickListener(this, 2));

        SafeNestedScrollView safeScroll = view.findViewById(R.id.calendar_details);
        safeScroll.setOnScrollChangeListener(this);
        this.calendarView.setOnDateChangedListener(this);
        // The menu provider is tied to the view's lifecycle and is active only while RESUMED, so
        // it is removed automatically when the view goes away.
        requireActivity().addMenuProvider(new ModeMenuProvider(0), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public final void onDateSelected(MaterialCalendarView widget, CalendarDay day, boolean selected) {
        Context fabContext = requireContext();
        TextView fabProgress = this.headerText;
        TextView fabData = footerText;
        long fabNumber = this.firstDop;
        FabMenu.bindDayLabels(fabContext, fabProgress, fabData, fabNumber, day);

        HistoryAdapter historyAdapter = this.adapter;
        ArrayList dataNew = this.formatter.getDayItems(day);
        historyAdapter.items.clear();
        historyAdapter.items.addAll(dataNew);
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * Reloads the list for the calendar's current selection and reapplies the formatter's
     * decorators so changed data shows up, then calls animateFabs(true). It needs a fragment whose
     * onViewCreated has already run.
     */
    public static void refreshCalendar(CalendarFragment fragment) {
        HistoryAdapter historyAdapter = fragment.adapter;
        ArrayList dayItems = fragment.formatter.getDayItems(fragment.calendarView.getSelectedDate());
        historyAdapter.items.clear();
        historyAdapter.items.addAll(dayItems);
        historyAdapter.notifyDataSetChanged();

        DataFormatter calDayFormat = fragment.formatter;
        Context dateContext = fragment.requireContext();
        calDayFormat.applyDecorators(dateContext, fragment.calendarView);
        fragment.fabController.animateFabs(true);
    }
}
