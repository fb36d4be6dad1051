/*
 * Fills a notification-style layout with the current time in the HH:mm format, the current date
 * with its weekday, and a pair of messages chosen by the pregnancy flag in the shared view model.
 * The continue button is restyled in code, with a white background tint and a text colour from the
 * pickerItemHighlight theme attribute, and its clicks go to a NextButtonListener.
 */
package com.melverex.pregnancy.fragments.welcome_v2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.state.PregnancyViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.buttons.NextButtonListener;

public class WelcomePermissionsFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_permissions, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get view model
        PregnancyViewModel viewModel = new ViewModelProvider(requireActivity()).get(PregnancyViewModel.class);

        int weeksCount = viewModel.getWeekCount();
        viewModel.getDayIndex();
        viewModel.isPregnant();

        Long selectedDate = viewModel.babyName.getValue();
        Long birthDate = viewModel.getTimestamp();

        // Calculate dates
        if (birthDate != null) {
            DateHelpers.formatDate(birthDate);
            weeksCount -= 14;
            Calendar startDate = Calendar.getInstance();
            startDate.setTimeInMillis(birthDate);
            startDate.add(Calendar.DAY_OF_YEAR, weeksCount);
            DateHelpers.formatDate(startDate.getTimeInMillis());
            Calendar endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.DAY_OF_YEAR, 266);
            DateHelpers.formatDate(endDate.getTimeInMillis());
            System.currentTimeMillis();
        }

        // Get current time
        Calendar now = Calendar.getInstance();
        // Both formats use the default locale, so weekday and month names follow the device
        // language. The HH pattern always gives 24-hour time, whatever the device's 12/24-hour
        // setting.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Set current time
        TextView timeText = view.findViewById(R.id.time);
        timeText.setText(timeFormat.format(now.getTime()));

        // Set current date with capitalized day of week (MMMM without year)
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault());
        String dateStr = dateFormat.format(now.getTime());

        // Capitalize first letter of the date
        dateStr = dateStr.substring(0, 1).toUpperCase() + dateStr.substring(1);

        TextView dateText = view.findViewById(R.id.date);
        dateText.setText(dateStr);

        TextView mainMessage = view.findViewById(R.id.notificationDate);
        TextView subMessage = view.findViewById(R.id.dfn);

        // Pregnant users get the week messages; everyone else gets the good-news pair.
        if (viewModel.isPregnant()) {
            mainMessage.setText(R.string.myd_week);
            subMessage.setText(R.string.myd_is_getting_ready);
        } else {
            mainMessage.setText(R.string.good_news);
            subMessage.setText(R.string.tomorrow_getting_pregnant);
        }

        MaterialButton continueBtn = view.findViewById(R.id.continueButton);

        // Apply styles programmatically
        continueBtn.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        continueBtn.setTextColor(MaterialColors.getColor(view, R.attr.pickerItemHighlight));
        continueBtn.setOnClickListener(new NextButtonListener(this, 9));
    }
}
