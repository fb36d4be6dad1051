/*
 * Fills the welcome screen's headline, two label/value pairs and a footnote from the
 * activity-scoped PregnancyViewModel once the view exists. onCreateView only inflates the layout,
 * and all binding happens in onViewCreated, which takes one of two branches on isPregnant(). The
 * pregnant branch turns the whole days elapsed since the stored timestamp into a pluralised
 * weeks-and-days text with the weeks part tinted, then shows a date and a shifted weeks-and-days
 * value. The other branch sets the headline and, only when babyName holds a timestamp, shows two
 * date ranges and shows or hides the footnote.
 */
package com.melverex.pregnancy.fragments.welcome_v2;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.state.PregnancyViewModel;

import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WelcomeTermFragment extends Fragment {

    public PregnancyViewModel viewModel;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_term, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoping the provider to the hosting activity returns the same PregnancyViewModel
        // instance to every owner that asks with that activity, so values set elsewhere in it are
        // visible here.
        viewModel = new ViewModelProvider(requireActivity()).get(PregnancyViewModel.class);

        TextView headlineText = view.findViewById(R.id.headlineText);
        TextView startDateLabelText = view.findViewById(R.id.startDateLabelText);
        TextView startDateText = view.findViewById(R.id.startDateText);
        TextView dueDateLabelText = view.findViewById(R.id.dueDateLabelText);
        TextView dueDateText = view.findViewById(R.id.dueProgressText);
        TextView footnoteText = view.findViewById(R.id.footnoteText);

        if (viewModel.isPregnant()) {
            Long start = viewModel.getTimestamp();
            // When no timestamp is stored, this branch sets nothing, so every field keeps whatever
            // the layout gave it.
            if (start != null) {
                long diffMillis = System.currentTimeMillis() - start;
                // Integer division drops the partial day, and Math.max turns a timestamp in the
                // future into zero; 10 days and 3 hours gives totalDays 10, then weeks 1 and days
                // 3.
                long totalDays = Math.max(0, diffMillis / (1000 * 60 * 60 * 24));
                int weeks = (int) (totalDays / 7);
                int days = (int) (totalDays % 7);

                // Форматируем с учётом множественного числа
                String weeksText = getResources().getQuantityString(R.plurals.weeks, weeks, weeks);
                String daysText = getResources().getQuantityString(R.plurals.days, days, days);
                // Both parts go through getQuantityString first, so each count gets its own plural
                // form, for example one week but three days.
                String gestationText = getString(R.string.pregnancy_gestation_format, weeksText, daysText);

                // Находим цвет для выделения
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = requireContext().getTheme();
                // Passing true follows resource references, so typedValue.data ends up holding the
                // color value itself.
                theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
                int accentColor = typedValue.data;

                String nickname = viewModel.getNickname();

                String fullText;
                // A nickname made only of whitespace counts as missing and falls back to the
                // generic headline.
                if (nickname == null || nickname.trim().isEmpty()) {
                    fullText = getString(R.string.headline_pregnant_generic, gestationText);
                } else {
                    fullText = getString(R.string.headline_pregnant_named, nickname, gestationText);
                }

                // indexOf finds the first place the weeks text appears in the final headline; if
                // it is not there, the headline is shown with no tint.
                int spanStart = fullText.indexOf(weeksText);
                SpannableString spannable = new SpannableString(fullText);
                if (spanStart >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(accentColor), spanStart, spanStart + weeksText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                headlineText.setText(spannable);

                // ─── Данные для заполнения полей ───────────────────────────────────────
                int fullWeeks = viewModel.getWeekCount();

                // ─── 1. Первая дата ─────────────
                startDateLabelText.setText(R.string.label_start_date_not_pregnant);

                // startCal: дата отсчёта + fullWeeks + 252 дня
                Calendar startCal = Calendar.getInstance();
                // The date counts from the stored timestamp and adds getWeekCount() plus 252 as
                // days: with a week count of 2 the calendar moves 254 days forward.
                startCal.setTimeInMillis(start);
                startCal.add(Calendar.DAY_OF_YEAR, fullWeeks + 252);

                // The pattern includes the year and uses the default locale's month names.
                String startDate = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(startCal.getTime());
                startDateText.setText(startDate);

                // ─── 2. Срок со сдвигом ───────
                dueDateLabelText.setText(R.string.label_days_until_due);

                // The elapsed days lose (getWeekCount() − 14) days: with 50 elapsed days and a
                // week count of 16 that is 48 days, shown as 6 weeks 6 days, while a week count of
                // 14 leaves 50 unchanged.
                long totalDays2 = totalDays - (fullWeeks - 14); // Обратный сдвиг
                // A large week count can make the difference negative, so it is clamped to zero to
                // keep both plural counts non-negative.
                if (totalDays2 < 0) totalDays2 = 0;
                int weeks2 = (int) (totalDays2 / 7);
                int days2 = (int) (totalDays2 % 7);
                dueDateText.setText(getString(
                        R.string.pregnancy_gestation_format,
                        getResources().getQuantityString(R.plurals.weeks, weeks2, weeks2),
                        getResources().getQuantityString(R.plurals.days, days2, days2)
                ));

                // ─── 3. Footnote ───────
                footnoteText.setText(R.string.footnote_error_margins_not_pregnant);
            }
        } else {

            // Without a timestamp the elapsed days stay 0, which hides the footnote further down.
            Long createdAt = viewModel.getTimestamp();
            long diffMillis = 0;
            long totalDays = 0;

            if (createdAt != null) {
                diffMillis = System.currentTimeMillis() - createdAt;
                totalDays = Math.max(0, diffMillis / (1000 * 60 * 60 * 24));
            }
            int weeks = (int) (totalDays / 7);
            int days = (int) (totalDays % 7);

            // ─── 2. Заголовок ───────────────────────
            String nickname = viewModel.getNickname();
            if (nickname == null || nickname.trim().isEmpty()) {
                headlineText.setText(R.string.headline_not_pregnant_generic);
            } else {
                headlineText.setText(getString(R.string.headline_not_pregnant_named, nickname));
            }

            // ─── 3. Без сохранённой даты остальные поля не заполняются ───────
            Long babyNameTimestamp = (Long) viewModel.babyName.getValue();
            if (babyNameTimestamp == null) {
                return;
            }

            // ─── 4. Диапазон дат ───────────────────────────────
            int mainWeeks = viewModel.getWeekCount();

            Calendar conceptionDateCal = Calendar.getInstance();
            conceptionDateCal.setTimeInMillis(babyNameTimestamp);

            // Начало диапазона: дата + (mainWeeks - 16) дней
            Calendar flexStartDate = (Calendar) conceptionDateCal.clone();
            // 4 * 4 and 4 * 3 are 16 and 12, so with a week count of 28 and a stored 1 January the
            // range runs from 13 to 17 January.
            flexStartDate.add(Calendar.DAY_OF_YEAR, mainWeeks - 4 * 4);

            // Конец диапазона: дата + (mainWeeks - 12) дней
            Calendar flexEndDate = (Calendar) conceptionDateCal.clone();
            flexEndDate.add(Calendar.DAY_OF_YEAR, mainWeeks - 4 * 3);

            // Сдвиг на mainWeeks дней, если конец диапазона уже прошёл
            Calendar today = Calendar.getInstance();
            // today is moved to the start of its day, so a range whose end falls later today still
            // counts as not yet past.
            DateHelpers.startOfDay(today);
            // The shift happens once: with the 13–17 January example and today 20 January, both
            // ends move 28 days to 10–14 February, and a range still in the past after that is
            // shown as it is.
            if (flexEndDate.before(today)) {
                flexStartDate.add(Calendar.DAY_OF_YEAR,  mainWeeks);
                flexEndDate.add(Calendar.DAY_OF_YEAR,  mainWeeks);
            }

            // Форматируем
            DateFormat sdf = new SimpleDateFormat("d MMMM", Locale.getDefault());
            startDateLabelText.setText(R.string.conception_start_date_label);
            startDateText.setText(sdf.format(flexStartDate.getTime()) + " – " + sdf.format(flexEndDate.getTime()));

            // ─── 5. Второй диапазон ───────────────────────────────
            Calendar dueStartDate = (Calendar) flexStartDate.clone();
            // The second range widens the first by five days before and one day after, so 10–14
            // February becomes 5–15 February.
            dueStartDate.add(Calendar.DAY_OF_YEAR, -5);

            Calendar dueEndDate = (Calendar) flexEndDate.clone();
            dueEndDate.add(Calendar.DAY_OF_YEAR, 1);

            dueDateLabelText.setText(R.string.due_date_range_label);
            dueDateText.setText(sdf.format(dueStartDate.getTime()) + " – " + sdf.format(dueEndDate.getTime()));

            // ─── 6. Footnote показывается, только если прошёл хотя бы день ───────
            if (weeks > 0 || days > 0) {
                footnoteText.setText(R.string.days_until_due_resumed);
                footnoteText.setVisibility(View.VISIBLE);
            } else {
                footnoteText.setVisibility(View.GONE);
            }
        }
    }
}
