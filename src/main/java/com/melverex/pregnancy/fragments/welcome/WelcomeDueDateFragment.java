/*
 * Runs the onboarding page where the user sets the last menstrual period date or the due date and
 * accepts the terms of use. The two dates are kept 280 days apart: picking one through a
 * MaterialDatePicker recomputes the other and both button labels. The picker dialogs must not open
 * before onViewCreated has created the calendars and buttons. The host activity is told to refresh
 * its next button whenever the agreement checkbox changes. isDataValid and getTimeMenses pass the
 * result to the host, with timeMenses normalized to local midnight.
 */
package com.melverex.pregnancy.fragments.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.melverex.pregnancy.utils.RangeValidator;
import com.melverex.pregnancy.OnBoardingActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.TermOfUseActivity;
import com.melverex.pregnancy.interfaces.welcome.OnboardingPageValdation;
import com.melverex.pregnancy.utils.ConnectivityHelper;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.TimeZone;

public class WelcomeDueDateFragment extends Fragment implements OnboardingPageValdation {
    private MaterialButton btnMenses, btnDueDate;
    private NestedScrollView nestedDueDate;
    private MaterialCheckBox cbAgreement;

    /**
     * calendarMenses and calendarDueDate hold the picked dates, while calendarCurrent is only used
     * to compute the defaults shown at start.
     */
    private Calendar calendarMenses, calendarDueDate, calendarCurrent;
    /**
     * Zero means no menses date has been stored; isDataValid treats it as missing.
     */
    private long timeMenses = 0;
    private long timeDueDate = 0;

    private boolean isAgreementChecked = false;


    public WelcomeDueDateFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_due_date, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nestedDueDate = view.findViewById(R.id.nestedWelcomeDueDate);
        btnMenses = view.findViewById(R.id.btnWelcomeMenses);
        btnDueDate = view.findViewById(R.id.btnWelcomeDueDate);
        cbAgreement = view.findViewById(R.id.cbWelcomeAgree);
        TextView tvAgreement = view.findViewById(R.id.tvWelcomeAgreement);

        // set texts
        calendarMenses = Calendar.getInstance();
        calendarDueDate = Calendar.getInstance();

        // The default menses date is 42 days before today, and the default due date is 280 days
        // after that. For example, on 20 May the menses label shows 8 April and the due-date label
        // shows 13 January of the next year.
        calendarCurrent = Calendar.getInstance();
        // set menses date, which is 42 days ago from current day
        calendarCurrent.setTimeInMillis(System.currentTimeMillis());
        calendarCurrent.add(Calendar.DAY_OF_MONTH, -42);
        // HOUR_OF_DAY is set after HOUR, so it decides the hour, and the stored time becomes local
        // midnight.
        calendarCurrent.set(Calendar.HOUR, 0);
        calendarCurrent.set(Calendar.HOUR_OF_DAY, 0);
        calendarCurrent.set(Calendar.MINUTE, 0);
        calendarCurrent.set(Calendar.SECOND, 0);
        calendarCurrent.set(Calendar.MILLISECOND, 0);
        timeMenses = calendarCurrent.getTimeInMillis();
        btnMenses.setText(Utils.getDateWithoutTime(calendarCurrent.getTimeInMillis()));

        // set due date, which is 280 days ahead from menses
        calendarCurrent.add(Calendar.DAY_OF_MONTH, 280);
        btnDueDate.setText(Utils.getDateWithoutTime(calendarCurrent.getTimeInMillis()));

        // If setting up a picker throws IllegalArgumentException, the error is only logged and the
        // tap has no visible effect.
        btnMenses.setOnClickListener(v -> {
            try {
                pickMenses();
            } catch (IllegalArgumentException e) {
                Log.e("TAG", e.getMessage());
            }
        });

        btnDueDate.setOnClickListener(v -> {
            try {
                pickDueDate();
            } catch (IllegalArgumentException e) {
                Log.e("TAG", e.getMessage());
            }
        });

        // checkbox listener
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgreementChecked = isChecked;
                ((OnBoardingActivity) requireActivity()).updateNextButtonState();
            }
        });

        // The terms page opens only when a network is available; otherwise a toast is shown. Any
        // exception is logged rather than passed on.
        tvAgreement.setOnClickListener(v -> {
            if (requireActivity() != null)
                try {
                    if (ConnectivityHelper.isConnectedNetwork(requireActivity().getApplicationContext())) {
                        startActivity(new Intent(requireActivity(), TermOfUseActivity.class));
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.network_unable), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Log.e("TAG", ex.getMessage());
                }
        });
    }


    /**
     * method for choosing Menses date
     */
    private void pickMenses() {
        // Dates can be picked from local midnight 294 days ago up to the current moment. Under the
        // 280-day offset, this matches the due-date window in pickDueDate: a menses date of today
        // gives a due date 280 days ahead, and a menses date 294 days ago gives a due date 14 days
        // ago.
        Calendar oneYearValueStartCalendar = Calendar.getInstance();
        oneYearValueStartCalendar.add(Calendar.DAY_OF_MONTH, -294);
        oneYearValueStartCalendar.set(Calendar.HOUR, 0);
        oneYearValueStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        oneYearValueStartCalendar.set(Calendar.MINUTE, 0);
        oneYearValueStartCalendar.set(Calendar.SECOND, 0);
        oneYearValueStartCalendar.set(Calendar.MILLISECOND, 0);
        final long firstTick = oneYearValueStartCalendar.getTimeInMillis();
        final long secondTick = System.currentTimeMillis();

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();

        CalendarConstraints.Builder calendarConstraints = new CalendarConstraints.Builder();

        calendarConstraints.setStart(firstTick);
        calendarConstraints.setEnd(secondTick);

        // RangeValidator gets the same bounds as the constraints, so days outside the window
        // cannot be chosen, not just scrolled past.
        calendarConstraints.setValidator(new RangeValidator(firstTick, secondTick));

        builder.setSelection(Utils.dateFromUTC(calendarMenses.getTimeInMillis()));
        builder.setCalendarConstraints(calendarConstraints.build());
        MaterialDatePicker<Long> picker = builder.build();
        picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
            // The picker returns the selection as milliseconds at UTC midnight. Reading year,
            // month and day in UTC and copying them into the local calendar keeps the chosen
            // calendar day. For example, at UTC-5 the selection for 10 March is 9 March 19:00
            // local time, but the UTC fields still give 10 March.
            Calendar calendarTimeZone = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendarTimeZone.setTimeInMillis(selection);
            calendarMenses.set(Calendar.YEAR, calendarTimeZone.get(Calendar.YEAR));
            calendarMenses.set(Calendar.MONTH, calendarTimeZone.get(Calendar.MONTH));
            calendarMenses.set(Calendar.DAY_OF_MONTH, calendarTimeZone.get(Calendar.DAY_OF_MONTH));
            btnMenses.setText(Utils.getDateWithoutTime(calendarMenses.getTimeInMillis()));
            diffBetweenDate();
        });

        picker.show(getChildFragmentManager(), picker.toString());
    }


    /**
     * method for choosing DueDate date
     */
    private void pickDueDate() {
        // Due dates can be picked from local midnight 14 days ago up to 280 days from now. The
        // upper bound keeps the current time of day.
        Calendar leftCalendar = Calendar.getInstance();
        leftCalendar.add(Calendar.DAY_OF_MONTH, -14);
        leftCalendar.set(Calendar.HOUR, 0);
        leftCalendar.set(Calendar.HOUR_OF_DAY, 0);
        leftCalendar.set(Calendar.MINUTE, 0);
        leftCalendar.set(Calendar.SECOND, 0);
        leftCalendar.set(Calendar.MILLISECOND, 0);

        Calendar rightCalendar = Calendar.getInstance();
        rightCalendar.add(Calendar.DAY_OF_MONTH, 280);

        final long firstTick = leftCalendar.getTimeInMillis();
        final long secondTick = rightCalendar.getTimeInMillis();

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        CalendarConstraints.Builder calendarConstraints = new CalendarConstraints.Builder();

        calendarConstraints.setStart(firstTick);
        calendarConstraints.setEnd(secondTick);

        calendarConstraints.setValidator(new RangeValidator(firstTick, secondTick));

        builder.setSelection(Utils.dateFromUTC(calendarDueDate.getTimeInMillis()));
        builder.setCalendarConstraints(calendarConstraints.build());
        MaterialDatePicker<Long> picker = builder.build();
        // The same UTC-to-local day copy is used as in pickMenses, and then diffExpDOP moves the
        // menses date to match.
        picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
            Calendar calendarTimeZone = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendarTimeZone.setTimeInMillis(selection);
            calendarDueDate.set(Calendar.YEAR, calendarTimeZone.get(Calendar.YEAR));
            calendarDueDate.set(Calendar.MONTH, calendarTimeZone.get(Calendar.MONTH));
            calendarDueDate.set(Calendar.DAY_OF_MONTH, calendarTimeZone.get(Calendar.DAY_OF_MONTH));
            btnDueDate.setText(Utils.getDateWithoutTime(calendarDueDate.getTimeInMillis()));
            diffExpDOP();
        });
        picker.show(getChildFragmentManager(), picker.toString());
    }


    /**
     * Called after a menses pick. It normalizes the menses date to local midnight and stores it in
     * timeMenses. It then sets the due date to exactly 280 days later and updates only the
     * due-date label, because the menses label was already updated by the caller.
     */
    private void diffBetweenDate() {
        calendarMenses.set(Calendar.HOUR, 0);
        calendarMenses.set(Calendar.HOUR_OF_DAY, 0);
        calendarMenses.set(Calendar.MINUTE, 0);
        calendarMenses.set(Calendar.SECOND, 0);
        calendarMenses.set(Calendar.MILLISECOND, 0);
        timeMenses = calendarMenses.getTimeInMillis();
        calendarDueDate.setTimeInMillis(timeMenses);
        calendarDueDate.add(Calendar.DAY_OF_MONTH, 280);
        btnDueDate.setText(Utils.getDateWithoutTime(calendarDueDate.getTimeInMillis()));
    }


    /**
     * Called after a due-date pick. It normalizes the due date to midnight, stores it, and sets
     * the menses date 280 days earlier. For example, a due date of 1 December in a non-leap year
     * gives a menses date of 24 February. timeMenses is updated as well, so getTimeMenses always
     * reflects the latest pick from either picker.
     */
    private void diffExpDOP() {
        calendarDueDate.set(Calendar.HOUR, 0);
        calendarDueDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarDueDate.set(Calendar.MINUTE, 0);
        calendarDueDate.set(Calendar.SECOND, 0);
        calendarDueDate.set(Calendar.MILLISECOND, 0);

        timeDueDate = calendarDueDate.getTimeInMillis();
        calendarMenses.setTimeInMillis(timeDueDate);
        calendarMenses.add(Calendar.DAY_OF_MONTH, -280);
        timeMenses = calendarMenses.getTimeInMillis();
        btnMenses.setText(Utils.getDateWithoutTime(calendarMenses.getTimeInMillis()));
    }

    /**
     * The null checks let the host call this before the view exists, in which case nothing
     * happens. Otherwise the checkbox gets focus and the scroll view moves to the checkbox's top
     * offset so the user sees what is still required.
     */
    public void focusOnCheckBox() {
        if (cbAgreement != null && nestedDueDate != null) {
            cbAgreement.requestFocus();
            nestedDueDate.smoothScrollTo(0, cbAgreement.getTop());
        }
    }

    /**
     * Returns local-midnight milliseconds of the menses date, whether it is the default or was
     * derived from a due-date pick.
     */
    public long getTimeMenses() {
        return timeMenses;
    }

    /**
     * onViewCreated already stores a nonzero default menses time. Once the view exists, the result
     * therefore depends only on the agreement checkbox.
     */
    @Override
    public boolean isDataValid() {
        return (timeMenses != 0) && isAgreementChecked;
    }
}
