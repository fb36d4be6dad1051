/*
 * Runs the last welcome page, where the user sets two linked dates and accepts the terms before
 * the main screen opens. onCreateView wires the views through init, fills both date buttons with
 * defaults, and registers the click handlers. Picking either date goes through pickDate or
 * pickExpDate, then diffBetweenDate or diffExpDOP. Those two methods rewrite the other calendar so
 * the dates always stay exactly 280 days apart. When Next is pressed, only timeMillDOP is written
 * to the default SharedPreferences, along with two flags, before MainActivity starts and the host
 * activity finishes.
 */
package com.melverex.pregnancy.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.TermOfUseActivity;
import com.melverex.pregnancy.utils.ConnectivityHelper;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;

public class WelcomeDOPFragment extends Fragment {

    private View view;

    private CardView cvWelcomeDop;
    private Button btnDop;

    private CardView cvWelcomeExpDop;
    private Button btnExpDop;
    /**
     * calendarCurrent is a scratch calendar that onCreateView shifts in place. calendarDOP and
     * calendarExpDOP hold the two chosen dates and also seed the date dialogs.
     */
    private Calendar calendarDOP, calendarExpDOP, calendarCurrent;
    /**
     * timeMillDOP is the value persisted as "firstDOP". timeMillExpDOP is written only by
     * diffExpDOP and is used there to move calendarDOP back.
     */
    private long timeMillDOP = 0, timeMillExpDOP = 0;

    private CheckBox cbWelcomeAgree;
    private TextView tvWelcomeAgreement;

    private MaterialButton btnNext;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Number of dots that addBottomDots creates. Each highlighted index must be below this.
     */
    private int numberPages = 3;

    /**
     * Context used to build the date dialogs. It is replaced by a themed wrapper on the devices
     * matched by isBrokenSamsungDevice.
     */
    private Context mContext;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    public WelcomeDOPFragment() {
    }

    /**
     * True only when the manufacturer string equals "samsung" (ignoring case) and the API level is
     * 21 or 22, inclusive.
     */
    private static boolean isBrokenSamsungDevice() {
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung") && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    private static boolean isBetweenAndroidVersions(int min, int max) {
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_welcome_dop, container, false);

        // One editor is shared by the whole fragment, and its changes are applied only in the Next
        // handler.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mEditor = mSharedPreferences.edit();

        // Must run before the code below, because it assigns every view field and all three
        // calendars used afterwards.
        init();

        // Index 2 marks the third of the three dots as current.
        addBottomDots(2);

        mContext = getContext();
        if (isBrokenSamsungDevice()) {
            mContext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }

        // Default start date is now minus 42 days. The time of day is kept, because it is only
        // zeroed once a date is picked.
        calendarCurrent.setTimeInMillis(System.currentTimeMillis());
        calendarCurrent.add(Calendar.DATE, -42);
        timeMillDOP = calendarCurrent.getTimeInMillis();
        calendarDOP.setTimeInMillis(timeMillDOP);
        btnDop.setText(Utils.getDateWithoutTime(calendarCurrent.getTimeInMillis()));

        // calendarCurrent already sits at today minus 42, so adding 280 puts the default expected
        // date at today plus 238 days. Swapping these steps would break the offset.
        calendarCurrent.add(Calendar.DATE, 280);
        calendarExpDOP.setTimeInMillis(calendarCurrent.getTimeInMillis());
        btnExpDop.setText(Utils.getDateWithoutTime(calendarCurrent.getTimeInMillis()));

        btnDop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An IllegalArgumentException raised while building or showing the dialog is only
                // logged, so the button simply does nothing.
                try {
                    pickDate();
                } catch (IllegalArgumentException e) {
                    Log.e("TAG", e.getMessage());
                }
            }
        });

        btnExpDop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    pickExpDate();
                } catch (IllegalArgumentException e) {
                    Log.e("TAG", e.getMessage());
                }
            }
        });

        // Next stays disabled until the agreement box is checked, and the listener below keeps it
        // in step with the box.
        btnNext.setEnabled(false);
        cbWelcomeAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });

        btnNext.setText(getString(R.string.dialog_btn_done));

        tvWelcomeAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The terms screen opens only when ConnectivityHelper reports a network. Otherwise
                // a short toast is shown, and any exception is logged.
                if (getActivity() != null) {
                    try {
                        if (ConnectivityHelper.isConnectedNetwork(getActivity().getApplicationContext())) {
                            Intent intent = new Intent(getActivity(), TermOfUseActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.network_unable), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the start date is saved. The expected date is not stored, since it always
                // differs from timeMillDOP by 280 days.
                mEditor.putLong("firstDOP", timeMillDOP);
                mEditor.putBoolean("Premium", false);
                mEditor.putBoolean("IsFirstTimeLaunch", false);
                mEditor.apply();

                btnNext.setText(getString(R.string.wait_));
                // getActivity is not null-checked before starting MainActivity, only before
                // finishing the host.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        return view;
    }

    private void init() {
        btnDop = (Button) view.findViewById(R.id.btnWelcomeDOP);
        btnExpDop = (Button) view.findViewById(R.id.btnWelcomeExpDOP);
        tvWelcomeAgreement = (TextView) view.findViewById(R.id.tvWelcomeAgreement);
        btnNext = (MaterialButton) view.findViewById(R.id.btnWelcomeNext);
        dotsLayout = (LinearLayout) view.findViewById(R.id.llWelcomeDots);

        cbWelcomeAgree = (CheckBox) view.findViewById(R.id.cbWelcomeAgree);

        calendarDOP = Calendar.getInstance();
        calendarExpDOP = Calendar.getInstance();
        calendarCurrent = Calendar.getInstance();
    }

    /**
     * Appends numberPages bullet TextViews in red100 to dotsLayout, then recolours the one at
     * currentPage with the accent colour. Each call adds more views to the layout.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[numberPages];

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getContext());
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(ContextCompat.getColor(getContext(), R.color.red100));
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(ContextCompat.getColor(getContext(), R.color.myColorAccent));
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Shows a date dialog seeded from calendarDOP. On selection it sets that day and calls
     * diffBetweenDate, which zeroes the time and moves the expected date.
     */
    private void pickDate() {
        DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendarDOP.set(Calendar.YEAR, year);
                calendarDOP.set(Calendar.MONTH, month);
                calendarDOP.set(Calendar.DATE, day);
                calendarDOP.set(Calendar.MILLISECOND, 0);

                btnDop.setText(Utils.getDateWithoutTime(calendarDOP.getTimeInMillis()));
                diffBetweenDate();
            }
        };

        DatePickerDialog mdatePickerDialog = new DatePickerDialog(mContext, mdateListener, calendarDOP.get(Calendar.YEAR),
                calendarDOP.get(Calendar.MONTH), calendarDOP.get(Calendar.DATE));

        // Despite its name, this calendar becomes the lower bound: today minus 294 days at
        // midnight. Adding 280 to that bound gives today minus 14, which equals the lower bound in
        // pickExpDate.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(System.currentTimeMillis());

        maxCalendar.add(Calendar.DATE, -294);
        // HOUR and HOUR_OF_DAY are both cleared along with minutes, seconds and milliseconds so
        // the bound falls at local midnight.
        maxCalendar.set(Calendar.HOUR, 0);
        maxCalendar.set(Calendar.HOUR_OF_DAY, 0);
        maxCalendar.set(Calendar.MINUTE, 0);
        maxCalendar.set(Calendar.SECOND, 0);
        maxCalendar.set(Calendar.MILLISECOND, 0);
        long minCalendar = maxCalendar.getTimeInMillis();

        mdatePickerDialog.getDatePicker().setMinDate(minCalendar);
        mdatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        mdatePickerDialog.show();
    }

    /**
     * Same flow as pickDate, but for calendarExpDOP. The selectable range runs from midnight 14
     * days ago to now plus 280 days, with that upper bound keeping the current time of day.
     */
    private void pickExpDate() {
        DatePickerDialog.OnDateSetListener mExpDateListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendarExpDOP.set(Calendar.YEAR, year);
                calendarExpDOP.set(Calendar.MONTH, month);
                calendarExpDOP.set(Calendar.DATE, day);
                calendarExpDOP.set(Calendar.MILLISECOND, 0);

                btnExpDop.setText(Utils.getDateWithoutTime(calendarExpDOP.getTimeInMillis()));
                diffExpDOP();
            }
        };

        DatePickerDialog mExpDatePickerDialog = new DatePickerDialog(mContext, mExpDateListener, calendarExpDOP.get(Calendar.YEAR),
                calendarExpDOP.get(Calendar.MONTH), calendarExpDOP.get(Calendar.DATE));

        Calendar maxCalendarEDD = Calendar.getInstance();
        maxCalendarEDD.setTimeInMillis(System.currentTimeMillis());
        maxCalendarEDD.add(Calendar.DATE, 280);
        long maxEDD = maxCalendarEDD.getTimeInMillis();

        Calendar minCalendarEDD = Calendar.getInstance();
        minCalendarEDD.setTimeInMillis(System.currentTimeMillis());
        minCalendarEDD.add(Calendar.DATE, -14);
        minCalendarEDD.set(Calendar.HOUR, 0);
        minCalendarEDD.set(Calendar.HOUR_OF_DAY, 0);
        minCalendarEDD.set(Calendar.MINUTE, 0);
        minCalendarEDD.set(Calendar.SECOND, 0);
        minCalendarEDD.set(Calendar.MILLISECOND, 0);
        long minEDD = minCalendarEDD.getTimeInMillis();

        mExpDatePickerDialog.getDatePicker().setMinDate(minEDD);
        mExpDatePickerDialog.getDatePicker().setMaxDate(maxEDD);

        mExpDatePickerDialog.show();
    }

    /**
     * Zeroes the time of the picked start date and stores it in timeMillDOP. It then sets the
     * expected date to that day plus 280, for example day D becomes D+280.
     */
    private void diffBetweenDate() {
        calendarDOP.set(Calendar.HOUR, 0);
        calendarDOP.set(Calendar.HOUR_OF_DAY, 0);
        calendarDOP.set(Calendar.MINUTE, 0);
        calendarDOP.set(Calendar.SECOND, 0);
        calendarDOP.set(Calendar.MILLISECOND, 0);
        timeMillDOP = calendarDOP.getTimeInMillis();

        calendarExpDOP.setTimeInMillis(timeMillDOP);
        calendarExpDOP.add(Calendar.DATE, 280);
        btnExpDop.setText(Utils.getDateWithoutTime(calendarExpDOP.getTimeInMillis()));
    }

    /**
     * Inverse of diffBetweenDate: it zeroes the expected date and derives the start date as 280
     * days earlier. For example, expected day E gives timeMillDOP = E−280, which is the value Next
     * saves.
     */
    private void diffExpDOP() {
        calendarExpDOP.set(Calendar.HOUR, 0);
        calendarExpDOP.set(Calendar.HOUR_OF_DAY, 0);
        calendarExpDOP.set(Calendar.MINUTE, 0);
        calendarExpDOP.set(Calendar.SECOND, 0);
        calendarExpDOP.set(Calendar.MILLISECOND, 0);
        timeMillExpDOP = calendarExpDOP.getTimeInMillis();

        calendarDOP.setTimeInMillis(timeMillExpDOP);
        calendarDOP.add(Calendar.DATE, -280);
        timeMillDOP = calendarDOP.getTimeInMillis();
        btnDop.setText(Utils.getDateWithoutTime(calendarDOP.getTimeInMillis()));
    }
}
