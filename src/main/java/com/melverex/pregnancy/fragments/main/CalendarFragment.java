/*
 * Shows a month calendar that begins at a start time read from default SharedPreferences and spans
 * 294 days. It marks the days that hold notes, visits or weight entries, and lists the selected
 * day's entries in a RecyclerView below the calendar. onViewCreated borrows the DBAdapter and four
 * floating buttons from MainActivity, builds the calendar and its decorators, and wires the
 * buttons to open the note, visit and weight dialogs. Each of those dialogs writes through the
 * DBAdapter on OK and then calls updateCalendarAndData, which reloads the day's list, rebuilds the
 * event decorators and closes the button menu. A visit can also be added to the device calendar,
 * or scheduled as a reminder through WorkManager on API 31+ and VisitAlarmHelper below that.
 * Scrolling down hides the main button, and onDestroyView hides all four buttons and removes the
 * menu provider.
 */
package com.melverex.pregnancy.fragments.main;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.adapter.calendar.EventAdapter;
import com.melverex.pregnancy.alarm.VisitAlarmHelper;
import com.melverex.pregnancy.alarm.VisitReceiver;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.model.NoteModel;
import com.melverex.pregnancy.model.visit.VisitModel;
import com.melverex.pregnancy.model.weight.WeightModel;
import com.melverex.pregnancy.utils.Utils;
import com.melverex.pregnancy.views.calendar.CurrentDayDecorator;
import com.melverex.pregnancy.views.calendar.EventDecorator;
import app.calendar.EventType;
import com.melverex.pregnancy.views.calendar.TextDecorator;
import com.melverex.pregnancy.views.calendar.WeekDayDecorator;
import com.melverex.pregnancy.views.calendar.WeekRangeDecorator;
import com.melverex.pregnancy.workers.VisitWorker;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements both listener interfaces itself, so date taps arrive in onDateSelected and scroll
 * changes in onScrollChange. The database and buttons belong to the host activity, so this
 * fragment only borrows them while its view exists.
 */
public class CalendarFragment extends Fragment implements OnDateSelectedListener,
        NestedScrollView.OnScrollChangeListener {

    private MaterialCalendarView calendarView;
    /**
     * Holds one flat list that mixes section title strings with NoteModel, VisitModel and
     * WeightModel rows, as built by getEventsForSelectedDate. updateData swaps the list whenever
     * the selected day changes or a new row is saved.
     */
    private EventAdapter eventAdapter;
    private TextView tvSelectedDay;
    private TextView tvGestationalAge;

    private SharedPreferences mSharedPreferences;

    /**
     * Kept as a field so onDestroyView removes the same instance that onViewCreated added.
     */
    private MenuProvider menuProvider;

    /**
     * Comes from MainActivity and is set only when the host is MainActivity. Every read and insert
     * in this class goes through it.
     */
    private DBAdapter mDBAdapter;

    //FAB
    private FloatingActionButton fab_main;
    private FloatingActionButton fab_note;
    private FloatingActionButton fab_visit;
    private FloatingActionButton fab_weight;

    /**
     * A single Animation instance is started on all three secondary buttons at once, so its
     * listener covers all three.
     */
    private Animation fabOpen;
    private Animation fabClose;
    /**
     * True while the secondary buttons are shown. The close-animation callback checks it so that
     * reopening the menu during a close does not hide the buttons afterwards.
     */
    boolean isFABOpen = false;

    /**
     * Start time in millis from the "firstDOP" preference. It is the origin for the selected-day
     * numbers, the calendar's minimum date, the week markers and the week number stored with each
     * weight entry.
     */
    private long millShared;

    /**
     * Value of "weight_key". insertWeightValue checks it for the substrings "kg" and "lb" to pick
     * picker ranges and which unit is typed in.
     */
    private String unitWeight;
    private int lastScrollY = 0;

    public CalendarFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates the layout. All view lookups wait for onViewCreated, when the view tree
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_calendar, container, false);
    }

    /**
     * Order matters here. Preferences and the DBAdapter must be ready before setupCalendar and
     * setupDataDecorator read them, and millShared must be loaded before the calendar bounds and
     * the day labels are computed.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // The database and buttons are taken only when the host is MainActivity; the button code
        // below uses them without a further check.
        if (requireActivity() instanceof MainActivity) {
            mDBAdapter = ((MainActivity) requireActivity()).getDBAdapter();

            fab_main = ((MainActivity) requireActivity()).fabOne;
            fab_note = ((MainActivity) requireActivity()).fabTwo;
            fab_visit = ((MainActivity) requireActivity()).fabThree;
            fab_weight = ((MainActivity) requireActivity()).fabFour;

            // An earlier onDestroyView or a down-scroll may have left the main button hidden, so
            // it is shown again for this view.
            fab_main.show();
        }

        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        tvSelectedDay = (TextView) view.findViewById(R.id.tvCalendarSelectedDay);
        tvGestationalAge = (TextView) view.findViewById(R.id.tvCalendarGestationalAge);
        RecyclerView rvEvents = (RecyclerView) view.findViewById(R.id.recyclerViewCalendar);
        rvEvents.setLayoutManager(new LinearLayoutManager(requireContext()));

        // With the key absent the default is 0, so the calendar's range and day counts start at
        // the epoch.
        millShared = mSharedPreferences.getLong("firstDOP", 0);
        // An empty default matches neither "kg" nor "lb" in insertWeightValue.
        unitWeight = mSharedPreferences.getString("weight_key", "");

        // setupCalendar selects today, and the labels and list below are built for that same day
        // so they match the selection on first display.
        setupCalendar(millShared);
        setupDataDecorator();
        CalendarDay dateSelected = CalendarDay.today();
        showSelectedDate(millShared, dateSelected);

        eventAdapter = new EventAdapter(requireContext(), getEventsForSelectedDate(dateSelected), unitWeight);
        rvEvents.setAdapter(eventAdapter);

        // Loaded once per view with the application context and reused for every open and close of
        // the menu.
        fabOpen = AnimationUtils.loadAnimation(requireActivity().getApplicationContext(), R.anim.fab_open);
        fabClose = AnimationUtils.loadAnimation(requireActivity().getApplicationContext(), R.anim.fab_close);

        // The main button toggles the menu, and closing from here runs the animated path.
        fab_main.setOnClickListener(v -> {
            if (isFABOpen) {
                closeFABMenu(true);
            } else {
                showFABMenu();
            }
        });

        // The note is saved for the day that is selected when the button is tapped, not for today.
        // Nothing happens when no day is selected.
        fab_note.setOnClickListener(v -> {
            CalendarDay dateSelected1 = calendarView.getSelectedDate();
            if (dateSelected1 != null) {
                long date = getSelectedDate(dateSelected1);
                if (date != 0) {
                    insertNote(date);
                }
            }
        });


        // The visit dialog opens only after the permission step, either at once when everything is
        // granted or from the launcher callback.
        fab_visit.setOnClickListener(v -> requestCalendarPermissions());

        fab_weight.setOnClickListener(v -> {

            // Weight entry needs a stored "height" first. While it is missing, a tap only asks for
            // the height, and a second tap is needed to open the weight dialog.
            if (!mSharedPreferences.contains("height")) {
                getHeight(requireContext());
            } else {
                CalendarDay dateSelected1 = calendarView.getSelectedDate();
                if (dateSelected1 != null) {
                    long date = getSelectedDate(dateSelected1);
                    if (date != 0) {
                        // millShared is passed so the dialog can store the week number counted
                        // from the start time.
                        insertWeightValue(millShared, date);
                    }
                }
            }
        });

        NestedScrollView nsvCalendar = view.findViewById(R.id.nsvCalendar);
        nsvCalendar.setOnScrollChangeListener(this);

        calendarView.setOnDateChangedListener(this);

        // Hides the first item of the activity's menu while this view exists. onMenuItemSelected
        // returns false, so item clicks are left to other handlers.
        menuProvider = new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
                MenuItem item = menu.getItem(0);
                item.setVisible(false); //hide the first menu item
            }
            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                return false;
            }

        };
        // Any exception from addMenuProvider is swallowed, which leaves the activity menu
        // unchanged.
        try {
            requireActivity().addMenuProvider(menuProvider);
        } catch (Exception ignored) {}
    }

    /**
     * Brings the main button back if some other code left it GONE, for example this fragment's own
     * onDestroyView on an earlier view.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (fab_main != null) {
            if (fab_main.getVisibility() == View.GONE) {
                fab_main.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The buttons outlive this view because they belong to the activity, so all four are set GONE
     * here to keep them off other screens. The menu is closed without animation first so isFABOpen
     * is reset for the next view. Removing the provider shows the hidden menu item again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v("CHECK_TAG", "onDestroyView| fab " + fab_main.isShown());
        if (isFABOpen) {
            closeFABMenu(false);
        }
        fab_main.setVisibility(View.GONE);
        fab_note.setVisibility(View.GONE);
        fab_visit.setVisibility(View.GONE);
        fab_weight.setVisibility(View.GONE);

        if (menuProvider != null) {
            requireActivity().removeMenuProvider(menuProvider);
        }
    }

    /**
     * The buttons are made visible before their animation starts so the fade-in can be seen. The
     * dash icon on the main button marks the open state.
     */
    private void showFABMenu(){
        isFABOpen = true;

        fab_note.setVisibility(View.VISIBLE);
        fab_visit.setVisibility(View.VISIBLE);
        fab_weight.setVisibility(View.VISIBLE);

        fab_note.startAnimation(fabOpen);
        fab_visit.startAnimation(fabOpen);
        fab_weight.startAnimation(fabOpen);

        fab_main.setImageResource(R.drawable.ic_dash);
    }

    /**
     * With fab_menu true the buttons animate out and become INVISIBLE when the animation ends.
     * With false they are hidden at once, as needed during scrolling and view teardown where
     * waiting for an animation is not wanted. Either path resets isFABOpen and restores the add
     * icon.
     */
    private void closeFABMenu(boolean fab_menu) {
        isFABOpen = false;

        if (fab_menu ) {
                fab_note.startAnimation(fabClose);
                fab_visit.startAnimation(fabClose);
                fab_weight.startAnimation(fabClose);

                // The listener is replaced on the shared fabClose on every animated close. Because
                // it checks isFABOpen when it fires, showFABMenu called mid-animation keeps the
                // buttons visible.
                fabClose.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!isFABOpen) {
                            fab_note.setVisibility(View.INVISIBLE);
                            fab_visit.setVisibility(View.INVISIBLE);
                            fab_weight.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            } else {
            fab_note.setVisibility(View.INVISIBLE);
            fab_visit.setVisibility(View.INVISIBLE);
            fab_weight.setVisibility(View.INVISIBLE);
        }

        fab_main.setImageResource(R.drawable.ic_add);
    }

    /**
     * Runs on each tap on a day. The header labels and the event list are rebuilt from the tapped
     * CalendarDay, and the selected flag b is not consulted.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay calendarDay, boolean b) {
        Calendar mCalendarDateSelected = Calendar.getInstance();
        mCalendarDateSelected.setTime(new Date(calendarDay.getDate().getTime()));
        showSelectedDate(millShared, calendarDay);
        eventAdapter.updateData(getEventsForSelectedDate(calendarDay));
    }

    /**
     * Both labels are computed by Utils from the same start and end millis. This method only
     * fetches the localized word resources, passes them with the "obstetric" argument, and sets
     * the resulting text.
     */
    private void showSelectedDate(long startTime, CalendarDay calendarDay) {
        long endTime = calendarDay.getDate().getTime();
        long day = Utils.getSelectedDayCalendar(startTime, endTime);
        // Concatenating with an empty string turns the number into text; a plain int passed to
        // setText would be taken as a string resource id.
        tvSelectedDay.setText("" + day);

        String res_week_single = getResources().getString(R.string.week_single);
        String res_weeks_i = getResources().getString(R.string.weeks_i);
        String res_weeks_b = getResources().getString(R.string.weeks_b);
        String res_day_single = getResources().getString(R.string.day_single);
        String res_days_i = getResources().getString(R.string.days_i);
        String res_days_b = getResources().getString(R.string.days_b);
        String res_and = getResources().getString(R.string.and);

        String gestational_age = Utils.getGestationalAge(startTime, endTime, res_week_single, res_weeks_i, res_weeks_b,
                res_day_single, res_days_i, res_days_b, res_and, "obstetric");
        tvGestationalAge.setText("" + gestational_age);
    }

    /**
     * A larger scrollY than before means the content moved down. For example, oldScrollY 100 and
     * scrollY 140 close the menu without animation and hide the main button, while 140 to 100, or
     * no change, shows it again.
     */
    @Override
    public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        lastScrollY = scrollY;

        if (scrollY > oldScrollY) {
            closeFABMenu(false);
            fab_main.hide();
        } else {
            fab_main.show();
        }
    }
    /**
     * Sets the visible range, formatting and selection, then adds the fixed decorators: today, the
     * current week's first and last day and its range, and 42 week markers. The maximum date is a
     * clone of the start moved forward 294 calendar days, so both bounds keep the start's time of
     * day.
     */
    private void setupCalendar(long startTime) {
        //SETUP CALENDAR AND DEFAULTS
        CalendarDay today = CalendarDay.today();
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTimeInMillis(startTime);
        Calendar maxCalendarDate = (Calendar) myCalendar.clone();
        maxCalendarDate.add(Calendar.DAY_OF_MONTH, 294);//294 - 42 weeks

        // The same language preference drives the first day of the week, the weekday names and the
        // month title. An empty value gives the root locale.
        final String language = mSharedPreferences.getString("language_display_key", "");
        int firstDayOfWeek = Calendar.getInstance(new Locale(language)).getFirstDayOfWeek();

        // getShortWeekdays returns eight entries, and index 0 is not a weekday. Copying indexes 1
        // to 8 keeps the seven names, Sunday through Saturday.
        String[] shortWeek = new DateFormatSymbols(new Locale(language)).getShortWeekdays();
        shortWeek = Arrays.copyOfRange(shortWeek, 1, 8);

        TitleFormatter titleFormatter = new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                // "LLLL" is the stand-alone month name, so the title shows the month in nominative
                // form next to the year in the chosen language.
                SimpleDateFormat dateFormat = new SimpleDateFormat("LLLL yyyy", new Locale(language));
                return dateFormat.format(day.getDate());
            }
        };

        calendarView.setTitleFormatter(titleFormatter);
        calendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(shortWeek));
        calendarView.setArrowColor(ContextCompat.getColor(requireContext(), R.color.blue_gray_400));
        calendarView.setLeftArrowMask(ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_left));
        calendarView.setRightArrowMask(ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_right));
        calendarView.setSelectionColor(ContextCompat.getColor(requireContext(), R.color.color_accent_primary));
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);
        // setCurrentDate moves the view to today's month, and the next call marks today as the
        // selected day that onViewCreated uses for the first list.
        calendarView.setCurrentDate(today);
        calendarView.setDateSelected(new Date(System.currentTimeMillis()), true);
        // The bounds, month mode and first weekday are applied together when commit is called.
        calendarView.state().edit()
                .setMinimumDate(myCalendar)
                .setMaximumDate(maxCalendarDate)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .setFirstDayOfWeek(firstDayOfWeek)
                .commit();

        //SETUP DECORATORS
        CurrentDayDecorator todayDecorator = new CurrentDayDecorator(today,
                ContextCompat.getColor(requireContext(), R.color.color_accent_secondary));
        // The current week is found from the start time through Utils.getTotalWeeks. Start and end
        // get their own WeekDayDecorator, marked "start" and "end", plus one decorator for the
        // span between them.
        WeekDayDecorator weekDayDecoratorStart = new WeekDayDecorator(requireContext(), getFirstDayOfCurrentWeek(startTime), "start");
        WeekDayDecorator weekDayDecoratorEnd = new WeekDayDecorator(requireContext(), getLastDayOfCurrentWeek(startTime), "end");
        WeekRangeDecorator weekRangeDecorator = new WeekRangeDecorator(requireContext(), getFirstDayOfCurrentWeek(startTime), getLastDayOfCurrentWeek(startTime));

        calendarView.addDecorators(todayDecorator, weekDayDecoratorStart, weekDayDecoratorEnd, weekRangeDecorator);

        String weekDisplay = mSharedPreferences.getString("weeks_display_key", "");
        // Places one week label every seven days from the start, 42 labels in all. For i = 3 the
        // label sits on start + 21 days and shows 3, or 4 when the display setting contains
        // "current", since that setting numbers the weeks from 1 instead of 0.
        for (int i = 0; i < 42; i++) {
            // The 7L makes the product a long, so the millisecond offset cannot overflow int for
            // the later weeks.
            long timeStart = startTime + (i * 7L * 24 * 60 * 60 * 1000);

            int weekNumber = i;
            if (weekDisplay.contains("full")) {
            }
            if (weekDisplay.contains("current")) {
                weekNumber = i + 1;
            }
            calendarView.addDecorator(new TextDecorator(requireContext(), CalendarDay.from(new Date(timeStart)), weekNumber));

        }
    }

    /**
     * Adds whole weeks to the start with Calendar.add, which moves by calendar days rather than
     * fixed 24-hour blocks. If Utils.getTotalWeeks returns 5, the result is the start plus 35
     * days.
     */
    private long getFirstDayOfCurrentWeek(long startTime) { //times in millis
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        long firstDay = Utils.getTotalWeeks(startTime); //first day of current week

        calendar.add(Calendar.DATE, (int) firstDay * 7);

        return calendar.getTimeInMillis();
    }

    /**
     * Same as getFirstDayOfCurrentWeek plus six more days. A week count of 5 gives the start plus
     * 41 days, the last day of that week.
     */
    private long getLastDayOfCurrentWeek(long startTime) { //time in millis
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        long firstDay = Utils.getTotalWeeks(startTime); //last day of current week

        calendar.add(Calendar.DATE, ((int) firstDay * 7) + 6);

        return calendar.getTimeInMillis();
    }

    /**
     * Tracks the decorators that setupDataDecorator added, so the next rebuild can remove them.
     * Without it, repeated calls would stack duplicate marks on the calendar.
     */
    private final List<EventDecorator> eventDecorators = new ArrayList<>();

    /**
     * Collects the event types for each day so that each day gets a single EventDecorator carrying
     * all of its types. The HashSet keeps several notes on one day to a single NOTE. Rows with
     * date 0 are skipped. This runs again after every insert and replaces the previous decorators.
     */
    private void setupDataDecorator() {
        //! add to dates with notes, visits, weight data decorator
        //! needs all data from database

        Map<CalendarDay, Set<EventType>> eventDataMap = new HashMap<>();

        // The three tables are read in full and merged into one map, so a day with a note and a
        // weight ends up with a single set holding both types.
        List<NoteModel> noteList = mDBAdapter.getAllNotes();
        for (NoteModel model : noteList) {
            if (model.getDate() != 0) {
                Date date = new Date(model.getDate());
                CalendarDay calendarDay = CalendarDay.from(date);

                // A day seen for the first time gets an empty set before its type is added.
                if (!eventDataMap.containsKey(calendarDay)) {
                    eventDataMap.put(calendarDay, new HashSet<>());
                }

                eventDataMap.get(calendarDay).add(EventType.NOTE);
            }
        }

        List<VisitModel> visitList = mDBAdapter.getAllVisitsNew();
        for (VisitModel model : visitList) {
            if (model.getDate() != 0) {
                Date date = new Date(model.getDate());
                CalendarDay calendarDay = CalendarDay.from(date);

                if (!eventDataMap.containsKey(calendarDay)) {
                    eventDataMap.put(calendarDay, new HashSet<>());
                }

                eventDataMap.get(calendarDay).add(EventType.VISIT);
            }
        }

        List<WeightModel> weightList = mDBAdapter.getAllWeightValues(false);
        for (WeightModel model : weightList) {
            if (model.getDate() != 0) {
                Date date = new Date(model.getDate());
                CalendarDay calendarDay = CalendarDay.from(date);

                if (!eventDataMap.containsKey(calendarDay)) {
                    eventDataMap.put(calendarDay, new HashSet<>());
                }

                eventDataMap.get(calendarDay).add(EventType.WEIGHT_DATA);
            }
        }


        // The old marks are removed before new ones are added, which lets the map's current
        // contents fully replace the earlier state.
        for (EventDecorator decorator : eventDecorators) {
            calendarView.removeDecorator(decorator);
        }
        eventDecorators.clear();
        for (Map.Entry<CalendarDay, Set<EventType>> entry : eventDataMap.entrySet()) {
            // Each day's type set is copied into a new list for its decorator, so the decorator
            // does not share the map's set.
            EventDecorator decorator = new EventDecorator(requireContext(), entry.getKey(), new ArrayList<>(entry.getValue()));
            eventDecorators.add(decorator);
            calendarView.addDecorator(decorator);
        }
    }

    /**
     * Builds the flat list the adapter shows. A section is added only when it has rows, and it
     * starts with a title string followed by its models, in the order notes, visits, weights. For
     * example, two notes and one weight give [notes title, note, note, weight title, weight].
     */
    private List<Object> getEventsForSelectedDate(CalendarDay dateSelected) {
        long startOfDay = dateSelected.getDate().getTime();
        // The inclusive end of the day is 1 ms before the next midnight, which keeps the next
        // midnight out.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(startOfDay);
        // Calendar.add moves one calendar day, so a day that is 23 or 25 hours long across a clock
        // change still ends just before the next day's start.
        endCalendar.add(Calendar.DATE, 1);
        long endOfDay = endCalendar.getTimeInMillis() - 1;

        List<Object> eventData = new ArrayList<>();

        //retrieve notes from the database for the given date
        List<NoteModel> noteList = mDBAdapter.getNotesForDate(startOfDay, endOfDay);
        if (!noteList.isEmpty()) {
            eventData.add(getResources().getString(R.string.title_notes));
            eventData.addAll(noteList);
        }

        //retrieve visits from the database for the given date
        List<VisitModel> visitList = mDBAdapter.getVisitsForDate(startOfDay, endOfDay);
        if (!visitList.isEmpty()) {
            eventData.add(getResources().getString(R.string.title_visits));
            eventData.addAll(visitList);
        }

        //retrieve weights from the database for the given date
        List<WeightModel> weightList = mDBAdapter.getWeightsForDate(startOfDay, endOfDay);
        if (!weightList.isEmpty()) {
            eventData.add(getResources().getString(R.string.weight));
            eventData.addAll(weightList);
        }

        return eventData;
    }

    /**
     * Starts from the current moment and replaces only the year, month, day, second and
     * millisecond, so the hour and minute of now stay in the result. A note added at 14:37 on a
     * chosen day is stored for that day at 14:37:00.000, and the visit dialog starts at that same
     * time.
     */
    private long getSelectedDate(CalendarDay materialCalendarView) {
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(Calendar.YEAR, materialCalendarView.getYear());
        selectedCalendar.set(Calendar.MONTH, materialCalendarView.getMonth());
        selectedCalendar.set(Calendar.DAY_OF_MONTH, materialCalendarView.getDay());
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        return selectedCalendar.getTimeInMillis();
    }

    /**
     * One-field dialog whose OK button stays disabled while the text is empty. On OK it stores a
     * NoteModel for the selected date with the fixed values shown and refreshes the calendar.
     */
    private void insertNote(long selectedDate) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getResources().getString(R.string.note_new));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_edit_note, null);
        TextInputLayout tilName = view.findViewById(R.id.tilDialogName);
        EditText etName = tilName.getEditText();
        tilName.setHint(getString(R.string.title_note));
        builder.setView(view);

        builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String dialogTitle = etName.getText().toString();
                mDBAdapter.addNote(new NoteModel("note", dialogTitle, selectedDate, "calendar", 0, 0));
                updateCalendarAndData();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        // The positive button exists only once the dialog is shown, so the empty-text check and
        // the watcher are installed in the show listener rather than before create.
        dialog.setOnShowListener(dialogInterface -> {
            Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
            if (etName.length() == 0) {
                positiveButton.setEnabled(false);
                tilName.setError(getResources().getString(R.string.dialog_btn_text_enter));
            }
            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Keeps the OK button in step with the field: empty text disables it and shows
                    // the error, and any text enables it and removes the error.
                    if (charSequence.length() == 0) {
                        positiveButton.setEnabled(false);
                        tilName.setError(getResources().getString(R.string.dialog_btn_text_enter));
                    } else {
                        positiveButton.setEnabled(true);
                        tilName.setErrorEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        });
        dialog.show();
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. The visit dialog opens only when WRITE_CALENDAR is granted.
     * The POST_NOTIFICATIONS result is not read here.
     */
    private final ActivityResultLauncher<String[]> requestPermissionLauncher = this.registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> {
                // WRITE_CALENDAR is checked again instead of reading the result map. If calendar
                // access was already granted and only notifications were asked for, this still
                // passes and the visit dialog opens whatever the notification answer was.
                if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(requireContext(), getResources().getString(R.string.permission_granted), Toast.LENGTH_SHORT).show();
                    CalendarDay dateSelected1 = calendarView.getSelectedDate();
                    if (dateSelected1 != null) {
                        long date = getSelectedDate(dateSelected1);
                        insertVisit(date);//call insert method
                    }
                } else {
                    Toast.makeText(requireContext(), getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                }
    });

    /**
     * Collects only the permissions not yet granted. POST_NOTIFICATIONS is a runtime permission
     * only from API 33, so it is added only there. When the list is empty, the visit dialog opens
     * for the selected day without any request.
     */
    private void requestCalendarPermissions() {
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        if (!permissions.isEmpty()) {
            final String[] permissionsArray = permissions.toArray(new String[0]);
            // The rationale decision looks only at the first missing entry, which is
            // WRITE_CALENDAR whenever that one is missing.
            final String permissionNeeded = permissionsArray[0];
            // When the system reports that a rationale is due, the explanation dialog comes first,
            // and the request is launched only from its OK button.
            if (shouldShowRequestPermissionRationale(permissionNeeded)) {
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getResources().getString(R.string.permission))
                        .setMessage(getResources().getString(R.string.permission_calendar))
                        .setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissionLauncher.launch(permissionsArray);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            } else {
                requestPermissionLauncher.launch(permissionsArray);
            }
        } else {
            //Already has permission, call the method
            CalendarDay dateSelected1 = calendarView.getSelectedDate();
            if (dateSelected1 != null) {
                long date = getSelectedDate(dateSelected1);
                insertVisit(date);//call insert method
            }
        }
    }

    /**
     * Index into the visits_doctors array. It is shared by the visit dialog, its doctor chooser
     * and the OK handler, and reset to 2 each time the dialog opens.
     */
    private int selected_doctor;//selected doctor pos
    /**
     * 0 or 1 mirroring the calendar switch. It is stored with the visit, and addEventCalendar sets
     * it back to 0 when no calendar event could be created.
     */
    private int switchValue;//switch val pos
    /**
     * Holds the id from the most recent successful calendar insert. It is 0 when the insert fails
     * or when the switch is off.
     */
    private long eventID = 0;//event id
    /**
     * Builds the visit dialog from a name field, doctor chooser, date label, time picker and
     * calendar switch, all of which edit the shared fields and calendarDate. On OK, a visit with
     * the switch off is scheduled as a notification. With the switch on, a one-hour
     * device-calendar event is created instead. The visit row is saved in both cases.
     */
    private void insertVisit(long selectedDate) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_add_edit_visit, null);
        TextInputLayout tilName = view.findViewById(R.id.tilDialogName);
        EditText etName = tilName.getEditText();
        TextView tvDoctor = view.findViewById(R.id.tvVisitsDialogDoctor);
        TextView tvDate = view.findViewById(R.id.tvVisitsDialogDate);
        TextView tvTime = view.findViewById(R.id.tvVisitsDialogTime);
        MaterialSwitch switchCalendar = view.findViewById(R.id.switchVisitDialogCalendar);
        tilName.setHint(getString(R.string.name));
        builder.setView(view);

        String[] listDoctors = getResources().getStringArray(R.array.visits_doctors);

        // The array needs at least three entries, since entry 2 is the default label and default
        // index.
        tvDoctor.setText(listDoctors[2]);
        selected_doctor = 2;
        //doctor
        tvDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialAlertDialogBuilder builderDoctor = new MaterialAlertDialogBuilder(requireContext());
                builderDoctor.setTitle(getString(R.string.dialog_btn_choose));
                // The chooser opens with the saved choice checked. A tap changes only the label;
                // selected_doctor changes only when OK is pressed.
                builderDoctor.setSingleChoiceItems(listDoctors, selected_doctor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvDoctor.setText(listDoctors[which]);
                    }
                });
                builderDoctor.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked position is read from the dialog's list, so it matches the
                        // last tapped row when OK is pressed.
                        selected_doctor = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builderDoctor.create();
                dialog.show();
            }
        });
        //set date
        final Calendar calendarDate = Calendar.getInstance();
        // calendarDate begins at the selected day with the hour and minute carried over from
        // getSelectedDate. Only the time can be changed afterwards; the date label is fixed.
        calendarDate.setTimeInMillis(selectedDate);
        tvDate.setText(Utils.getDate(calendarDate.getTimeInMillis()));
        //set time
        tvTime.setText(Utils.getTime(calendarDate.getTimeInMillis()));
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens preset to calendarDate's hour and minute. OK writes them back into
                // calendarDate, and the seconds stay 0 as set in getSelectedDate.
                MaterialTimePicker materialTimePickerTwo = new MaterialTimePicker.Builder()
                        .setTimeFormat(TimeFormat.CLOCK_24H)
                        .setHour(calendarDate.get(Calendar.HOUR_OF_DAY))
                        .setMinute(calendarDate.get(Calendar.MINUTE))
                        .build();
                materialTimePickerTwo.addOnPositiveButtonClickListener(view -> {
                    calendarDate.set(Calendar.HOUR_OF_DAY, materialTimePickerTwo.getHour());
                    calendarDate.set(Calendar.MINUTE, materialTimePickerTwo.getMinute());
                    tvTime.setText(Utils.getTime(calendarDate.getTimeInMillis()));
                    Log.i("VISIT_TAG", "time = " + calendarDate.getTimeInMillis() + "|" + Utils.getDateAndTime(calendarDate.getTimeInMillis()));
                });
                materialTimePickerTwo.show(getChildFragmentManager(), "MATERIAL_TIME_PICKER");
            }
        });

        // The fields outlive a single dialog, so each new visit dialog resets them to match the
        // unchecked switch.
        switchValue = 0;//set the default value for the switch
        switchCalendar.setChecked(false);
        switchCalendar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchValue = 1;
                } else {
                    switchValue = 0;
                }
            }
        });

        builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String dialogTitle = etName.getText().toString();
                long alarmDate = calendarDate.getTimeInMillis();
                // Switch off: eventID is cleared first so the row does not carry the id of an
                // earlier calendar event.
                if (switchValue == 0) {
                    eventID = 0;
                    visitNotification(dialogTitle, alarmDate, listDoctors[selected_doctor]);
                } else {
                    String dialogDescription = getResources().getString(R.string.visit) + ": " + Utils.getTime(alarmDate)
                            + ", " + listDoctors[selected_doctor];
                    final Calendar endTime = Calendar.getInstance();
                    endTime.setTimeInMillis(alarmDate);
                    endTime.add(Calendar.HOUR_OF_DAY, 1);//duration is 1 hour
                    addEventCalendar(requireContext(), alarmDate, dialogTitle, dialogDescription, endTime.getTimeInMillis());
                }
                mDBAdapter.addVisit(new VisitModel(calendarDate.getTimeInMillis(), dialogTitle, selected_doctor, switchValue, eventID));
                updateCalendarAndData();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            Button positiveButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
            if (etName.length() == 0) {
                positiveButton.setEnabled(false);
                tilName.setError(getResources().getString(R.string.dialog_btn_text_enter));
            }
            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.length() == 0) {
                        positiveButton.setEnabled(false);
                        tilName.setError(getResources().getString(R.string.dialog_btn_text_enter));
                    } else {
                        positiveButton.setEnabled(true);
                        tilName.setErrorEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        });
        dialog.show();
    }

    /**
     * From API 31 (S) the reminder goes through WorkManager, and below that through
     * VisitAlarmHelper. The request code is the visit time cast to int, which keeps only the low
     * 32 bits and can be negative.
     */
    private void visitNotification(String title, long calendarTime, String doctor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Log.d("visits", "worker");
            //using WorkManager
            setVisitWorker(title, calendarTime, doctor);
        } else {
            Log.d("visits","alarm");
            //using VisitAlarmHelper
            VisitAlarmHelper.getInstance().setVisitAlarm(requireContext(), VisitReceiver.class, calendarTime, title, calendarTime, doctor, (int) calendarTime);
        }
    }

    /**
     * The delay is the visit time minus now. The unique work name is the title followed by the
     * truncated time, and with ExistingWorkPolicy.KEEP a second request under the same name keeps
     * the pending one and drops the new one. Title, request code, time and doctor go to
     * VisitWorker as input data under these keys.
     */
    private void setVisitWorker(String title, long dateMillis, String doctor) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());
        long delay = dateMillis - currentDate.getTimeInMillis();

        int reqCode = (int) dateMillis;
        String workName = title + reqCode;
        Data data = new Data.Builder()
                .putString("visit_title", title)
                .putInt("req_code", reqCode)
                .putLong("visit_date", dateMillis)
                .putString("visit_doctor", doctor)
                .build();
        OneTimeWorkRequest visitsWorkerTime = new OneTimeWorkRequest.Builder(VisitWorker.class)
                .setInputData(data)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setConstraints(setCons())
                .build();
        WorkManager.getInstance(requireContext()).enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, visitsWorkerTime);
    }

    /**
     * The builder gets no settings, so the work carries no constraints and waits only for its
     * initial delay.
     */
    public static Constraints setCons() {
        return new Constraints.Builder()
                .build();
    }

    /**
     * Inserts an event into calendar id "1" with HAS_ALARM set, then adds an alert reminder one
     * minute before the start. Any exception on the way is caught. The exception is logged and a
     * toast is shown, and switchValue drops to 0 only when no event id was obtained. If the event
     * was inserted but the reminder failed, eventID stays set and the switch stays 1.
     */
    private void addEventCalendar(Context context, long startMillis, String dialogTitle, String dialogDescription, long endMillis) {
        try {
            // Cleared first, so an exception before the id is parsed leaves 0 for the visit row
            // and for the check in the catch block.
            eventID = 0;
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, dialogTitle);
            values.put(CalendarContract.Events.DTSTART, startMillis);//set event start time
            values.put(CalendarContract.Events.DTEND, endMillis);//set event end time
            values.put(CalendarContract.Events.DESCRIPTION, dialogDescription);//set event description
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());//set event TimeZone
            values.put(CalendarContract.Events.CALENDAR_ID, "1");
            values.put(CalendarContract.Events.HAS_ALARM, "1");//set reminder/alarm

            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(new String[]{Manifest.permission.WRITE_CALENDAR});
            }

            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // The new event's id is the last path segment of the returned Uri. A null Uri throws
            // here and ends in the catch block.
            eventID = Long.parseLong(uri.getLastPathSegment());
            Log.d("visits", String.valueOf(eventID));

            //Add reminder
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            reminders.put(CalendarContract.Reminders.MINUTES, 1);

            Uri uriReminders = cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);

            Log.e("visits", uriReminders.toString());
        } catch (Exception e) {
            Log.e("visits", "Error in adding event on calendar" + e.getMessage());
            if (eventID == 0) {
                switchValue = 0;
            }
            Toast.makeText(requireContext(), getResources().getString(R.string.visits_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Weight is entered as a whole part and one tenth digit, in kg or lb depending on unitWeight,
     * and prefilled from the stored value that getValueWeight(0) returns. On OK, the entered unit
     * is converted to the other unit with Utils and both strings are saved, together with the week
     * number counted from startTime.
     */
    private void insertWeightValue(long startTime, long selectedDate) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getResources().getString(R.string.weight_new));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_calendar_weight, null);
        final NumberPicker parameterLeft = view.findViewById(R.id.npWeightLeft);
        final NumberPicker parameterRight = view.findViewById(R.id.npWeightRight);
        final TextView unitTwo = view.findViewById(R.id.tvWeightUnitTwo);

        //add to show last value
        WeightModel beforeValue = mDBAdapter.getValueWeight(0);
        float beforeValueKg = 0f;
        float beforeValueLb = 0f;
        if (beforeValue != null) {
            beforeValueKg = Float.parseFloat(beforeValue.getValueKg());
            beforeValueLb = Float.parseFloat(beforeValue.getValueLb());
        }

        String unit1 = "";//kg
        String unit2 = "";
        int minParameter1 = 0;
        int maxParameter1 = 0;
        int beforeParameter = 0;
        int minParameter2 = 0;
        int maxParameter2 = 0;
        // kg: the whole part ranges from 30 to 300 with a default of 50. For any other unit, the
        // stored kg value is dropped so it cannot prefill a non-kg picker.
        if (unitWeight.contains("kg")) {
            unit1 = "kg";
            unit2 = getString(R.string.units_weight_kg);
            maxParameter1 = 300;//maximum weight
            minParameter1 = 30;//minimum weight
            beforeParameter = 50;//default weight
            minParameter2 = 0;
            maxParameter2 = 9;
        } else {
            beforeValueKg = 0f;
        }
        // lb: the whole part ranges from 66 to 660 with a default of 110, and the pound value is
        // put into beforeValueKg, which from here on holds the prefill in whichever unit is
        // active.
        if (unitWeight.contains("lb")) {
            unit1 = "lb";
            unit2 = getString(R.string.units_weight_lb);
            maxParameter1 = 660;//maximum pound
            minParameter1 = 66;//minimum pound
            beforeParameter = 110;//default pound
            minParameter2 = 0;
            maxParameter2 = 9;
            beforeValueKg = beforeValueLb;//set pound
        }

        parameterLeft.setMaxValue(maxParameter1);
        parameterLeft.setMinValue(minParameter1);
        parameterRight.setMaxValue(maxParameter2);
        parameterRight.setMinValue(minParameter2);
        unitTwo.setText(unit2);

        // A stored value is split into the picker parts. 62.5 gives a whole part of 62, and its
        // fraction times ten passes through Utils.getRoundUp and is cast to int for the tenth
        // digit, 5 here. Without a stored value, only the whole-part default is set.
        if (beforeValueKg != 0) {
            int beforeLeft = (int) beforeValueKg;
            int beforeRight = (int) Utils.getRoundUp(((double) beforeValueKg - beforeLeft) * 10.0);
            parameterLeft.setValue(beforeLeft);
            parameterRight.setValue(beforeRight);
        } else {
            parameterLeft.setValue(beforeParameter);
        }

        builder.setView(view);

        // A final copy is needed because the unit variable is reassigned above and the click
        // listener can capture only an effectively final value.
        String finalUnit = unit1;
        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String kg = "";
                String lb = "";

                // The two pickers are joined as text, so 62 and 5 become "62.5", and the other
                // unit is computed from that number.
                if (finalUnit.contains("kg")) {
                    kg = parameterLeft.getValue() + "." + parameterRight.getValue();
                    lb = String.valueOf(Utils.getWeightPound(Double.parseDouble(kg)));
                }
                if (finalUnit.contains("lb")) {
                    lb = parameterLeft.getValue() + "." + parameterRight.getValue();
                    kg = String.valueOf(Utils.getWeightKg(Double.parseDouble(lb)));
                }

                //check a gestational age for the parameter week
                long days = (selectedDate - startTime) / (24 * 60 * 60 * 1000);//days since the start date

                // Whole weeks since the start, rounded down by integer division. A date 45 days
                // after the start gives 6.
                long weeks = days / 7;

                mDBAdapter.addValueWeight(new WeightModel((int) weeks, selectedDate, kg, lb));

                updateCalendarAndData();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }

    //get height
    private void getHeight(Context context) {
        //ask for the height in the unit chosen in SharedPreferences and save it in metres
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(context.getResources().getString(R.string.weight_enter_height));

        // Asks for height in metres or in feet and inches, chosen by "height_key", and saves it to
        // "height" as a metre string. It does not call updateCalendarAndData or open the weight
        // dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.weight_height_dialog, null);

        String unitHeight = mSharedPreferences.getString("height_key", "");

        final NumberPicker parameterLeft = view.findViewById(R.id.npHeightLeft);
        final NumberPicker parameterRight = view.findViewById(R.id.npHeightRight);
        final TextView unitOne = view.findViewById(R.id.tvHeightUnitOne);
        final TextView unitTwo = view.findViewById(R.id.tvHeightUnitTwo);

        // Metres: 0 to 2 whole metres and 0 to 99 centimetres, preset to 1 and 65.
        if (unitHeight.contains("m")) {
            parameterLeft.setMinValue(0);
            parameterLeft.setMaxValue(2);
            parameterRight.setMinValue(0);
            parameterRight.setMaxValue(99);
            parameterLeft.setValue(1);
            parameterRight.setValue(65);
            unitOne.setText(R.string.units_height_m);
            unitTwo.setText(R.string.units_height_cm);

            builder.setView(view);

            builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String result;
                    // Centimetres below 10 get a leading zero so that 1 m 5 cm is saved as "1.05"
                    // instead of "1.5".
                    if (parameterRight.getValue() >= 0 && parameterRight.getValue() < 10) {
                        result = parameterLeft.getValue() + "." + "0" + parameterRight.getValue();
                    } else {
                        result = parameterLeft.getValue() + "." + parameterRight.getValue();
                    }

                    mSharedPreferences.edit().putString("height", result).apply();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // Feet and inches: 1 to 7 feet and 0 to 11 inches, preset to 5 and 5.
        if (unitHeight.contains("in")) {
            parameterLeft.setMinValue(1);
            parameterLeft.setMaxValue(7);
            parameterRight.setMinValue(0);
            parameterRight.setMaxValue(11);
            parameterLeft.setValue(5);
            parameterRight.setValue(5);
            unitOne.setText(R.string.units_height_ft);
            unitTwo.setText(R.string.units_weight_in);

            builder.setView(view);

            builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String result1 = parameterLeft.getValue() + "";//left - feet
                    String result2 = parameterRight.getValue() + "";//right - inches
                    int feet = Integer.parseInt(result1);
                    int inches = Integer.parseInt(result2);
                    // Converts to total inches, then centimetres, then metres. 5 ft 5 in gives 65
                    // in, 165.1 cm, then 1.651 m before Utils.getRoundUp.
                    int feetInInches = feet * 12;
                    int result = feetInInches + inches; //one feet = 12 inches
                    double result1Centimetres = result * 2.54; //one inch = 2.54 centimetres

                    String valueM = String.valueOf(Utils.getRoundUp(result1Centimetres / 100));
                    //and save this value to SharedPreferences in metres
                    mSharedPreferences.edit().putString("height", valueM).apply();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        builder.create().show();
    }

    /**
     * Shared refresh after each note, visit or weight insert. It reloads the list for the day
     * still selected, rebuilds the event marks so the new entry shows, and closes the button menu
     * with its animation.
     */
    private void updateCalendarAndData() {
        CalendarDay selectedDate = calendarView.getSelectedDate();
        eventAdapter.updateData(getEventsForSelectedDate(selectedDate));
        setupDataDecorator();
        closeFABMenu(true);
    }
}
