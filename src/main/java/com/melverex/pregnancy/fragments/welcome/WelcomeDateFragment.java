/*
 * Lets the user pick a date on a month calendar whose limits and initial selection depend on the
 * date mode (0, 1 or 2) stored in the shared OnboardingViewModel and on the cycle length passed in
 * the arguments. onCreate reads the cycle length, and onViewCreated reads the mode and labels the
 * mode button. setupCalendar then applies the limits through setupDecorators and shifts the first
 * selection with adjustForMode. Each later selection is turned into minDate by a mode-specific
 * offset, which getMinDate exposes.
 */
package com.melverex.pregnancy.fragments.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.TestAgeActivity;

import app.calendar.DayColorDecorator;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import i5.DateUtils;

import h5.OnboardingViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WelcomeDateFragment extends Fragment {

    private OnboardingViewModel viewModel;
    private MaterialCalendarView calendarView;
    private int cycleLength = 28; // default if nothing passed
    private TextView startHintText;
    private TextView endHintText;

    /**
     * Epoch milliseconds at the start of a day; it starts as today minus 42 days and is replaced
     * on every calendar selection.
     */
    private long minDate;

    // Mode chosen on the option screen (0, 1 or 2)
    private int dateMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key and missing arguments both keep the default of 28.
            cycleLength = getArguments().getInt("selectedCycle", 28);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_date, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        calendarView = view.findViewById(R.id.calendarView);
        startHintText = view.findViewById(R.id.startHintText);
        endHintText = view.findViewById(R.id.endHintText);
        TextView btnDate = view.findViewById(R.id.dateMode);

        viewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);

        // Read before setupCalendar, because the button label and every date offset depend on
        // dateMode; the value must be 0 to 2 since it indexes buttonLabels.
        Integer currentMode = viewModel.getOption().getValue();
        if (currentMode != null) {
            dateMode = currentMode;
        }

        // label for each mode
        final String[] buttonLabels = new String[]{
                getResources().getString(R.string.welcome_first_menstrual_date),
                getResources().getString(R.string.welcome_estimated_due_date),
                getResources().getString(R.string.welcome_date_of_conception)
        };

        // apply initial label
        btnDate.setText(buttonLabels[dateMode]);

        btnDate.setOnClickListener(v -> openTestAge(v));

        // Must run after viewModel is assigned, because setupDecorators reads the language from
        // it.
        setupCalendar();
    }

    private void setupCalendar() {
        Calendar now = Calendar.getInstance();
        now = DateUtils.startOfDay(now);

        // From today at midnight this lands 42 days earlier, the base for the initial selection.
        now.add(Calendar.DATE, -42);
        minDate = now.getTimeInMillis();
        Calendar minCal = (Calendar) now.clone();

        // Calendar highlight
        Calendar selectedForDecorator = (Calendar) minCal.clone();
        // With cycleLength 28, mode 0 keeps today minus 42 days, mode 1 adds 14 to give today
        // minus 28, and mode 2 adds 280 to give today plus 238.
        adjustForMode(selectedForDecorator);

        // Runs before the selection so the title format, the highlight on today and the date
        // limits are in place when the first date is shown.
        setupDecorators();

        calendarView.setDateSelected(selectedForDecorator, true);

        calendarView.setCurrentDate(selectedForDecorator);

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget,
                                       @NonNull CalendarDay date,
                                       boolean selected) {

                Calendar selectedCal = Calendar.getInstance();
                selectedCal.setTime(new Date(date.getDate().getTime()));

                Calendar minCal = (Calendar) selectedCal.clone();    // will store minDate
                Calendar startCal = (Calendar) selectedCal.clone();
                Calendar endCal = (Calendar) selectedCal.clone();

                // Only minCal feeds minDate. With cycleLength 28, mode 0 leaves minDate on the
                // selected day, mode 1 moves it 14 days back, and mode 2 moves it 266 + 14 = 280
                // days back.
                switch (dateMode) {
                    case 0:
                        // Start: selected date + (cycleLength - 14)
                        startCal.add(Calendar.DAY_OF_MONTH, cycleLength - 14);
                        // End: start + 266
                        endCal.setTimeInMillis(startCal.getTimeInMillis());
                        endCal.add(Calendar.DAY_OF_MONTH, 266);
                        break;

                    case 1:
                        // minDate: selected date - (cycleLength - 14)
                        minCal.add(Calendar.DAY_OF_MONTH, -(cycleLength - 14));
                        // End: selected date + 266
                        endCal.add(Calendar.DAY_OF_MONTH, 266);
                        break;

                    case 2:
                        startCal.add(Calendar.DAY_OF_MONTH, -266);
                        minCal.setTimeInMillis(startCal.getTimeInMillis());
                        // minDate: selected date - 266 - (cycleLength - 14)
                        minCal.add(Calendar.DAY_OF_MONTH, -(cycleLength - 14));
                        break;
                }

                // Any other mode leaves minCal on the selected day.
                minDate = minCal.getTimeInMillis();
            }
        });
    }

    private void setupDecorators() {
        // Uses the device locale text when the ViewModel has no language LiveData.
        String lang = String.valueOf(DateUtils.getLocale(requireContext()));
        if (viewModel.getLanguage() != null) lang = viewModel.getLanguage().getValue();

        String finalLang = lang;
        calendarView.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                // In this pattern, LLLL is the stand-alone month name, so the header reads as
                // month and year in finalLang.
                SimpleDateFormat arabicFormat = new SimpleDateFormat("LLLL yyyy", new Locale(finalLang));
                return arabicFormat.format(day.getDate());
            }
        });

        // Highlight a single day
        DayColorDecorator decorator = new DayColorDecorator(CalendarDay.today(),
                ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        // Marks today's date in colorPrimary, whichever day is selected.
        calendarView.addDecorator(decorator);

        // Selectable range
        Calendar centerCal = Calendar.getInstance();
        centerCal = DateUtils.startOfDay(centerCal);

        Calendar startCal = (Calendar) centerCal.clone();
        Calendar endCal = (Calendar) centerCal.clone();

        // Limits relative to today: mode 0 allows today minus 294 days through today, mode 1 today
        // minus 280 through today, and mode 2 today minus 14 through today plus 280. Any other
        // value leaves both limits on today, so only today can be picked.
        switch (dateMode) {
            case 0:
                startCal.add(Calendar.DAY_OF_MONTH, -294);
                break;
            case 1:
                startCal.add(Calendar.DAY_OF_MONTH, -280);
                break;
            case 2:
                startCal.add(Calendar.DAY_OF_MONTH, -14);
                endCal.add(Calendar.DAY_OF_MONTH, 280);
        }

        // Apply the minimum and maximum dates
        calendarView.state().edit()
                .setMinimumDate(startCal)
                .setMaximumDate(endCal)
                .commit();
    }

    // Helper method to adjust calendar by cycle/dateMode
    private void adjustForMode(Calendar cal) {
        // Mode 0 and any other value leave the date unchanged. Mode 2's cycleLength + 252 equals
        // 266 plus (cycleLength - 14), the same offsets the selection listener subtracts.
        switch (dateMode) {
            case 1:
                cal.add(Calendar.DAY_OF_MONTH, cycleLength - 14);
                break;
            case 2:
                cal.add(Calendar.DAY_OF_MONTH, cycleLength + 252);
                break;
        }
    }

    /**
     * Returns the value from the last calendar tap, or today minus 42 days if none has occurred
     * since setupCalendar.
     */
    public long getMinDate() {
        return minDate;
    }

    private void openTestAge(View view) {
        // The intent is built before the null check, but it is started only when getActivity() is non-null.
        Intent intent = new Intent(getActivity(), TestAgeActivity.class);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }
}
