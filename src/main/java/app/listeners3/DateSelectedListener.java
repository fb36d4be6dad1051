/*
 * Receives the date confirmed in a Material date picker and applies it to one of four date sets,
 * chosen by type. Types 0–2 act on a ProfileSettingAgeActivity: 0 sets the first day of the last
 * period, 1 sets ovulation, 2 sets the due date. Cases 1 and 2 derive the other dates from the
 * chosen one with fixed day offsets and refresh the matching views. Any other type acts on a
 * ProfileFragment: it derives the dates from a due date, saves the first day to preferences and
 * reschedules notifications. The picker listeners in this package create the instances with types
 * 0, 1 and 2.
 */
package app.listeners3;

import static java.util.Calendar.DATE;
import static java.util.Calendar.HOUR;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.YEAR;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.melverex.pregnancy.activities.ProfileSettingAgeActivity;

import app.home.ProfileFragment;

import java.util.Calendar;
import java.util.TimeZone;

public final class DateSelectedListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    /**
     * Selects the switch branch; it must agree with the runtime class of target, or the cast in
     * that branch throws ClassCastException.
     */
    public final int type;
    /**
     * A ProfileSettingAgeActivity for types 0–2, a ProfileFragment for any other type.
     */
    public final Object target;

    public DateSelectedListener(Object calledObject, int i) {
        this.type = i;
        this.target = calledObject;
    }

    /**
     * Only year, month and day of the selected millis, read in UTC, are copied
     * into the target calendar.
     */
    @Override
    public final void onPositiveButtonClick(Long selectedDate) {
        int defaultFlag;

        switch (this.type) {
            // First day of last period. Only the date fields change, so the calendar keeps its
            // earlier time of day. Further derived dates are left to recalculateDates.
            case 0:
                ProfileSettingAgeActivity activity0 = (ProfileSettingAgeActivity) this.target;
                defaultFlag = ProfileSettingAgeActivity.DEFAULT_FLAG;
                // The picker's Long is read in UTC because it marks a UTC midnight. Reading it in
                // a zone west of UTC would give the previous calendar day.
                Calendar utcCal0 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                utcCal0.setTimeInMillis(selectedDate);

                // Сохраняем выбранную дату
                activity0.firstDayCalendar.set(YEAR, utcCal0.get(YEAR));
                activity0.firstDayCalendar.set(MONTH, utcCal0.get(MONTH));
                activity0.firstDayCalendar.set(DATE, utcCal0.get(DATE));

                activity0.updateLastPeriodView();
                activity0.recalculateDates();
                break;
            // Ovulation date chosen. From it the first day and the due date are derived.
            case 1:
                ProfileSettingAgeActivity activity1 = (ProfileSettingAgeActivity) this.target;
                defaultFlag = ProfileSettingAgeActivity.DEFAULT_FLAG;
                Calendar utcCal1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                utcCal1.setTimeInMillis(selectedDate);

                // Сохраняем выбранную дату

                activity1.ovulationCalendar.set(YEAR, utcCal1.get(YEAR));
                activity1.ovulationCalendar.set(MONTH, utcCal1.get(MONTH));
                activity1.ovulationCalendar.set(DATE, utcCal1.get(DATE));

                // This runs before the time fields below are zeroed, so the view sees the calendar
                // with its old time of day.
                activity1.updateOvulationViews();

                // Обнуляем время суток
                activity1.ovulationCalendar.set(HOUR, 0);
                // HOUR_OF_DAY is set after HOUR, so it decides the hour and the calendar lands on
                // local midnight before ovulationMillis is read.
                activity1.ovulationCalendar.set(HOUR_OF_DAY, 0);
                activity1.ovulationCalendar.set(MINUTE, 0);
                activity1.ovulationCalendar.set(SECOND, 0);
                activity1.ovulationCalendar.set(MILLISECOND, 0);
                activity1.ovulationMillis = activity1.ovulationCalendar.getTimeInMillis();

                //ДПМ
                activity1.firstDayCalendar.setTimeInMillis(activity1.ovulationCalendar.getTimeInMillis());
                // The first day is ovulation plus (14 − cycleLength) days. A 28-day cycle gives
                // −14, so the first day is 14 days before ovulation; a 32-day cycle gives −18.
                activity1.firstDayCalendar.add(DATE, 14 - activity1.cycleLength);
                activity1.firstDayMillis = activity1.firstDayCalendar.getTimeInMillis();
                activity1.updateLastPeriodView();

                //Дата родов
                activity1.dueCalendar.setTimeInMillis(activity1.ovulationCalendar.getTimeInMillis());
                // The due date is 266 days after ovulation. With a 28-day cycle that is 14 + 266 =
                // 280 days after the first day.
                activity1.dueCalendar.add(DATE, 266);
                activity1.updateDueDateView();

                //final update fields
                activity1.updateFirstDayViews();
                break;
            // Due date chosen. Ovulation is derived by going back 266 days, then the first day by
            // the same cycle offset as in case 1.
            case 2:
                ProfileSettingAgeActivity activity2 = (ProfileSettingAgeActivity) this.target;
                defaultFlag = ProfileSettingAgeActivity.DEFAULT_FLAG;
                Calendar utcCal2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                utcCal2.setTimeInMillis(selectedDate);

                // Сохраняем выбранную дату
                activity2.dueCalendar.set(YEAR, utcCal2.get(YEAR));
                activity2.dueCalendar.set(MONTH, utcCal2.get(MONTH));
                activity2.dueCalendar.set(DATE, utcCal2.get(DATE));
                activity2.updateDueDateView();

                // Обнуляем время суток
                activity2.dueCalendar.set(HOUR, 0);
                activity2.dueCalendar.set(HOUR_OF_DAY, 0);
                activity2.dueCalendar.set(MINUTE, 0);
                activity2.dueCalendar.set(SECOND, 0);
                activity2.dueCalendar.set(MILLISECOND, 0);

                //date овуляции
                activity2.ovulationCalendar.setTimeInMillis(activity2.dueCalendar.getTimeInMillis());
                // Ovulation is taken from the due date after its time was zeroed, so
                // ovulationMillis is also a local midnight.
                activity2.ovulationCalendar.add(DATE, -266);
                activity2.ovulationMillis = activity2.ovulationCalendar.getTimeInMillis();
                activity2.updateOvulationViews();


                //ДПМ
                activity2.firstDayCalendar.setTimeInMillis(activity2.ovulationCalendar.getTimeInMillis());
                // A cycleLength of 28 puts the first day 280 days before the due date (−266 − 14).
                activity2.firstDayCalendar.add(DATE, 14 - activity2.cycleLength);
                activity2.firstDayMillis = activity2.firstDayCalendar.getTimeInMillis();
                activity2.updateLastPeriodView();

                //update fields
                activity2.updateFirstDayViews();
                break;
            default:
                // Reached for every type other than 0, 1 and 2. It handles a due date chosen on a
                // ProfileFragment and repeats the case 2 derivation without view updates.
                ProfileFragment activity3 = (ProfileFragment) this.target;
                Calendar utcCal3 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                utcCal3.setTimeInMillis(selectedDate);

                activity3.dueDateCal.set(YEAR, utcCal3.get(YEAR));
                activity3.dueDateCal.set(MONTH, utcCal3.get(MONTH));
                activity3.dueDateCal.set(DATE, utcCal3.get(DATE));
                // Обнуляем время суток
                activity3.dueDateCal.set(HOUR, 0);
                activity3.dueDateCal.set(HOUR_OF_DAY, 0);
                activity3.dueDateCal.set(MINUTE, 0);
                activity3.dueDateCal.set(SECOND, 0);
                activity3.dueDateCal.set(MILLISECOND, 0);

                //date овуляции
                activity3.ovulationCal.setTimeInMillis(activity3.dueDateCal.getTimeInMillis());
                activity3.ovulationCal.add(DATE, -266);
                activity3.ovulationMillis = activity3.ovulationCal.getTimeInMillis();

                //ДПМ
                activity3.lastPeriodCal.setTimeInMillis(activity3.ovulationCal.getTimeInMillis());
                activity3.lastPeriodCal.add(DATE, 14 - activity3.cycleLength);

                // Only the first day is saved. The due date and ovulation are not written to
                // preferences here.
                activity3.firstDopMillis = activity3.lastPeriodCal.getTimeInMillis();
                activity3.prefsEditor.putLong("firstDOP", activity3.firstDopMillis);
                // Choosing a new due date clears both the born and stopped flags in preferences.
                // The fields below mirror this in memory.
                activity3.prefsEditor.putBoolean("is_baby_born", Boolean.FALSE);
                activity3.prefsEditor.putBoolean("is_pregnancy_stop", Boolean.FALSE);
                activity3.prefsEditor.apply();
                activity3.babyBorn = Boolean.FALSE;
                activity3.pregnancyStopped = Boolean.FALSE;
                // Notifications and the reload run after the preferences are applied, so they can
                // read the new firstDOP.
                activity3.scheduleNotifications();
                activity3.checkDayNotification();
                activity3.reloadState();
        }
    }
}
