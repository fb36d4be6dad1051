/*
 * Shows and edits the user's pregnancy profile. It covers the day, week and month counters
 * measured from the stored period date, obstetric and embryonic age, the derived due date, and the
 * name, unit, language, theme, height and baby-gender settings. All state lives in default
 * SharedPreferences: each init method reads its keys, fills a view and installs a click listener,
 * and the matching dialog's OK button writes the new value and re-runs that init method. Due-date
 * math runs both ways: diffMenses derives ovulation and due date from 'firstDOP' and the cycle
 * length, while pickDueDate and diffDueDate work back from a chosen due date. The 'is_baby_born'
 * and 'is_pregnancy_stop' flags lock each other's switch; setting either cancels weekly
 * notifications, and clearing them reschedules.
 */
package com.melverex.pregnancy.fragments.main;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.melverex.pregnancy.utils.RangeValidator;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.AboutActivity;
import com.melverex.pregnancy.activities.FAQActivity;
import com.melverex.pregnancy.activities.InAppBillingActivity;
import com.melverex.pregnancy.activities.InfoActivity;
import com.melverex.pregnancy.activities.ProfileSettingAgeActivity;
import com.melverex.pregnancy.alarm.WeekAlarmHelper;
import com.melverex.pregnancy.alarm.WeekReceiver;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.utils.ConnectivityHelper;
import com.melverex.pregnancy.utils.DividedProgressBar;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * В данном фрагменте отображена информация о данных пользователя
 * Здесь можно получить срок беременности/ срок развития ребенка/ дней до родов/ выбор типа беременности
 * а также установить единицы измерения и изменить нек. данные о пользователе
 */

public class ProfileFragment extends Fragment {

    /**
     * View references are filled once by init from the inflated layout, and every refresh method
     * and dialog callback writes into these same views.
     */
    private TextView textUserName, textUserWho, textCurrentDay, textCurrentWeek, textCurrentMonth;
    private TextView textObstetricAgeValue, textEmbryoAgeValue, textDueDateValue, textDateBabyBirthValue, textDueDateNumber;
    private TextView textBabyGenderValue, textLanguageValue, textUnitWeightValue, textUnitHeightValue;
    private TextView textUnitWeekValue, textUserHeightValue;
    private ConstraintLayout cardPrefPersonal, cardDueDate, cardDueDateCalculator, cardUnitWeight, cardUnitHeight;
    private ConstraintLayout cardInfo, cardShare, cardRate, cardFAQ, cardPremium, cardCallback, cardAbout;
    private ConstraintLayout cardBabyGender, cardBirthDate, cardLanguage, cardUnitWeek, cardUserHeight;
    private DividedProgressBar progressBarProfile;
    private MaterialSwitch mSwitchNightMode, mSwitchBabyBorn, mSwitchPregnancyStop;
    /**
     * Created once in onViewCreated and shared by every save path. Each path ends with apply or
     * commit, so several puts can travel in one batch.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private static final int ALARM_PERMISSION_CODE = 234;
    private final int REQUEST_CODE_CALCULATOR = 999;
    /**
     * Last positions chosen in the single-choice dialogs. Each select method seeds its field with
     * the current position, then overwrites it from the list's checked row when OK is pressed.
     */
    private int selectedPositionNightMode, selectedUnitWeeks, selectedUnitWeight;
    private int selectedUnitHeight, selectedUnitUserWho, selectedUnitGender, selectedUnitLanguages;
    // Дата последней менструации | Дата овуляции | Дата родов
    private Calendar calendarMenses, calendarOvulation, calendarDueDate;
    // Дата появления ребенка на свет
    private Calendar calendarBabyBirth;
    /**
     * Epoch millis kept beside the calendars. timeMenses mirrors the 'firstDOP' preference and is
     * 0 when that key is absent. timeOvulation is derived from timeMenses and the cycle length.
     * timeMillBabyBirth holds the birth date normalised to midnight.
     */
    private long timeMenses = 0, timeOvulation = 0, timeMillBabyBirth = 0;
    /**
     * Counts since the period date, computed through Utils on each refresh. actualWeek and
     * actualMaxWeek are the display-adjusted week and its cap, which initWeek sets for the 'full'
     * or 'current' week mode.
     */
    private int currentDay, currentWeek, currentMonth, actualWeek, actualMaxWeek;
    /**
     * In-memory copies of the two status flags. initSwitches reloads them from preferences on
     * every resume, and the switch handlers change them together with the stored values.
     */
    private boolean isBabyBorn = false, isPregnancyStop = false;
    /**
     * Context used for the baby-birth DatePickerDialog. onViewCreated swaps it for a themed
     * wrapper when the device check matches.
     */
    private Context mContext;
    /**
     * Divider that is shown and hidden together with the birth-date card.
     */
    private View viewResetThree;
    /**
     * Cycle length in days, 28 unless a 'user_cycle' preference exists. Both directions of the
     * due-date calculation use it, so the two stay consistent only for the same value.
     */
    private int cycleValue = 28;
    /**
     * Kept so onDestroyView can remove the same provider instance that onViewCreated added.
     */
    private MenuProvider menuProvider;
    /**
     * Stays null when the host is not MainActivity; the pregnancy-stop dialog checks for that
     * before clearing tables.
     */
    private DBAdapter mDBAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * process death or configuration change.
     */
    public ProfileFragment() {
        // пустой конструктор
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; all binding waits for onViewCreated, where the view tree is
        // available.
        return inflater.inflate(R.layout.fragment_main_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences and the editor are set up before init, because every init method reads or
        // writes through them.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor = mSharedPreferences.edit();
        mContext = getContext();
        // For the matched manufacturer on Android 5.0 to 5.1, the birth-date picker gets a Holo
        // light dialog theme wrapper instead of the plain fragment context.
        if (isBrokenSamsungDevice()) {
            mContext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }
        // Tables can only be cleared when the host is MainActivity; with any other host mDBAdapter
        // stays null.
        if (getActivity() instanceof MainActivity) {
            mDBAdapter = ((MainActivity) getActivity()).getDBAdapter();
        }

        init(view);
        // Makes the first toolbar item visible and sends its action_info id to InfoActivity with
        // the position extra "18". Returning false for other ids leaves them to the activity or to
        // other providers.
        menuProvider = new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                // Expects the activity menu to hold at least one item, since getItem(0) on an
                // empty menu throws.
                MenuItem item = menu.getItem(0);
                item.setVisible(true);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_info) {
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    intent.putExtra("extra_info_position", "18");
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        };
        // A failure while registering is swallowed, so the screen simply lacks the info action
        // instead of crashing.
        try {
            requireActivity().addMenuProvider(menuProvider);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the provider here stops a recreated view from stacking a second provider on the
        // same activity.
        if (menuProvider != null) {
            requireActivity().removeMenuProvider(menuProvider);
        }
    }

    @Override
    public void onResume() {
        // Refreshes on every resume, so values changed in the calculator or other screens appear
        // when the user returns. onViewCreated always runs before this, so the views and calendars
        // exist.
        super.onResume();
        updateData();
    }

    /**
     * Binds every view and then runs the steps in an order that matters. otherClick wires the
     * navigation cards. diffMenses must fill the three calendars before initDueDate displays
     * calendarDueDate. The two status flags must be loaded before initPregnancyStop, initBabyBorn
     * and initBabyBirth, which read them.
     */
    private void init(View view) {
        textUserName = view.findViewById(R.id.textProfileUserName);
        textUserWho = view.findViewById(R.id.textProfilePersonalUserWho);
        textCurrentDay = view.findViewById(R.id.textProfileCurrentDay);
        textCurrentWeek = view.findViewById(R.id.textProfileCurrentWeek);
        textCurrentMonth = view.findViewById(R.id.textProfileCurrentMonth);

        // инициализация ProgressBar
        progressBarProfile = view.findViewById(R.id.progressBarProfile);
        // высчитывание беременности | эмбрионального срока
        textObstetricAgeValue = view.findViewById(R.id.textProfileObstetricAge);
        textEmbryoAgeValue = view.findViewById(R.id.textProfileEmbryoAge);

        cardPrefPersonal = view.findViewById(R.id.cardProfilePersonalUser);

        // инициализация предполагаемой даты родов
        textDueDateValue = view.findViewById(R.id.textProfileDueValue);
        textDueDateNumber = view.findViewById(R.id.textProfileDueDateNumber);
        textBabyGenderValue = view.findViewById(R.id.textProfileBabyGenderValue);
        cardDueDate = view.findViewById(R.id.cardProfileDueDate);
        cardDueDateCalculator = view.findViewById(R.id.cardProfileCalculator);
        cardBabyGender = view.findViewById(R.id.cardProfileGender);

        textUnitWeightValue = view.findViewById(R.id.textProfileWeightValue);
        textUnitHeightValue = view.findViewById(R.id.textProfileHeightValue);
        textUserHeightValue = view.findViewById(R.id.textProfileUserHeightValue);
        textUnitWeekValue = view.findViewById(R.id.textProfileWeekValue);
        cardUnitWeight = view.findViewById(R.id.cardProfileUnitWeight);
        cardUnitHeight = view.findViewById(R.id.cardProfileUnitHeight);
        cardUserHeight = view.findViewById(R.id.cardProfileUserHeight);
        cardUnitWeek = view.findViewById(R.id.cardProfileUnitWeek);

        mSwitchBabyBorn = view.findViewById(R.id.cbProfileBabyBorn);
        mSwitchPregnancyStop = view.findViewById(R.id.cbProfilePregnancyStop);

        textDateBabyBirthValue = view.findViewById(R.id.textProfileBabyDateOfBirthValue);
        cardBirthDate = view.findViewById(R.id.cardProfileResetBabyDateOfBirth);
        viewResetThree = view.findViewById(R.id.viewResetThree);

        mSwitchNightMode = view.findViewById(R.id.cbProfileAppearanceTheme);
        textLanguageValue = view.findViewById(R.id.textProfileAppearanceLanguageValue);
        cardLanguage = view.findViewById(R.id.cardProfileLanguage);
        // контакты
        cardFAQ = view.findViewById(R.id.cardProfileFAQ);
        cardInfo = view.findViewById(R.id.cardProfileInfo);
        cardShare = view.findViewById(R.id.cardProfileShare);
        cardRate = view.findViewById(R.id.cardProfileRate);
        cardCallback = view.findViewById(R.id.cardProfileCallback);
        cardAbout = view.findViewById(R.id.cardProfileAbout);
        cardPremium = view.findViewById(R.id.cardProfilePremium);

        // Click listeners
        otherClick();

        // These three instances are reused everywhere; later steps only reset their time, so every
        // derived date is written back into them.
        calendarMenses = Calendar.getInstance();
        calendarOvulation = Calendar.getInstance();
        calendarDueDate = Calendar.getInstance();
        diffMenses();

        calendarBabyBirth = Calendar.getInstance();
        // Without a stored birth date, calendarBabyBirth stays at the current moment and
        // timeMillBabyBirth stays 0; that moment becomes the picker's starting day.
        if (mSharedPreferences.contains("baby_birth_date")) {
            calendarBabyBirth.setTimeInMillis(mSharedPreferences.getLong("baby_birth_date", 0));
            timeMillBabyBirth = calendarBabyBirth.getTimeInMillis();
        }

        isBabyBorn = mSharedPreferences.getBoolean("is_baby_born", false);
        isPregnancyStop = mSharedPreferences.getBoolean("is_pregnancy_stop", false);

        cardDueDateCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the age settings screen. Whatever it changes in preferences is read back
                // by updateData in onResume.
                Intent intent = new Intent(requireActivity(), ProfileSettingAgeActivity.class);
                startActivity(intent);
            }
        });

        // методы по обновлению
        initUpdateTheme();
        initUnitLanguage();
        initName();
        initUnitWeight();
        initUnitHeight();
        initUserHeightValue();
        initUnitWeeks();
        initDueDate();
        initUnitBabyGender();
        initPregnancyStop();
        initBabyBorn();
        initBabyBirth();
    }

    /**
     * Below Android 12 (API 31) no exact-alarm grant exists, so the result is true. From API 31
     * the answer comes from AlarmManager.canScheduleExactAlarms.
     */
    private boolean checkPermissionAlarm() {
        boolean isFirmFine = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            isFirmFine = alarmManager.canScheduleExactAlarms();
        }
        return isFirmFine;
    }

    /**
     * Runs on each resume, after initSwitches has reloaded the flags. While tracking is active,
     * both switches are forced off and the birth card is hidden before the counters are
     * recomputed. Once born or stopped, only the due-day number is redrawn and the date text is
     * blanked; the counters are not recomputed in that branch.
     */
    private void updateData() {
        initSwitches();
        if (!isBabyBorn && !isPregnancyStop) {
            // setChecked fires the change listeners only when the state actually flips, so these
            // calls stay silent when the switches are already off.
            mSwitchBabyBorn.setChecked(false);
            mSwitchPregnancyStop.setChecked(false);
            cardBirthDate.setVisibility(View.GONE);
            viewResetThree.setVisibility(View.GONE);
            updatedSharedData();
        } else {
            textDueDateNumber.setText(Utils.getOnlyDay(calendarDueDate.getTimeInMillis()));
            textDueDateValue.setText("");
        }
    }

    /**
     * Disables the opposite switch for whichever flag is set, so both cannot be turned on
     * together. Re-enabling happens only in the two switch handlers when a flag is cleared.
     */
    private void initSwitches() {
        isBabyBorn = mSharedPreferences.getBoolean("is_baby_born", false);
        isPregnancyStop = mSharedPreferences.getBoolean("is_pregnancy_stop", false);

        if (isBabyBorn) {
            mSwitchPregnancyStop.setEnabled(false);
        }

        if (isPregnancyStop) {
            mSwitchBabyBorn.setEnabled(false);
        }
    }

    /**
     * When either flag is set, every counter, the progress bar and both age texts drop to 0.
     * Otherwise the dates are re-derived from preferences, each counter is clamped by its own init
     * method, and the due date is redrawn.
     */
    private void updatedSharedData() {
        if (isBabyBorn || isPregnancyStop) {
            textCurrentDay.setText("0");
            textCurrentWeek.setText("0");
            textCurrentMonth.setText("0");
            progressBarProfile.setProgress(0);
            textObstetricAgeValue.setText("0");
            textEmbryoAgeValue.setText("0");
        } else {
            // Dates are re-read first, so a period date or cycle length changed elsewhere is used
            // before counting.
            diffMenses();
            currentDay = (int) Utils.getTotalDays(timeMenses);
            currentWeek = (int) Utils.getTotalWeeks(timeMenses);
            currentMonth = (int) Utils.getTotalMonth(timeMenses);
            initDay(currentDay);
            initWeek(currentWeek);
            initMonth(currentMonth);
            initProgressBarMethod(timeMenses, currentDay);
            initDueDate();
        }
    }

    /**
     * Ovulation is the period date plus (cycle − 14) days, and the due date is ovulation plus 266
     * days. With the default 28-day cycle the offset is 14, so due = period + 280 days. With a
     * 32-day cycle the offset is 18 and due = period + 284. A missing 'firstDOP' yields 0, so all
     * three dates are then computed from the epoch.
     */
    private void diffMenses() {
        timeMenses = mSharedPreferences.getLong("firstDOP", 0);
        calendarMenses.setTimeInMillis(timeMenses);

        // A stored value is used exactly as read. For example a stored 0 gives an ovulation offset
        // of −14 days.
        if (mSharedPreferences.contains("user_cycle")) {
            cycleValue = mSharedPreferences.getInt("user_cycle", 0);
        }

        calendarOvulation.setTimeInMillis(timeMenses);
        int calculateToOvolution = cycleValue - (28 / 2);
        calendarOvulation.add(Calendar.DATE, calculateToOvolution);
        timeOvulation = calendarOvulation.getTimeInMillis();

        calendarDueDate.setTimeInMillis(timeOvulation);
        calendarDueDate.add(Calendar.DATE, 266);
        Log.i("VISIT_TAG", "due date " + Utils.getDateTime(calendarDueDate.getTimeInMillis()));
    }

    /**
     * Clamps the shown day count. Values 0 to 294 appear as is, 295 or more appear as "294" (day
     * 300 shows 294), and negative values, meaning a period date in the future, show "0".
     */
    private void initDay(int day) {
        if (day >= 0 && day < 295) {
            textCurrentDay.setText(day + "");
        } else if (day >= 295) {
            textCurrentDay.setText("294");
        } else {
            textCurrentDay.setText("0");
        }
    }

    /**
     * The mode string decides the shown week. 'full' shows currentWeek with a cap of 41; 'current'
     * shows currentWeek + 1 with a cap of 42. The parameter only chooses the branch, while the
     * shown number comes from the currentWeek field. In 'current' mode, week 12 shows 13, week 45
     * shows 42, and a negative week shows 0.
     */
    private void initWeek(int week) {
        String weeksDisplay = mSharedPreferences.getString("weeks_display_key", "");
        // If the string contains neither word, actualWeek and actualMaxWeek keep whatever they
        // held before, which is 0 until a mode has been seen.
        if (weeksDisplay.contains("full")) {
            actualWeek = currentWeek;
            actualMaxWeek = 41;
        }
        if (weeksDisplay.contains("current")) {
            actualWeek = currentWeek + 1;
            actualMaxWeek = 42;
        }

        int actualCurrentWeek = 0;
        if (week >= 0 && week <= 41) {
            actualCurrentWeek = actualWeek;
        } else if (week > 41) {
            actualCurrentWeek = actualMaxWeek;
        }
        textCurrentWeek.setText(actualCurrentWeek + "");
    }

    /**
     * Months 1 to 9 are shown as is, 10 or more are capped at 9, and 0 or negative values show
     * "0".
     */
    private void initMonth(int month) {
        if (month >= 1 && month < 10) {
            textCurrentMonth.setText(month + "");
        } else if (month >= 10) {
            textCurrentMonth.setText("9");
        } else {
            textCurrentMonth.setText("0");
        }
    }

    /**
     * The bar takes the raw day count clamped to 0 to 279, so day 300 gives 279 and day −3 gives
     * 0. The age texts come from Utils.getGestationalAgeNew with the localized singular and plural
     * word forms. Obstetric age is measured from the period date and embryonic age from the
     * ovulation date, both up to now.
     */
    private void initProgressBarMethod(long timeMenses, int currentDay) {
        // задаем переменные множественного числа строк
        String weeksOneValue = getResources().getString(R.string.week_single);
        String weeksOneValueRu = getResources().getString(R.string.week_single_ru);
        String weeksOneTwoFourValue = getResources().getString(R.string.weeks_i);
        String weeksFiveValue = getResources().getString(R.string.weeks_b);

        String dayOneValue = getResources().getString(R.string.day_single);
        String dayOneTwoFourValue = getResources().getString(R.string.days_i);
        String dayFiveValue = getResources().getString(R.string.days_b);
        String and = getResources().getString(R.string.and);

        // progressbar_profile
        if (currentDay >= 0 && currentDay < 280) {
            progressBarProfile.setProgress(currentDay);
        } else if (currentDay >= 280) {
            progressBarProfile.setProgress(279);
        } else {
            progressBarProfile.setProgress(0);
        }
        // Uses the same 294 ceiling as initDay, so the age texts switch to the fixed "> 42" and ">
        // 40" week labels exactly when the day counter stops at 294.
        if (currentDay <= 294) {
            textObstetricAgeValue.setText(Utils.getGestationalAgeNew(timeMenses, System.currentTimeMillis(),
                    weeksOneValue,
                    weeksOneValueRu,
                    weeksOneTwoFourValue,
                    weeksFiveValue,
                    dayOneValue,
                    dayOneTwoFourValue,
                    dayFiveValue,
                    and) + "");
            textEmbryoAgeValue.setText(Utils.getGestationalAgeNew(timeOvulation, System.currentTimeMillis(),
                    weeksOneValue,
                    weeksOneValueRu,
                    weeksOneTwoFourValue,
                    weeksFiveValue,
                    dayOneValue,
                    dayOneTwoFourValue,
                    dayFiveValue,
                    and) + "");
        } else {
            textObstetricAgeValue.setText("> 42 " + weeksFiveValue);
            textEmbryoAgeValue.setText("> 40 " + weeksFiveValue);
        }
    }

    /**
     * В данном методе, сделана возможность переключать ТЕМУ (в нашем случае день или ночь)
     * При получении значений о состояни переключателя, информация о состоянии переключателя
     * передается также в SharedPrefernces, после чего применяется выбранный ночной режим
     */
    private void initUpdateTheme() {
        // The switch is restored before the listener is attached, so restoring does not re-save
        // the value or re-apply the night mode.
        boolean imDarkTheme = mSharedPreferences.getBoolean("night_mode_key", false);
        mSwitchNightMode.setChecked(imDarkTheme);
        Log.d("night_mode", "night_mode is " + imDarkTheme);
        mSwitchNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean goes to 'night_mode_key'. setDefaultNightMode then applies it
                // process-wide, which can recreate running AppCompat activities.
                mEditor.putBoolean("night_mode_key", isChecked);
                mEditor.apply();
                Log.d("night_mode", "isChecked " + isChecked);
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
        });
    }

    /**
     * Метод запуска диалоговое окно
     * Предназначение: Позволить выбрать тему приложения
     * После, получив информацию о выбранном значении, сохраним его в SharedPreferences
     * и применим выбранный ночной режим
     */
    private void chooseTheme(int currentTheme) {
        // Maps positions 0 to MODE_NIGHT_NO, 1 to MODE_NIGHT_YES and 2 to
        // MODE_NIGHT_FOLLOW_SYSTEM. The chosen constant is stored as an int under 'theme_key',
        // separate from the boolean 'night_mode_key' that the switch uses.
        final String[] units_tittle = getResources().getStringArray(R.array.theme_units_titles);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        selectedPositionNightMode = currentTheme;
        // The empty click handler is enough for the list to track the checked row; the OK handler
        // reads it back with getCheckedItemPosition.
        builder.setSingleChoiceItems(units_tittle, currentTheme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedPositionNightMode = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                int value = AppCompatDelegate.MODE_NIGHT_NO;
                Log.i("night_mode", "value = " + AppCompatDelegate.MODE_NIGHT_NO);
                if (selectedPositionNightMode == 1) {
                    value = AppCompatDelegate.MODE_NIGHT_YES;
                }
                if (selectedPositionNightMode == 2) {
                    value = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                }
                Log.d("night_mode", "value = " + value);
                mEditor.putInt("theme_key", value);
                mEditor.apply();
                dialog.dismiss();

                AppCompatDelegate.setDefaultNightMode(value);
            }
        });
        // Создаем AlertDialog
        AlertDialog alertDialog = builder.create();
        // и отображаем его
        alertDialog.show();
    }

    /**
     * Инициализация языка приложения
     * <p>
     * Отображаем сохраненный язык (или язык системы) в textLanguageValue
     * и по нажатию на блок открываем диалог выбора языка
     */
    private void initUnitLanguage() {
        // Stored codes are matched with contains, 'en' first and then 'ru', so the later match
        // wins. With no stored code, the label follows the system locale, but the dialog still
        // opens at position 0 even when the label shows Russian.
        int unitLanguages = 0;
        boolean hasSettings = mSharedPreferences.contains("language_display_key");
        if (hasSettings) {
            String units = mSharedPreferences.getString("language_display_key", "");
            if (units.contains("en")) {
                textLanguageValue.setText(getResources().getString(R.string.lang_english));
                unitLanguages = 0;
            }
            if (units.contains("ru")) {
                textLanguageValue.setText(getResources().getString(R.string.lang_russian));
                unitLanguages = 1;
            }
        } else {
            if (Locale.getDefault().getLanguage().contains("ru")) {
                textLanguageValue.setText(getResources().getString(R.string.lang_russian));
            } else {
                textLanguageValue.setText(getResources().getString(R.string.lang_english));
            }
        }
        // The position is captured by value. Re-running this method after a change replaces the
        // listener, so the next dialog opens on the new choice.
        int finalUnitLangPosition = unitLanguages;
        cardLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUnitLanguages(finalUnitLangPosition);
            }
        });
    }

    private void selectUnitLanguages(int selectedTypeLanguages) {
        final String[] units_tittle = getResources().getStringArray(R.array.languages_units_titles);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getResources().getString(R.string.dialog_btn_choose));
        selectedUnitLanguages = selectedTypeLanguages;
        builder.setSingleChoiceItems(units_tittle, selectedTypeLanguages, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 0 stores 'en' and position 1 stores 'ru'. The application locale is set
                // to Russian only for position 1; any other position gets English.
                selectedUnitLanguages = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (selectedUnitLanguages == 0) {
                    mEditor.putString("language_display_key", "en");
                    mEditor.apply();
                }
                if (selectedUnitLanguages == 1) {
                    mEditor.putString("language_display_key", "ru");
                    mEditor.apply();
                }
                AppCompatDelegate.setApplicationLocales(
                        LocaleListCompat.forLanguageTags(selectedUnitLanguages == 1 ? "ru" : "en"));
                // Re-running the init redraws the label and captures the new position for the next
                // click.
                initUnitLanguage();
                dialog.dismiss();
            }
        });
        // Создаем AlertDialog
        AlertDialog alertDialog = builder.create();
        // и отображаем его
        alertDialog.show();
    }

    /**
     * В данном методе мы отслеживаем нажатие на nameblock, после чего вызывается диалоговое окно
     * в котором завершается выбор пользователем, а также его имени. В дальнейшем мы сохраняем это в преференсы
     * После сохранения происходит активация инициализации имени, чтобы сразу видеть изменения
     */
    private void initName() {
        // Name | UserWho
        if (mSharedPreferences.contains("username")) {
            // The name label is overwritten only when a name is stored; otherwise it keeps its
            // layout text.
            textUserName.setText(mSharedPreferences.getString("username", ""));
        }

        // Role codes are matched with contains in the order mom, dad, granny, other, so the last
        // match sets both the label and the dialog position. With no stored role, the label shows
        // "???" and the position stays 0.
        int unitUserWho = 0;
        boolean hasSettings = mSharedPreferences.contains("userwho");
        if (hasSettings) {
            String unit = mSharedPreferences.getString("userwho", "");
            if (unit.contains("mom")) {
                textUserWho.setText(getResources().getString(R.string.title_user_who_mom));
                unitUserWho = 0;
            }
            if (unit.contains("dad")) {
                textUserWho.setText(getResources().getString(R.string.title_user_who_dad));
                unitUserWho = 1;
            }
            if (unit.contains("granny")) {
                textUserWho.setText(getResources().getString(R.string.title_user_who_granny));
                unitUserWho = 2;
            }
            if (unit.contains("other")) {
                textUserWho.setText(getResources().getString(R.string.title_user_who_other));
                unitUserWho = 3;
            }
        } else {
            textUserWho.setText("???");
        }

        int finalUnitUserWhoPosition = unitUserWho;
        cardPrefPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is read from preferences at click time, not from the label, so the
                // dialog starts with the stored value, or empty when none is stored.
                String userName = mSharedPreferences.getString("username", "");
                insertName(userName, finalUnitUserWhoPosition);
            }
        });
    }

    // метод для вызова диалогового окна по вводу имени пользователя
    @SuppressLint("RestrictedApi")
    private void insertName(String user_name, int userWhoPosition) {
        // Reuses the dialog_add_edit_bag layout for a name field and a role spinner filled from
        // spinner_user_who. Spinner index 1 maps to 'dad', 2 to 'granny' and 3 to 'other'; any
        // other index saves 'mom'.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getString(R.string.dialog_btn_put_name));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_edit_bag, null);

        TextInputLayout tilName = view.findViewById(R.id.tilDialogName);
        EditText etName = tilName.getEditText();
        Spinner spinner = view.findViewById(R.id.spinnerBag);

        tilName.setHint(getString(R.string.names_name));

        builder.setView(view);

        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.spinner_user_who));
        spinner.setAdapter(adapter);

        etName.setText(user_name);
        spinner.setSelection(userWhoPosition);

        builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = etName.getText().toString();
                int spinnerValue = spinner.getSelectedItemPosition();
                String who = "mom";
                if (spinner.getSelectedItemPosition() == 1) {
                    who = "dad";
                }
                if (spinner.getSelectedItemPosition() == 2) {
                    who = "granny";
                }
                if (spinner.getSelectedItemPosition() == 3) {
                    who = "other";
                }
                // Both values go out in one editor batch. initName then refreshes the labels and
                // the spinner position captured for the next click.
                mEditor.putString("username", name);
                mEditor.putString("userwho", who);
                mEditor.apply();
                initName();
            }
        });
        AlertDialog dialog = builder.create();
        // The guard is installed in onShow because the positive button exists only once the dialog
        // is shown. An empty starting name disables OK and shows the error right away.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);

                if (etName.length() == 0) {
                    positiveButton.setEnabled(false);
                    tilName.setError(getResources().getString(R.string.dialog_btn_put_text_not_empty));
                }

                etName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every edit re-checks the field. Empty text disables OK and shows the
                        // error; any text re-enables OK and clears the error, so an empty name
                        // cannot be confirmed.
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            tilName.setError(getResources().getString(R.string.dialog_btn_put_text_not_empty));
                        } else {
                            positiveButton.setEnabled(true);
                            tilName.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Метод запуска диалоговое окно
     * Предназначение: Позволить выбрать единицы измерения веса
     * После, получив информацию о выбранном значении, сохраним его в SharedPreferences
     * После чего запускаем обновление initUnitWeight(), но это лишь для того, чтобы вывести на экран данное значение
     */
    private void initUnitWeight() {
        // 'kg' maps to position 0 and 'lb' to 1. With no stored unit, the label keeps its layout
        // text and the dialog opens at 0.
        int unitWeight = 0;
        boolean hasSettings = mSharedPreferences.contains("weight_key");
        if (hasSettings) {
            String unit = mSharedPreferences.getString("weight_key", "");
            if (unit.contains("kg")) {
                textUnitWeightValue.setText(getResources().getString(R.string.units_weight_kg));
                unitWeight = 0;
            }
            if (unit.contains("lb")) {
                textUnitWeightValue.setText(getResources().getString(R.string.units_weight_pounds));
                unitWeight = 1;
            }
        }
        int finalUnitWeightPosition = unitWeight;
        cardUnitWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUnitWeight(finalUnitWeightPosition);
            }
        });
    }

    private void selectUnitWeight(int selectedTypeWeight) {
        final String[] units_tittle = getResources().getStringArray(R.array.weight_units_titles);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getResources().getString(R.string.dialog_btn_choose));
        selectedUnitWeight = selectedTypeWeight;
        builder.setSingleChoiceItems(units_tittle, selectedTypeWeight, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only positions 0 and 1 write a unit. initUnitWeight then refreshes the label and
                // the position captured by the click listener.
                selectedUnitWeight = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (selectedUnitWeight == 0) {
                    mEditor.putString("weight_key", "kg");
                    mEditor.apply();
                }
                if (selectedUnitWeight == 1) {
                    mEditor.putString("weight_key", "lb");
                    mEditor.apply();
                }
                initUnitWeight();
                dialog.dismiss();
            }
        });
        // Создаем AlertDialog
        AlertDialog alertDialog = builder.create();
        // и отображаем его
        alertDialog.show();
    }

    /**
     * Метод запуска диалоговое окно
     * Предназначение: Позволить выбрать единицы измерения роста
     * После, получив информацию о выбранном значении, сохраним его в SharedPreferences
     * После чего запускаем обновление initUnitHeight(), но это лишь для того, чтобы вывести на экран данное значение
     */
    private void initUnitHeight() {
        // 'm' is checked before 'in'. The two stored codes are 'm' and 'in', and "in" contains no
        // "m", so each code selects exactly one branch.
        int unitHeight = 0;
        boolean hasSettings = mSharedPreferences.contains("height_key");
        if (hasSettings) {
            String unit = mSharedPreferences.getString("height_key", "");
            if (unit.contains("m")) {
                textUnitHeightValue.setText(getResources().getString(R.string.meters));
                unitHeight = 0;
            }
            if (unit.contains("in")) {
                textUnitHeightValue.setText(getResources().getString(R.string.inch));
                unitHeight = 1;
            }
        }
        int finalUnitHeightPosition = unitHeight;
        cardUnitHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUnitHeight(finalUnitHeightPosition);
            }
        });
    }

    private void selectUnitHeight(int selectedTypeHeight) {
        final String[] units_tittle = getResources().getStringArray(R.array.height_units_titles);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getResources().getString(R.string.dialog_btn_choose));
        selectedUnitHeight = selectedTypeHeight;
        builder.setSingleChoiceItems(units_tittle, selectedTypeHeight, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedUnitHeight = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (selectedUnitHeight == 0) {
                    mEditor.putString("height_key", "m");
                    mEditor.apply();
                }
                if (selectedUnitHeight == 1) {
                    mEditor.putString("height_key", "in");
                    mEditor.apply();
                }
                // initUserHeightValue also runs, so the stored height is redrawn in the new unit;
                // the stored metres do not change.
                initUnitHeight();
                initUserHeightValue();
                dialog.dismiss();
            }
        });
        // Создаем AlertDialog
        AlertDialog alertDialog = builder.create();
        // и отображаем его
        alertDialog.show();
    }

    /**
     * Отображение информации о введенном значении роста пользователя
     * Рост хранится строкой в метрах; исходя из единиц измерения роста, мы размещаем данные цифры в блоке
     */
    private void initUserHeightValue() {
        // Height is stored as a metre string such as "1.65"; without it the label shows "???". The
        // click listener is attached either way, so a first height can be entered.
        if (mSharedPreferences.contains("height")) {
            defineHeightValue();
        } else {
            textUserHeightValue.setText("???");
        }

        cardUserHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putHeightValue();
            }
        });
    }

    /**
     * Отображение роста в выбранных единицах измерения
     */
    private void defineHeightValue() {
        // Converts the stored metres for the 'in' unit. For 1.65 m: 165 cm, 165 / 30.48 = 5.41 ft,
        // floored to 5, and inches = round(165 / 2.54 − 5 × 12) = round(4.96) = 5, shown as 5'5.
        // When rounding reaches 12 inches it rolls over. For example 1.82 m gives 5 ft and
        // round(71.65 − 60) = 12, which is shown as 6'0.
        String height = mSharedPreferences.getString("height", "");
        String unit = mSharedPreferences.getString("height_key", "");

        // For 'm' the stored string is shown unchanged with the metre suffix. With no unit stored,
        // neither branch runs and the label is left as it was.
        if (unit.contains("m")) {
            textUserHeightValue.setText(height + " " + getResources().getString(R.string.units_height_m));
        }
        if (unit.contains("in")) {
            // метры -> сантиметры
            double hCentimeter = Double.parseDouble(height) * 100;

            // целое число футов (1 фут = 30,48 см)
            double hFeet = hCentimeter / 30.48;
            double hFeetDown = Math.floor(hFeet);

            // оставшиеся дюймы после вычета целых футов
            int hInDown = (int) Math.round((hCentimeter / 2.54) - (int) hFeetDown * 12);

            if (hInDown >= 12) {
                hFeetDown += 1;
                hInDown = 0;
            }
            String feetValue = String.valueOf((int) hFeetDown);
            String inchesValue = String.valueOf(hInDown);
            textUserHeightValue.setText(feetValue + "'" + inchesValue);
        }
    }

    /**
     * Метод отображения диалогового окна по выбору высоты пользователя из понимания
     * единиц измерения исходных данных
     * Значения задаются двумя пикерами
     */
    private void putHeightValue() {
        // Sets up two pickers in the current unit. Metres and centimetres span 0.00 to 2.99 with a
        // default of 1.65; feet and inches span 1'0" to 7'11" with a default of 5'5. Both preload
        // from the stored height when present, and either branch saves the height as a metre
        // string with commit, which writes synchronously.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getResources().getString(R.string.weight_your_height));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weight_height_dialog, null);
        String unitHeight = mSharedPreferences.getString("height_key", "");

        NumberPicker npLeft = view.findViewById(R.id.npHeightLeft);
        NumberPicker npRight = view.findViewById(R.id.npHeightRight);
        TextView textOneUnit = view.findViewById(R.id.tvHeightUnitOne);
        TextView textTwoUnit = view.findViewById(R.id.tvHeightUnitTwo);

        if (unitHeight.contains("m")) {
            // 0 - 2,99 метра
            npLeft.setMinValue(0);
            npLeft.setMaxValue(2);
            npRight.setMinValue(0);
            npRight.setMaxValue(99);
            npLeft.setValue(1);
            npRight.setValue(65);
            textOneUnit.setText(getResources().getString(R.string.units_height_m));
            textTwoUnit.setText(getResources().getString(R.string.units_height_cm));

            if (mSharedPreferences.contains("height")) {
                // A stored 1.65 splits into the whole metres, 1, and the remaining 0.65 × 100
                // rounded through Utils.getRoundUp for the centimetre picker.
                double hMeters = Double.parseDouble(mSharedPreferences.getString("height", ""));
                int mLeft = (int) hMeters;
                int mRight = (int) Utils.getRoundUp((hMeters - mLeft) * 100);

                npLeft.setValue(mLeft);
                npRight.setValue(mRight);
            }
            builder.setView(view);
            builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String zeroLeft = "";
                    // Pads the centimetre part to two digits. 1 m and 5 cm must be stored as
                    // "1.05", because "1.5" would be read back as 1.50 m.
                    if (npRight.getValue() >= 0 && npRight.getValue() < 10) {
                        zeroLeft = "0" + npRight.getValue();
                    } else {
                        zeroLeft = "" + npRight.getValue();
                    }
                    String height = npLeft.getValue() + "." + zeroLeft;
                    mEditor.putString("height", height);
                    mEditor.commit();
                    textUserHeightValue.setText(height + " " + getResources().getString(R.string.units_height_m));
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        if (unitHeight.contains("in")) {

            // 1' 0'' - 7' 11''
            npLeft.setMinValue(1);
            npLeft.setMaxValue(7);
            npRight.setMinValue(0);
            npRight.setMaxValue(11);
            npLeft.setValue(5);
            npRight.setValue(5);
            textOneUnit.setText(getResources().getString(R.string.units_height_ft));
            textTwoUnit.setText(getResources().getString(R.string.units_weight_in));

            if (mSharedPreferences.contains("height")) {
                double hMeters = Double.parseDouble(mSharedPreferences.getString("height", ""));
                double hCentimeter = hMeters * 100;
                double hFeet = hCentimeter / 30.48;
                double hFeetDown = Math.floor(hFeet);
                // Uses the same conversion and 12-inch rollover as defineHeightValue, so the
                // pickers start on the value the label shows.
                int hInDown = (int) Math.round((hCentimeter / 2.54) - (int) hFeetDown * 12);
                if (hInDown >= 12) {
                    hFeetDown += 1;
                    hInDown = 0;
                }
                npLeft.setValue((int) hFeetDown);
                npRight.setValue(hInDown);
            }
            builder.setView(view);
            builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Converts back to metres. For 5'5: 5 × 12 + 5 = 65 in, and 65 × 2.54 / 100 =
                    // 1.651 m, which passes through Utils.getRoundUp before it is stored as a
                    // string. The label shows the picked feet and inches directly.
                    String feetDown = "" + npLeft.getValue();
                    String inchesDown = "" + npRight.getValue();
                    double iFI = Double.parseDouble(feetDown);
                    double iFD = Double.parseDouble(inchesDown);
                    double iF = iFI * 12 + iFD;
                    iF = iF * 2.54 / 100;
                    String meters = String.valueOf(Utils.getRoundUp(iF));
                    mEditor.putString("height", meters);
                    mEditor.commit();
                    String height = feetDown + "'" + inchesDown;
                    textUserHeightValue.setText(height);
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Метод запуска диалоговое окно
     * Предназначение: Позволить выбор типа отображения недель
     * После, получив информацию о выбранном значении, сохраним его в SharedPreferences
     * После чего запускаем обновление initUnitWeeks(), но это лишь для того, чтобы вывести на экран данное значение
     * А также обновляем при необходимости данные beremennost'
     */
    private void initUnitWeeks() {
        // 'full' maps to position 0 and 'current' to 1. The same mode drives initWeek and
        // setWeekAlarm, which both shift the week number by one in 'current' mode.
        int unitWeeks = 0;
        boolean chooseFullOrCurrentWeek = mSharedPreferences.contains("weeks_display_key");
        if (chooseFullOrCurrentWeek) {
            String unit = mSharedPreferences.getString("weeks_display_key", "");
            if (unit.contains("full")) {
                textUnitWeekValue.setText(getResources().getString(R.string.weeks_full));
                unitWeeks = 0;
            }
            if (unit.contains("current")) {
                textUnitWeekValue.setText(getResources().getString(R.string.weeks_current));
                unitWeeks = 1;
            }
        }
        int finalUnitWeeksPosition = unitWeeks;
        cardUnitWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUnitWeeks(finalUnitWeeksPosition);
            }
        });
    }

    private void selectUnitWeeks(int selectedTypeWeeks) {
        final String[] units_tittle = getResources().getStringArray(R.array.weeks_units_titles);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getResources().getString(R.string.dialog_btn_choose));
        selectedUnitWeeks = selectedTypeWeeks;
        builder.setSingleChoiceItems(units_tittle, selectedTypeWeeks, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After the mode is stored, notifications are rebuilt only while tracking is
                // active, because their week numbers and texts depend on the mode. initWeek then
                // redraws the counter with the new offset.
                selectedUnitWeeks = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (selectedUnitWeeks == 0) {
                    mEditor.putString("weeks_display_key", "full");
                    mEditor.apply();
                }
                if (selectedUnitWeeks == 1) {
                    mEditor.putString("weeks_display_key", "current");
                    mEditor.apply();
                }
                initUnitWeeks();

                if (!isBabyBorn && !isPregnancyStop) {
                    checkWeekNotification();
                }

                dialog.dismiss();
                initWeek(currentWeek);
            }
        });
        // Создаем AlertDialog
        AlertDialog alertDialog = builder.create();
        // и отображаем его
        alertDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void initDueDate() {
        textDueDateNumber.setText(Utils.getOnlyDay(calendarDueDate.getTimeInMillis()));
        textDueDateValue.setText(Utils.getDateWithoutTime(calendarDueDate.getTimeInMillis()));

        cardDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDueDate();
            }
        });
    }

    /**
     * Метод запуска календаря выбора предполагаемой даты родов
     * <p>
     * Выбор ограничен диапазоном от 14 дней назад до 280 дней вперед
     * При выборе даты происходит расчет даты овуляции и даты последней менструации,
     * после чего данные сохраняются, а isBabyBorn = false && isPregnancyStop = false
     */
    private void pickDueDate() {
        // Sets the selectable range. The maximum is now + 280 days with seconds and millis
        // cleared; the minimum is 14 days ago at local midnight. If the picker opens on day D, it
        // accepts D − 14 through D + 280, enforced both by the constraints and by RangeValidator.
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.set(Calendar.SECOND, 00);
        calendarMax.set(Calendar.MILLISECOND, 000);
        calendarMax.add(Calendar.DATE, 280);
        Calendar calendarMin = Calendar.getInstance();
        calendarMin.add(Calendar.DATE, -14);
        // HOUR_OF_DAY is set after HOUR, so the 24-hour field decides and the time lands on 00:00.
        calendarMin.set(Calendar.HOUR, 0);
        calendarMin.set(Calendar.HOUR_OF_DAY, 0);
        calendarMin.set(Calendar.MINUTE, 0);
        calendarMin.set(Calendar.SECOND, 0);
        calendarMin.set(Calendar.MILLISECOND, 0);

        long maxDate = calendarMax.getTimeInMillis();
        long minDate = calendarMin.getTimeInMillis();

        MaterialDatePicker.Builder<Long> materialDatePickerBuilder = MaterialDatePicker.Builder.datePicker();
        CalendarConstraints.Builder calendarConstraintsBuilder = new CalendarConstraints.Builder();
        calendarConstraintsBuilder.setStart(minDate);
        calendarConstraintsBuilder.setEnd(maxDate);
        calendarConstraintsBuilder.setValidator(new RangeValidator(minDate, maxDate));

        // MaterialDatePicker works with UTC-day millis, so the local due date is passed through
        // Utils.dateFromUTC before it becomes the preselected day.
        materialDatePickerBuilder.setSelection(Utils.dateFromUTC(calendarDueDate.getTimeInMillis()));
        materialDatePickerBuilder.setCalendarConstraints(calendarConstraintsBuilder.build());
        final MaterialDatePicker materialDatePicker = materialDatePickerBuilder.build();

        materialDatePicker.addOnPositiveButtonClickListener(selection -> {
            // The selection is read in a UTC calendar, so its year, month and day are the picked
            // day in any time zone; only those three fields are copied into the local
            // calendarDueDate. diffDueDate must run before initDueDate and saveDueDate, because
            // both use the recomputed dates.
            Calendar chooseDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            chooseDate.setTimeInMillis((Long) selection);
            calendarDueDate.set(Calendar.YEAR, chooseDate.get(Calendar.YEAR));
            calendarDueDate.set(Calendar.MONTH, chooseDate.get(Calendar.MONTH));
            calendarDueDate.set(Calendar.DAY_OF_MONTH, chooseDate.get(Calendar.DAY_OF_MONTH));
            diffDueDate();
            initDueDate();
            saveDueDate();
        });
        materialDatePicker.show(requireActivity().getSupportFragmentManager(), materialDatePicker.toString());
    }

    /**
     * Метод расчета даты последней менструации и даты овуляции, исходя из даты родов
     */
    private void diffDueDate() {
        // Inverse of diffMenses: ovulation = due − 266 days, and period = ovulation + (14 − cycle)
        // days. A 28-day cycle gives period = due − 280, and a 32-day cycle gives due − 284, so
        // the stored and derived due dates agree for the same cycle length. The time is cleared
        // first, so the stored period date starts at local midnight.
        calendarDueDate.set(Calendar.HOUR, 0);
        calendarDueDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarDueDate.set(Calendar.MINUTE, 0);
        calendarDueDate.set(Calendar.SECOND, 0);
        calendarDueDate.set(Calendar.MILLISECOND, 0);

        Log.i("VISIT_TAG", "date2 = " + calendarDueDate.getTimeInMillis()
                + "|" + Utils.getDayAndTimeSec(calendarDueDate.getTimeInMillis())
                + "timeZone " + calendarDueDate.getTimeZone());

        calendarOvulation.setTimeInMillis(calendarDueDate.getTimeInMillis());
        calendarOvulation.add(Calendar.DAY_OF_MONTH, -266);

        timeOvulation = calendarOvulation.getTimeInMillis();

        calendarMenses.setTimeInMillis(calendarOvulation.getTimeInMillis());
        calendarMenses.add(Calendar.DAY_OF_MONTH, 14 - cycleValue);

        timeMenses = calendarMenses.getTimeInMillis();
    }

    /**
     * Метод сохранения даты последней менструации, рассчитанной из предполагаемой даты родов
     * После внесения данный данных в SharedPrefernces, вызываем метод для обновления текущего срока
     */
    private void saveDueDate() {
        // Choosing a due date resets tracking. Both flags are cleared in preferences and in
        // memory, then the counters are refreshed and notifications rebuilt. Unchecking a switch
        // that was on also fires that switch's off branch, which writes the same false flag and
        // reschedules as well.
        mEditor.putLong("firstDOP", timeMenses);
        mEditor.putBoolean("is_baby_born", false);
        mEditor.putBoolean("is_pregnancy_stop", false);
        mEditor.apply();
        isBabyBorn = false;
        mSwitchBabyBorn.setChecked(false);
        isPregnancyStop = false;
        mSwitchPregnancyStop.setChecked(false);

        updatedSharedData();
        checkWeekNotification();
    }

    /**
     * The codes 'unknown', 'boy', 'girl' and 'twins' map to positions 0 to 3 by contains. With
     * none stored, the label keeps its layout text and the dialog opens at 0.
     */
    private void initUnitBabyGender() {
        int unitGender = 0;
        boolean hasSettings = mSharedPreferences.contains("baby_gender");
        if (hasSettings) {
            String unit = mSharedPreferences.getString("baby_gender", "");
            if (unit.contains("unknown")) {
                textBabyGenderValue.setText(getResources().getString(R.string.gender_unit_unknown));
                unitGender = 0;
            }
            if (unit.contains("boy")) {
                textBabyGenderValue.setText(getResources().getString(R.string.gender_unit_boy));
                unitGender = 1;
            }
            if (unit.contains("girl")) {
                textBabyGenderValue.setText(getResources().getString(R.string.gender_unit_girl));
                unitGender = 2;
            }
            if (unit.contains("twins")) {
                textBabyGenderValue.setText(getResources().getString(R.string.gender_unit_twins));
                unitGender = 3;
            }
        }

        int finalUnitBabyGenderPosition = unitGender;
        cardBabyGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUnitBabyGender(finalUnitBabyGenderPosition);
            }
        });
    }

    private void selectUnitBabyGender(int selectedTypeGender) {
        final String[] units_tittle = getResources().getStringArray(R.array.gender_units_titles);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(getResources().getString(R.string.dialog_btn_choose));
        selectedUnitGender = selectedTypeGender;
        builder.setSingleChoiceItems(units_tittle, selectedTypeGender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedUnitGender = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (selectedUnitGender == 0) {
                    mEditor.putString("baby_gender", "unknown");
                    mEditor.apply();
                }
                if (selectedUnitGender == 1) {
                    mEditor.putString("baby_gender", "boy");
                    mEditor.apply();
                }
                if (selectedUnitGender == 2) {
                    mEditor.putString("baby_gender", "girl");
                    mEditor.apply();
                }
                if (selectedUnitGender == 3) {
                    mEditor.putString("baby_gender", "twins");
                    mEditor.apply();
                }
                // There is no explicit dismiss here; an AlertDialog's positive button closes the
                // dialog by default.
                initUnitBabyGender();
            }
        });
        // Создаем AlertDialog
        AlertDialog alertDialog = builder.create();
        // и отображаем его
        alertDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void initPregnancyStop() {
        // The switch is set from the flag before the listener is attached, so restoring a stopped
        // state does not open the confirmation dialog.
        if (isPregnancyStop) {
            mSwitchPregnancyStop.setChecked(true);
        } else {
            mSwitchPregnancyStop.setChecked(false);
        }

        mSwitchPregnancyStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on only opens the confirmation, and the flag is written when
                // the user confirms. Turning it off clears the flag, redraws the due date,
                // reschedules notifications, re-enables the baby-born switch and refreshes the
                // counters.
                if (mSwitchPregnancyStop.isChecked()) {
                    dialogPregnancyStop();
                } else {
                    mEditor.putBoolean("is_pregnancy_stop", false);
                    mEditor.apply();
                    isPregnancyStop = false;
                    initDueDate();
                    checkWeekNotification();
                    mSwitchBabyBorn.setEnabled(true);
                    updatedSharedData();
                }
            }
        });
    }

    /**
     * Диалоговое окно с вопросом о том,
     * стоит ли прекратить отслеживание беременности
     * При подтверждении отменяются уведомления о неделях и очищаются таблицы базы данных
     */
    @SuppressLint("RestrictedApi")
    private void dialogPregnancyStop() {
        // Confirming sets the flag, blanks the due-date text, cancels week notifications and calls
        // deleteAllTables when an adapter exists. It then locks the baby-born switch and zeroes
        // the counters. Declining or cancelling turns the switch back off, which runs the
        // listener's off branch and rewrites the flag as false.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(getResources().getString(R.string.dialog_stop_pregnancy));

        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_yes), new DialogInterface.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mEditor.putBoolean("is_pregnancy_stop", true);
                mEditor.apply();
                isPregnancyStop = true;
                textDueDateValue.setText("");
                cancelWeekNotification();
                // Errors from clearing tables are logged, and the switch lock and counter reset
                // below still run.
                try {
                    if (mDBAdapter != null) {
                        mDBAdapter.deleteAllTables();
                    }
                } catch (Exception ignore) {
                    Log.e("TAG", ignore.getMessage());
                }
                mSwitchBabyBorn.setEnabled(false);
                updatedSharedData();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.dialog_btn_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mSwitchPregnancyStop.isChecked()) {
                    mSwitchPregnancyStop.setChecked(false);
                }
                dialog.dismiss();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mSwitchPregnancyStop.isChecked()) {
                    mSwitchPregnancyStop.setChecked(false);
                }
            }
        });

        builder.create().show();
    }

    private void initBabyBorn() {
        // Restores the switch and the birth card visibility from the flag before the listener is
        // attached, so restoring a born state does not open the birth dialog.
        if (mSwitchBabyBorn != null) {
            if (isBabyBorn) {
                mSwitchBabyBorn.setChecked(true);
            } else {
                mSwitchBabyBorn.setChecked(false);
            }

            if (mSwitchBabyBorn.isChecked()) {
                cardBirthDate.setVisibility(View.VISIBLE);
                viewResetThree.setVisibility(View.VISIBLE);
            } else {
                cardBirthDate.setVisibility(View.GONE);
                viewResetThree.setVisibility(View.GONE);
            }
            mSwitchBabyBorn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on only asks for confirmation. Turning it off hides the
                    // birth card, clears the flag, redraws the due date, reschedules
                    // notifications, re-enables the stop switch and refreshes the counters.
                    if (mSwitchBabyBorn.isChecked()) {
                        dialogBabyBorn();
                    } else {
                        cardBirthDate.setVisibility(View.GONE);
                        viewResetThree.setVisibility(View.GONE);
                        mEditor.putBoolean("is_baby_born", false);
                        mEditor.apply();
                        isBabyBorn = false;
                        initDueDate();
                        checkWeekNotification();
                        mSwitchPregnancyStop.setEnabled(true);
                        updatedSharedData();
                    }
                }
            });
        }
    }

    /**
     * Диалоговое окно с вопросом о том, родился ли ребенок
     * При подтверждении сохраняется сегодняшняя дата рождения и отменяются уведомления о неделях
     */
    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    private void dialogBabyBorn() {
        // Confirming stores today at local midnight as the birth date, together with the flag, and
        // shows the birth card with that date. It then cancels week notifications, locks the stop
        // switch and zeroes the counters. Declining or cancelling unchecks the switch, which runs
        // the off branch.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(getResources().getString(R.string.dialog_baby_born));

        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cardBirthDate.setVisibility(View.VISIBLE);
                viewResetThree.setVisibility(View.VISIBLE);
                calendarBabyBirth.setTimeInMillis(System.currentTimeMillis());
                calendarBabyBirth.set(Calendar.HOUR, 0);
                calendarBabyBirth.set(Calendar.HOUR_OF_DAY, 0);
                calendarBabyBirth.set(Calendar.MINUTE, 0);
                calendarBabyBirth.set(Calendar.SECOND, 0);
                calendarBabyBirth.set(Calendar.MILLISECOND, 0);
                mEditor.putBoolean("is_baby_born", true);
                mEditor.putLong("baby_birth_date", calendarBabyBirth.getTimeInMillis());
                mEditor.apply();
                isBabyBorn = true;
                initDateBabyBirth();
                textDueDateValue.setText("");
                cancelWeekNotification();
                mSwitchPregnancyStop.setEnabled(false);
                updatedSharedData();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.dialog_btn_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mSwitchBabyBorn.isChecked()) {
                    mSwitchBabyBorn.setChecked(false);
                }
                dialog.dismiss();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mSwitchBabyBorn.isChecked()) {
                    mSwitchBabyBorn.setChecked(false);
                }
            }
        });

        builder.create().show();
    }

    private void initBabyBirth() {
        // The date label is filled only when the switch was restored as checked. The card listener
        // is attached either way, because the card is only hidden, not removed.
        if (mSwitchBabyBorn.isChecked()) {
            initDateBabyBirth();
        }

        cardBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickBabyBirthDate();
            }
        });
    }

    /**
     * Метод выбора даты рождения ребенка в пределах от 56 дней до и 28 дней после даты родов
     */
    @SuppressLint("SetTextI18n")
    private void pickBabyBirthDate() {
        // Offers dates from 56 days before to 28 days after calendarDueDate, starting on the
        // current birth date, which is now if none is stored. On set, the day fields are copied,
        // the label is updated, the time is cleared to midnight and the millis are stored.
        DatePickerDialog.OnDateSetListener dateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                calendarBabyBirth.set(Calendar.YEAR, year);
                calendarBabyBirth.set(Calendar.MONTH, month);
                calendarBabyBirth.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendarBabyBirth.set(Calendar.MILLISECOND, 0);
                initDateBabyBirth();
                diffBabyBirth();
                saveBabyBirthDate();
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, dateSet,
                calendarBabyBirth.get(Calendar.YEAR),
                calendarBabyBirth.get(Calendar.MONTH),
                calendarBabyBirth.get(Calendar.DAY_OF_MONTH));

        // Clones are used so the limits do not move calendarDueDate itself.
        Calendar calendarMax = (Calendar) calendarDueDate.clone();
        calendarMax.add(Calendar.DATE, 28);

        Calendar calendarMin = (Calendar) calendarDueDate.clone();
        calendarMin.add(Calendar.DATE, -56);

        datePickerDialog.getDatePicker().setMaxDate(calendarMax.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(calendarMin.getTimeInMillis());

        datePickerDialog.show();
    }

    private void initDateBabyBirth() {
        textDateBabyBirthValue.setText(Utils.getDateWithoutTime(calendarBabyBirth.getTimeInMillis()));
    }

    /**
     * Normalises the date to local midnight and copies its millis into timeMillBabyBirth, which
     * saveBabyBirthDate then writes, so the two must run in this order.
     */
    private void diffBabyBirth() {
        calendarBabyBirth.set(Calendar.HOUR, 0);
        calendarBabyBirth.set(Calendar.HOUR_OF_DAY, 0);
        calendarBabyBirth.set(Calendar.MINUTE, 0);
        calendarBabyBirth.set(Calendar.SECOND, 0);
        calendarBabyBirth.set(Calendar.MILLISECOND, 0);
        timeMillBabyBirth = calendarBabyBirth.getTimeInMillis();
    }

    private void saveBabyBirthDate() {
        mEditor.putLong("baby_birth_date", timeMillBabyBirth);
        mEditor.apply();
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private void dialogRequestPermissionAlarm() {
        // The settings button opens the system exact-alarm permission screen through
        // ACTION_REQUEST_SCHEDULE_EXACT_ALARM in a new, cleared task. There is no negative button,
        // so dismissing only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.permission_alarm));

        builder.setPositiveButton(getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * On API 31 and up, rescheduling is handed to MainActivity.checkAndSetWeekWorker and skipped
     * in any other host. Below that level, setWeekAlarm builds the alarms directly from
     * preferences.
     */
    private void checkWeekNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).checkAndSetWeekWorker();
                }
            } catch (Exception ignore) {
                Log.e("TAG", ignore.getMessage());
            }
        } else {
            setWeekAlarm();
        }
    }

    private void setWeekAlarm() {
        long timeMills = mSharedPreferences.getLong("firstDOP", 0);
        int currentWeek = (int) Utils.getTotalWeeks(timeMills);
        // Nothing is scheduled once more than 40 weeks have passed since the period date.
        if (currentWeek <= 40) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMills);
            // Starts at the beginning of the current week at 10:00:00. Each loop pass adds 7 days
            // before scheduling, so the first alarm lands at the start of the next week.
            calendar.add(Calendar.DAY_OF_MONTH, currentWeek * 7);
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            int actualCurrentWeek = 0;
            int minWeek = 0;
            int maxWeek = 0;
            int actualIndexForDescription = 0;
            String[] titles = getResources().getStringArray(R.array.baby_size_titles);
            String week = getResources().getString(R.string.alarm_info_read_week);
            String infoString = getResources().getString(R.string.your_baby_like);
            String weeksDisplay = mSharedPreferences.getString("weeks_display_key", "");
            if (weeksDisplay.contains("full")) {
                minWeek = 3;
                maxWeek = 41;
                actualCurrentWeek = currentWeek;
                actualIndexForDescription = 0;
            }
            if (weeksDisplay.contains("current")) {
                minWeek = 4;
                maxWeek = 42;
                actualCurrentWeek = currentWeek + 1;
                actualIndexForDescription = 1;
            }
            WeekAlarmHelper alarmHelper = WeekAlarmHelper.getInstance();
            // Existing week alarms are cancelled first, so a changed period date or week mode does
            // not leave old ones. Each new alarm is passed the week number i twice, along with its
            // time and text.
            cancelWeekAlarm();
            // In 'full' mode during week 10, the first alarm is i = 11 at period + 77 days and the
            // last is i = 40 at period + 280 days, with text from titles[i]. In 'current' mode the
            // same week shows as 11, so i runs 12 to 41 over the same dates and uses titles[i −
            // 1]. With neither mode stored, maxWeek is 0 and no alarm is set.
            for (int i = actualCurrentWeek + 1; i < maxWeek; i++) {
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                long timeMillisAlarm = calendar.getTimeInMillis();
                String description = "";
                // The upper bound always holds inside the loop, so the fallback "week i" text
                // appears only below minWeek: under 3 in 'full' mode or under 4 in 'current' mode.
                if (i >= minWeek && i < maxWeek) {
                    if (actualIndexForDescription == 0) {
                        description = infoString + " " + titles[i];
                    } else {
                        description = infoString + " " + titles[i - 1];
                    }
                } else {
                    description = week + " " + i;
                }

                alarmHelper.setWeekAlarm(getContext().getApplicationContext(), WeekReceiver.class,
                        timeMillisAlarm, i, i, description);

                Log.d("TAG", "req_code " + i
                        + " | week " + i
                        + " | date: " + Utils.getDate(timeMillisAlarm)
                        + " | time: " + Utils.getTime(timeMillisAlarm)
                        + " | description: " + description);
            }
        }
    }

    /**
     * Covers weeks 1 to 41. On API 31 and up it cancels MainActivity's workers tagged "1" through
     * "41"; below that it goes through cancelWeekAlarm. Failures are only logged.
     */
    private void cancelWeekNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                if (getActivity() instanceof MainActivity) {
                    for (int i = 1; i < 42; i++) {
                        ((MainActivity) getActivity()).cancelWeekWorkers(String.valueOf(i));
                    }
                }
            } catch (Exception ignore) {
                Log.e("TAG", ignore.getMessage());
            }
        } else {
            cancelWeekAlarm();
        }
    }

    /**
     * For request codes 1 to 41, looks up a broadcast PendingIntent with FLAG_NO_CREATE, which
     * returns null instead of creating one. Only alarms whose intent matches this action, category
     * and WeekReceiver class are found and cancelled; the rest are logged as absent.
     */
    private void cancelWeekAlarm() {
        WeekAlarmHelper alarmHelper = WeekAlarmHelper.getInstance();
        try {
            Intent intent = new Intent("com.melverex.pregnancy.weeks.DISPLAY_NOTIFICATION");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setClass(getContext(), WeekReceiver.class);

            for (int i = 1; i < 42; i++) {
                // FLAG_IMMUTABLE exists from API 23; older versions get 0 and rely on
                // FLAG_NO_CREATE alone.
                int FLAG_IMMUTABLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
                PendingIntent mAlarmIntent = PendingIntent.getBroadcast(getContext(), i, intent,
                        FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
                if (mAlarmIntent != null) {
                    alarmHelper.cancelWeekAlarm(getContext().getApplicationContext(), WeekReceiver.class, i);
                    Log.d("TAG", "req_code " + i + " is canceled");
                } else {
                    Log.d("TAG", "req_code " + i + " is not exist");
                }
            }
        } catch (Exception ignore) {
            Log.e("TAG", ignore.getMessage());
        }
    }

    // clicks
    // __________________________________

    private void otherClick() {
        // Each card starts its screen or action directly; none of them reads or changes stored
        // profile state.
        cardPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), InAppBillingActivity.class);
                startActivity(intent);
            }
        });
        cardFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FAQActivity.class);
                startActivity(intent);
            }
        });

        cardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), InfoActivity.class);
                startActivity(intent);
            }
        });

        cardShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareLinkApp();
            }
        });

        cardRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });

        cardCallback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedBack();
            }
        });

        cardAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Метод для отправки ссылки на приложение
     */
    private void shareLinkApp() {
        // Shares a plain-text message with the store page link through a chooser, but only when
        // ConnectivityHelper reports a network; otherwise it shows a short toast. Any exception is
        // logged instead of crashing the screen.
        try {
            if (ConnectivityHelper.isConnectedNetwork(getActivity())) {
                // указываем текст, который мы хотим отправить
                String shareSubject = getResources().getString(R.string.app_name);
                String message = getResources().getString(R.string.share_app);
                String title = getResources().getString(R.string.feedback_send_message);
                String app = "\n" + message + "\n\nhttps://play.google.com/store/apps/details?id=com.melverex.pregnancy";

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                share.putExtra(Intent.EXTRA_TEXT, app);
                startActivity(Intent.createChooser(share, title));
            } else {
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(
                        R.string.network_unable), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Метод по оценке приложения in Google Play
     */
    private void rateApp() {
        // Opens the store listing with ACTION_VIEW, behind the same network check and toast
        // fallback as sharing.
        try {
            if (ConnectivityHelper.isConnectedNetwork(getActivity())) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.melverex.pregnancy"));
                startActivity(rateIntent);
            } else {
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(
                        R.string.network_unable), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Метод по отправке разработчику сообщения по возможным недочетам приложения
     */
    private void sendFeedBack() {
        // Builds an email body from the OS release, manufacturer and model, API level, app version
        // text, screen pixels and density, followed by the feedback notice. It offers the email
        // through a chooser with the support recipient and a subject made of feedback_about plus
        // the app name.
        try {
            if (ConnectivityHelper.isConnectedNetwork(getActivity())) {
                String about = getResources().getString(R.string.feedback_about);
                String name = getString(R.string.app_name);
                String title = getResources().getString(R.string.feedback_send_message);
                int densityDPI = getResources().getDisplayMetrics().densityDpi;
                String info = getResources().getString(R.string.feedback_notice);
                String message = "\n ---\n Version OS: " + Build.VERSION.RELEASE;
                message += "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL;
                message += "\n API Level: " + Build.VERSION.SDK_INT;
                message += "\n App version: 1.2.8";
                message += "\n Screen Size: " + getScreenResolution(getActivity()) + ", " + densityDPI + " dp";
                message += "\n\n " + info;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/email");
                String[] recipients = new String[]{"support@mail.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, about + " " + name);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(intent, title));
            } else {
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(
                        R.string.network_unable), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Методы для получения разрешения экрана
     */
    private static String getScreenResolution(Context activity) {
        // Returns the default display's pixel size as "{width,height}", for example "{1080,2340}",
        // for the feedback body.
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return "{" + metrics.widthPixels + "," + metrics.heightPixels + "}";
    }

    private static boolean isBetweenAndroidVersions(int min, int max) {
        // Both bounds are inclusive.
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    private static boolean isBrokenSamsungDevice() {
        // Matches the manufacturer name case-insensitively, combined with API 21 to 22 inclusive.
        // onViewCreated uses the result to choose the themed dialog context.
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }
}
