/*
 * Shows and edits the pregnancy profile: a summary of day, week, month and gestational ages
 * computed from the stored first day of the last period, and cards that open dialogs for theme,
 * language, name, units, height, due date, baby gender and two status switches. All settings go
 * through the default SharedPreferences and one shared editor, and each dialog's OK handler writes
 * a key and then reruns its init method to refresh the label and rebind the card. diffMenses
 * derives ovulation and the due date from the period start, and diffDueDate derives them back from
 * a picked due date. Changes to the due date, the week unit or the switches reschedule or cancel
 * weekly notifications.
 */
package com.melverex.pregnancy.fragments;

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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.card.MaterialCardView;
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
import com.melverex.pregnancy.utils.ProgressDrawable;
import com.melverex.pregnancy.utils.ThemeUtils;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Holds the view references, the three linked pregnancy calendars and the cached preference values
 * for the profile screen; all of this state is set up in init, which onViewCreated calls once for
 * each created view.
 */
public class ProfileFragment extends Fragment {

    /**
     * Summary counters filled by updatedSharedData; they show "0" whenever the baby is born or the
     * pregnancy is stopped.
     */
    private TextView tvDay, tvWeek, tvMonth;
    private TextView tvObstetricAge;
    private TextView tvEmbryoAge;
    /**
     * Progress of the pregnancy in days; initProgressBarMethod keeps the value within 0 to 279.
     */
    private ProgressBar progressBarDOP;

    private TextView tvName;
    private TextView tvWho;
    private TextView tvTheme;
    private TextView tvLanguage;
    private TextView tvUnitWeight;
    private TextView tvUnitHeight;
    private TextView tvUserHeightValue;
    private TextView tvUnitWeek;
    private TextView tvDueDate;
    private TextView tvNumberDueDate;
    private TextView tvBabyGender;
    private TextView tvDateBabyBirth;

    private ConstraintLayout cardPrefPersonal;
    private MaterialCardView cardTheme;
    private MaterialCardView cardLanguage;
    private MaterialCardView cardUnitWeight;
    private MaterialCardView cardUnitHeight;
    private MaterialCardView cardUserHeight;
    private MaterialCardView cardUnitWeek;
    private MaterialCardView cardDueDate;
    private MaterialCardView cardCalculatorGestAge;
    private MaterialCardView cardGender;
    private MaterialCardView cardBirthDate;
    private MaterialCardView cardFAQ;
    private MaterialCardView cardInfo;
    private MaterialCardView cardShare;
    private MaterialCardView cardRate;
    private MaterialCardView cardCallback;
    private MaterialCardView cardAbout;
    private MaterialCardView cardPremium;

    /**
     * The two status switches exclude each other: when one is on, initSwitches and the
     * confirmation dialogs disable the other, and only turning a switch off re-enables its
     * partner.
     */
    private SwitchCompat mSwitchBabyBorn;
    private SwitchCompat mSwitchPregnancyStop;

    /**
     * Linked dates: calendarMenses is the period start, calendarOvulation lies cycleValue - 14
     * days later and calendarDueDate 266 days after ovulation. diffMenses and diffDueDate keep the
     * three in step, so all three must exist before either of them runs.
     */
    private Calendar calendarMenses;
    private Calendar calendarOvulation;
    private Calendar calendarDueDate;
    private Calendar calendarBabyBirth;

    /**
     * Millisecond copies of the period start, ovulation and baby birth; timeMenses is the value
     * saveDueDate writes back under "firstDOP", and 0 means nothing has been stored yet.
     */
    private long timeMenses = 0;
    private long timeOvulation = 0;
    private long timeMillBabyBirth = 0;

    /**
     * Cycle length in days, 28 until a stored "user_cycle" replaces it; both date derivations
     * depend on it, and diffMenses is the only place it is read from preferences.
     */
    private int cycleValue = 28;

    /**
     * Localized unit words and the conjunction passed to Utils.getGestationalAgeNew to build the
     * two age texts; they are loaded once in init.
     */
    private String sWeek, sWeek_ru, sDay, sDay_i, sDay_b, sAnd;
    private String sWeek_i, sWeek_b;
    /**
     * Last computed summary values; currentWeek is reused by the week unit dialog to refresh the
     * week display without recomputing the dates.
     */
    private int currentDay, currentMonth, currentWeek;

    /**
     * In-memory mirrors of the "is_baby_born" and "is_pregnancy_stop" preferences; most
     * recalculations skip the pregnancy math when either one is true.
     */
    private boolean isBabyBorn = false;
    private boolean isPregnancyStop = false;

    /**
     * Database handle borrowed from MainActivity; it stays null when the host activity is of
     * another type, which dialogPregnancyStop checks before deleting tables.
     */
    private DBAdapter mDBAdapter;

    private SharedPreferences mSharedPreferences;
    /**
     * One editor shared by all handlers; each write is followed by apply, or commit in the height
     * dialog, and any key put by one handler is flushed together with the next save.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Dialog selections; each is seeded with the current position when its dialog opens and
     * overwritten with the checked row when OK is pressed.
     */
    private int selectedUnitWeight;
    private int selectedUnitLanguages;
    private int selectedUnitHeight;
    private int selectedUnitWeeks;
    private int selectedUnitUserWho;
    private int selectedUnitGender;
    private int selectedUnitTheme;

    /**
     * Week number and its cap after applying the week display unit: "full" shows completed weeks
     * capped at 41, "current" shows the running week, one more, capped at 42. Both keep their
     * previous values when the stored key matches neither mode.
     */
    private int actualWeek;
    private int actualMaxWeek;

    /**
     * Context used only for the date pickers; on affected Samsung devices it is replaced by a
     * wrapper with the Holo light dialog theme, while all other dialogs use getContext directly.
     */
    private Context mContext;

    private static final int ALARM_PERMISSION_CODE = 234;
    private final int REQUEST_CODE_CALCULATOR = 999;

    /**
     * True only when the manufacturer string equals "samsung" ignoring case and the API level is
     * 21 or 22; the result selects the date picker theme in onViewCreated.
     */
    private static boolean isBrokenSamsungDevice() {
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    /**
     * Inclusive range check on the running API level, so both bounds match:
     * isBetweenAndroidVersions(21, 22) is true on 21 and on 22 alike.
     */
    private static boolean isBetweenAndroidVersions(int min, int max) {
        return Build.VERSION.SDK_INT >= min
                && Build.VERSION.SDK_INT <= max;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Preferences and the editor must be ready before init runs, since every init method reads
        // them.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor = mSharedPreferences.edit();

        // mContext is the plain fragment context unless the Samsung check below replaces it.
        mContext = getContext();
        if (isBrokenSamsungDevice()) { // на Samsung с андроид 5.0/5.1 меняем тему для DatePicker
            mContext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }

        // The database adapter is owned by MainActivity and shared here instead of being opened a
        // second time.
        if (getActivity() instanceof MainActivity) {
            mDBAdapter = ((MainActivity) getActivity()).getDBAdapter();
        } // загружаем DBAdapter из MainActivity

        // init needs the preferences, mContext and the adapter above; options menu participation
        // is enabled afterwards so onOptionsItemSelected receives the info action.
        init(view);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so preferences changed while the fragment was paused
        // are reflected in the switches and summary.
        super.onResume();
        updateData();
    }

    /**
     * Looks up every view, loads the strings, then wires listeners and fills each card. The order
     * matters: the calendars must be created before diffMenses, diffMenses must run before
     * initDueDate reads calendarDueDate, and the two status flags must be read before
     * initPregnancyStop and initBabyBorn set the switches from them.
     */
    private void init(View view) {
        tvDay = view.findViewById(R.id.tvPrefCurrentDay);
        tvWeek = view.findViewById(R.id.tvPrefCurrentWeek);
        tvMonth = view.findViewById(R.id.tvPrefCurrentMonth);
        progressBarDOP = view.findViewById(R.id.progressBarProfile);
        tvObstetricAge = view.findViewById(R.id.tvPrefObstetricAge);
        tvEmbryoAge = view.findViewById(R.id.tvPrefEmbryoAge);

        sWeek = this.getResources().getString(R.string.week_single);
        sWeek_ru = this.getResources().getString(R.string.week_single_ru);
        sWeek_i = this.getResources().getString(R.string.weeks_i);
        sWeek_b = this.getResources().getString(R.string.weeks_b);
        sDay = this.getResources().getString(R.string.day_single);
        sDay_i = this.getResources().getString(R.string.days_i);
        sDay_b = this.getResources().getString(R.string.days_b);
        sAnd = this.getResources().getString(R.string.and);

        // A failure while building the custom progress drawable is only logged, leaving the
        // drawable defined by the layout in place.
        try {
            int fillTheme = ThemeUtils.getProgressBarFillTheme(getActivity());
            int emptyTheme = ThemeUtils.getProgressBarEmptyTheme(getActivity());

            ProgressDrawable drawable = new ProgressDrawable(9, fillTheme, emptyTheme);
            progressBarDOP.setProgressDrawable(drawable);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        tvTheme = view.findViewById(R.id.tvPrefAppearanceTheme);
        cardTheme = view.findViewById(R.id.cardPrefTheme);

        tvLanguage = view.findViewById(R.id.tvPrefAppearanceLanguage);
        cardLanguage = view.findViewById(R.id.cardPrefLanguage);

        tvName = view.findViewById(R.id.tvPrefName);
        tvWho = view.findViewById(R.id.tvPrefPersonalWho);
        cardPrefPersonal = view.findViewById(R.id.cardPrefPersonal);

        tvUnitWeight = view.findViewById(R.id.tvPrefWeight);
        cardUnitWeight = view.findViewById(R.id.cardPrefUnitWeight);

        tvUnitHeight = view.findViewById(R.id.tvPrefHeight);
        cardUnitHeight = view.findViewById(R.id.cardPrefUnitHeight);

        tvUserHeightValue = view.findViewById(R.id.tvPrefUserHeightValue);
        cardUserHeight = view.findViewById(R.id.cardPrefUserHeight);

        tvUnitWeek = view.findViewById(R.id.tvPrefWeek);
        cardUnitWeek = view.findViewById(R.id.cardPrefUnitWeek);

        tvDueDate = view.findViewById(R.id.tvPrefDOPNumber);
        tvNumberDueDate = view.findViewById(R.id.tvPrefEDOP);
        cardDueDate = view.findViewById(R.id.cardPrefDOTB);

        cardCalculatorGestAge = view.findViewById(R.id.cardPrefCalculatorGestAge);

        tvBabyGender = view.findViewById(R.id.tvPrefBabyGender);
        cardGender = view.findViewById(R.id.cardPrefGender);

        mSwitchBabyBorn = view.findViewById(R.id.cbPrefBabyBorn);
        mSwitchPregnancyStop = view.findViewById(R.id.cbPrefPregnancyStop);

        tvDateBabyBirth = view.findViewById(R.id.tvPrefBabyDateOfBirth);
        cardBirthDate = view.findViewById(R.id.cardPrefResetBabyDateOfBirth);

        cardFAQ = view.findViewById(R.id.cardPrefFAQ);
        cardInfo = view.findViewById(R.id.cardPrefInfo);
        cardShare = view.findViewById(R.id.cardPrefShare);
        cardRate = view.findViewById(R.id.cardPrefRate);
        cardCallback = view.findViewById(R.id.cardPrefCallback);
        cardAbout = view.findViewById(R.id.cardPrefAbout);
        cardPremium = view.findViewById(R.id.cardPrefPremium);

        // Click targets for the navigation and sharing cards; they need the card views found just
        // above.
        otherClick();

        calendarMenses = Calendar.getInstance();
        calendarOvulation = Calendar.getInstance();
        calendarDueDate = Calendar.getInstance();

        // Fills the three pregnancy calendars from the stored period start before any card
        // displays the due date.
        diffMenses();

        calendarBabyBirth = Calendar.getInstance();

        // The birth date is loaded only when one is stored; otherwise calendarBabyBirth stays at
        // the current time and timeMillBabyBirth stays 0.
        if (mSharedPreferences.contains("baby_birth_date")) {
            calendarBabyBirth.setTimeInMillis(mSharedPreferences.getLong("baby_birth_date", 0));
            timeMillBabyBirth = calendarBabyBirth.getTimeInMillis();
        } // проверка: если выбрана дата рождения

        isBabyBorn = mSharedPreferences.getBoolean("is_baby_born", false);
        isPregnancyStop = mSharedPreferences.getBoolean("is_pregnancy_stop", false);

        // Opens the gestational-age settings screen; when the user comes back, onResume recomputes
        // the summary from preferences.
        cardCalculatorGestAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProfileSettingAgeActivity.class);
                startActivity(intent);
            }
        });

        // Each init method reads its preference, shows the label and binds its card; the switch
        // inits must come before initBabyBirth, which reads the baby switch state.
        initTheme();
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
     * проверка разрешения на точные будильники (android 12+)
     *
     * @return - true/false
     */
    private boolean checkPermissionAlarm() {
        // Exact alarm scheduling needs a grant only from API 31; on earlier versions the method
        // returns true without asking AlarmManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The info action opens InfoActivity with the position passed as a string extra; the
        // return value comes from the superclass in every case.
        if (item.getItemId() == R.id.action_info) {
            Intent intent = new Intent(getActivity(), InfoActivity.class);
            intent.putExtra("extra_info_position", "18");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called after resume. With both flags off it unchecks both switches, hides the birth date
     * card and recomputes the summary; otherwise it shows only the day part of the due date and
     * blanks the full date text.
     */
    private void updateData() {
        // The flags must be refreshed first, because the branch below depends on them.
        initSwitches();
        if (!isBabyBorn && !isPregnancyStop) {
            mSwitchBabyBorn.setChecked(false);
            mSwitchPregnancyStop.setChecked(false);
            cardBirthDate.setVisibility(View.GONE);
            updatedSharedData();
        } else {
            tvDueDate.setText(Utils.getOnlyDay(calendarDueDate.getTimeInMillis()));
            tvNumberDueDate.setText("");
        }
    }

    /**
     * Reloads both flags from preferences and disables the opposite switch for whichever flag is
     * set; it never enables a switch, which is left to the switch listeners.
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
     * Recomputes the summary from the stored period start while the pregnancy is active, otherwise
     * zeroes every counter, the bar and both age texts. It rereads "firstDOP" through diffMenses,
     * so a date saved elsewhere is picked up here.
     */
    private void updatedSharedData() {
        if (!isBabyBorn && !isPregnancyStop) {
            diffMenses();
            // Day, week and month counts come from Utils applied to the period start; each one is
            // then clamped by its own init method.
            currentDay = (int) Utils.getTotalDays(timeMenses);
            currentWeek = (int) Utils.getTotalWeeks(timeMenses);
            currentMonth = (int) Utils.getTotalMonth(timeMenses);
            initDay(currentDay);
            initWeek(currentWeek);
            initMonth(currentMonth);
            initProgressBarMethod(timeMenses, currentDay);
            initDueDate();
        } else {
            tvDay.setText("0");
            tvWeek.setText("0");
            tvMonth.setText("0");
            progressBarDOP.setProgress(0);
            tvObstetricAge.setText("0");
            tvEmbryoAge.setText("0");
        }
    }

    /**
     * Derives ovulation and due date from the stored period start; with no "firstDOP" stored, the
     * base is time 0. With a 30-day cycle the due date ends up 16 + 266 = 282 days after the
     * period start, and with the default 28 it is 280 days.
     */
    private void diffMenses() {
        timeMenses = mSharedPreferences.getLong("firstDOP", 0);
        calendarMenses.setTimeInMillis(timeMenses);
        if (mSharedPreferences.contains("user_cycle")) {
            // When the key is absent the last known cycle is kept, so cycleValue stays 28 unless a
            // stored value replaced it.
            cycleValue = mSharedPreferences.getInt("user_cycle", 0);
        }
        calendarOvulation.setTimeInMillis(timeMenses);
        // вычисляем срок овуляции
        int day = cycleValue - 14;
        calendarOvulation.add(Calendar.DAY_OF_MONTH, day); // cycle = 28 -> + 14 ; cycle = 30 -> + 16
        timeOvulation = calendarOvulation.getTimeInMillis();

        // считаем дату разрешения и преобразуем в long
        calendarDueDate.setTimeInMillis(timeOvulation);
        // The due date is rebuilt from ovulation on every call, so it always follows the stored
        // "firstDOP"; a picked due date survives only because saveDueDate writes the matching
        // period start.
        calendarDueDate.add(Calendar.DAY_OF_MONTH, 266);
    }

    /**
     * Clamps the day count into 0..294: 300 shows 294 and -5 shows 0.
     */
    private void initDay(int currentDay) {
        if (currentDay >= 0 && currentDay < 295) {
            tvDay.setText("" + currentDay);
        } else if (currentDay >= 295) {
            tvDay.setText("" + 294);
        } else {
            tvDay.setText("0");
        }
    }

    /**
     * Shows the week count in the stored display unit. Example: currentWeek 20 shows 20 in "full"
     * mode and 21 in "current" mode; currentWeek 45 shows 41 or 42, the cap of each mode; a
     * negative week shows 0.
     */
    private void initWeek(int currentWeek) {
        String key = mSharedPreferences.getString("weeks_display_key", "");
        // The checks use contains rather than equals, so any stored value holding "full" or
        // "current" selects that mode; with neither, actualWeek keeps whatever value it held
        // before.
        if (key.contains("full")) {
            actualWeek = currentWeek;
            actualMaxWeek = 41;
        }
        if (key.contains("current")) {
            actualWeek = currentWeek + 1;
            actualMaxWeek = 42;
        }
        int w;
        if (currentWeek >= 0 && currentWeek <= 41) {
            w = actualWeek;
        } else if (currentWeek > 41) {
            w = actualMaxWeek;
        } else {
            w = 0;
        }
        tvWeek.setText("" + w);
    }

    /**
     * Months 1 to 9 are shown as they are, 10 or more shows 9, and 0 or less shows 0.
     */
    private void initMonth(int currentMonth) {
        if (currentMonth >= 1 && currentMonth < 10) {
            tvMonth.setText("" + currentMonth);
        } else if (currentMonth >= 10) {
            tvMonth.setText("" + 9);
        } else {
            tvMonth.setText("0");
        }
    }

    /**
     * Sets the bar and the two age texts. Past day 294 both ages switch to fixed "more than" texts
     * instead of calling Utils.
     */
    private void initProgressBarMethod(long millisecondsDOP, int timeDay) {
        if (timeDay >= 0 && timeDay < 280) {
            progressBarDOP.setProgress(timeDay);
        } else if (timeDay >= 280) {
            progressBarDOP.setProgress(279);
        } else {
            progressBarDOP.setProgress(0);
        }

        // Obstetric age is counted from the period start and embryo age from ovulation, both up to
        // the current time.
        if (timeDay <= 294) {
            long dateCurrent = System.currentTimeMillis();
            tvObstetricAge.setText("" + Utils.getGestationalAgeNew(millisecondsDOP, dateCurrent, sWeek, sWeek_ru,
                    sWeek_i, sWeek_b, sDay, sDay_i, sDay_b, sAnd));
            tvEmbryoAge.setText("" + Utils.getGestationalAgeNew(timeOvulation, dateCurrent, sWeek, sWeek_ru,
                    sWeek_i, sWeek_b, sDay, sDay_i, sDay_b, sAnd));
        } else {
            tvObstetricAge.setText("> 42 " + sWeek_b);
            tvEmbryoAge.setText("> 40 " + sWeek_b);
        }
    }

    /**
     * Labels the theme card from "theme_key", where 0 is light, 1 is dark and an absent key is
     * light, then binds the card to the dialog. The position is captured when this runs, so the
     * dialog preselects the value known at that moment.
     */
    private void initTheme() {
        int selectedThemePosition = 0;
        if (mSharedPreferences.contains("theme_key")) {
            selectedThemePosition = mSharedPreferences.getInt("theme_key", 0);
            if (selectedThemePosition == 0) {
                tvTheme.setText(getString(R.string.theme_light));
            }
            if (selectedThemePosition == 1) {
                tvTheme.setText(getString(R.string.theme_dark));
            }
        } else {
            tvTheme.setText(getString(R.string.theme_light));
        }

        final int finalSelectedThemePosition = selectedThemePosition;
        cardTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseTheme(finalSelectedThemePosition);
            }
        });
    }

    /**
     * Theme picker. Row clicks only move the radio selection; the choice is read from the list on
     * OK, saved under "theme_key" and passed to ThemeUtils.changeTheme. Closing the dialog without
     * OK changes nothing.
     */
    private void chooseTheme(int selectedThemePosition) {
        String[] unitsTheme = this.getResources().getStringArray(R.array.theme_units_titles);
        // создаём диалог
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Seeds the field with the current position before the dialog opens.
        selectedUnitTheme = selectedThemePosition;
        builder.setSingleChoiceItems(unitsTheme, selectedThemePosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // слушатель для кнопки ОК
        builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alert = (AlertDialog) dialog;
                // getCheckedItemPosition returns the row the user left selected; since a row is
                // preselected and single choice can't be cleared, it is a valid index here.
                selectedUnitTheme = alert.getListView().getCheckedItemPosition();
                mEditor.putInt("theme_key", selectedUnitTheme);
                mEditor.apply();
                dialog.dismiss();
                ThemeUtils.changeTheme(getActivity(), selectedUnitTheme);
            }
        });
        builder.create().show();
    }

    /**
     * Labels the language card from "language_display_key", with "en" as row 0 and "ru" as row 1.
     * With nothing stored, the label follows the device language while the preselected dialog row
     * stays 0.
     */
    private void initUnitLanguage() {
        int selectedUnitLanguagesPosition = 0;
        if (mSharedPreferences.contains("language_display_key")) {
            String key = mSharedPreferences.getString("language_display_key", "");
            if (key.contains("en")) {
                tvLanguage.setText(this.getResources().getString(R.string.lang_english));
                selectedUnitLanguagesPosition = 0;
            }
            if (key.contains("ru")) {
                tvLanguage.setText(this.getResources().getString(R.string.lang_russian));
                selectedUnitLanguagesPosition = 1;
            }
        } else {
            String language = Locale.getDefault().getLanguage();
            if (language.contains("ru")) {
                tvLanguage.setText(this.getResources().getString(R.string.lang_russian));
            } else {
                tvLanguage.setText(this.getResources().getString(R.string.lang_english));
            }
        }

        final int finalSelectedUnitLanguagesPosition = selectedUnitLanguagesPosition;
        cardLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectUnitLanguages(finalSelectedUnitLanguagesPosition);
            }
        });
    }

    /**
     * Language picker. On OK the checked row becomes "en" or "ru", is saved and is applied through
     * AppCompatDelegate.setApplicationLocales; the label is then refreshed and the card rebound
     * with the new position.
     */
    private void selectUnitLanguages(int selectedUnitLanguagesPosition) {
        String[] unitsLanguages = this.getResources().getStringArray(R.array.languages_units_titles);
        // создаём диалог
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(this.getResources().getString(R.string.dialog_btn_choose));
        selectedUnitLanguages = selectedUnitLanguagesPosition;
        builder.setSingleChoiceItems(unitsLanguages, selectedUnitLanguagesPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // слушатель для кнопки ОК
        builder.setPositiveButton(this.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alert = (AlertDialog) dialog;
                selectedUnitLanguages = alert.getListView().getCheckedItemPosition();
                // "en" is the fallback passed to setApplicationLocales when the checked row is
                // neither 0 nor 1; in that case nothing is saved.
                String language = "en";
                if (selectedUnitLanguages == 0) {
                    language = "en";
                    mEditor.putString("language_display_key", language);
                    mEditor.apply();
                }
                if (selectedUnitLanguages == 1) {
                    language = "ru";
                    mEditor.putString("language_display_key", language);
                    mEditor.apply();
                }
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language));
                initUnitLanguage();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the stored user name and role. The role key "userwho" maps mom, dad, granny and other
     * to rows 0 to 3, the same order insertName uses for its spinner; with no role stored the
     * label shows "???".
     */
    private void initName() {
        if (mSharedPreferences.contains("username")) {
            tvName.setText(mSharedPreferences.getString("username", ""));
        }
        int selectedUnitUserWhoKey = 0;
        if (mSharedPreferences.contains("userwho")) {
            String key = mSharedPreferences.getString("userwho", "");
            // Each check runs in turn, so when a stored value contains several role words, the
            // last matching one sets the label and the row.
            if (key.contains("mom")) {
                tvWho.setText(this.getResources().getString(R.string.title_user_who_mom));
                selectedUnitUserWhoKey = 0;
            }
            if (key.contains("dad")) {
                tvWho.setText(this.getResources().getString(R.string.title_user_who_dad));
                selectedUnitUserWhoKey = 1;
            }
            if (key.contains("granny")) {
                tvWho.setText(this.getResources().getString(R.string.title_user_who_granny));
                selectedUnitUserWhoKey = 2;
            }
            if (key.contains("other")) {
                tvWho.setText(this.getResources().getString(R.string.title_user_who_other));
                selectedUnitUserWhoKey = 3;
            }
        } else {
            tvWho.setText("???");
        }

        final int finalSelectedUnitUserWhoKey = selectedUnitUserWhoKey;
        cardPrefPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // вставляем имя в профиль
                insertName(mSharedPreferences.getString("username", ""), finalSelectedUnitUserWhoKey);
            }
        });
    }

    /**
     * Name and role editor built from a reused layout holding a text field and a spinner. OK saves
     * "username" and the role word for the spinner row (0 mom, 1 dad, 2 granny, 3 other), then
     * reruns initName to refresh the labels.
     */
    private void insertName(String name, int unit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.dialog_btn_put_name));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_edit_bag, null);
        TextInputLayout tilName = view.findViewById(R.id.tilName);
        EditText etName = tilName.getEditText();
        Spinner spinner = view.findViewById(R.id.spinnerBag);
        tilName.setHint(getString(R.string.names_name));
        builder.setView(view);
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, this.getResources()
                .getStringArray(R.array.spinner_user_who)));
        etName.setText(name);
        spinner.setSelection(unit);
        builder.setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String userName = etName.getText().toString();
                String mom = "mom";
                // Any row other than 1 to 3 keeps the default "mom".
                if (spinner.getSelectedItemPosition() == 1) mom = "dad";
                if (spinner.getSelectedItemPosition() == 2) mom = "granny";
                if (spinner.getSelectedItemPosition() == 3) mom = "other";
                mEditor.putString("username", userName);
                mEditor.putString("userwho", mom);
                mEditor.apply();
                initName();
            }
        });
        AlertDialog dialog = builder.create();
        // The empty-name guard is installed on show because the positive button exists only once
        // the dialog is shown. It disables OK at once if the prefilled name is empty, and the
        // watcher then toggles OK and the error text as the user types.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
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
                        // An empty field blocks saving; any character re-enables OK and removes
                        // the error slot.
                        if (s.length() == 0) {
                            positiveButton.setEnabled(false);
                            tilName.setError(getResources().getString(R.string.dialog_btn_put_text_not_empty));
                        } else {
                            positiveButton.setEnabled(true);
                            tilName.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Labels the weight unit card from "weight_key", with "kg" as row 0 and "lb" as row 1; with
     * nothing stored the label keeps the text from the layout.
     */
    private void initUnitWeight() {
        int selectedUnitWeightPosition = 0;
        if (mSharedPreferences.contains("weight_key")) {
            String key = mSharedPreferences.getString("weight_key", "");
            if (key.contains("kg")) {
                tvUnitWeight.setText(this.getResources().getString(R.string.units_weight_kg));
                selectedUnitWeightPosition = 0;
            }
            if (key.contains("lb")) {
                tvUnitWeight.setText(this.getResources().getString(R.string.units_weight_pounds));
                selectedUnitWeightPosition = 1;
            }
        }

        final int finalSelectedUnitWeightPosition = selectedUnitWeightPosition;
        cardUnitWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectUnitWeight(finalSelectedUnitWeightPosition);
            }
        });
    }

    /**
     * Weight unit picker; on OK the checked row is stored as "kg" or "lb", and initUnitWeight
     * refreshes the label and rebinds the card with the new position.
     */
    private void selectUnitWeight(int selectedUnitWeightPosition) {
        String[] unitsWeight = this.getResources().getStringArray(R.array.weight_units_titles);
        // создаём диалог
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(this.getResources().getString(R.string.dialog_btn_choose));
        selectedUnitWeight = selectedUnitWeightPosition;
        builder.setSingleChoiceItems(unitsWeight, selectedUnitWeightPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // слушатель для кнопки ОК
        builder.setPositiveButton(this.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alert = (AlertDialog) dialog;
                selectedUnitWeight = alert.getListView().getCheckedItemPosition();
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
        builder.create().show();
    }

    /**
     * Labels the height unit card from "height_key", with "m" as row 0 and "in" as row 1. The
     * checks use contains, and "in" holds no "m", so the two values don't collide.
     */
    private void initUnitHeight() {
        int selectedUnitWeightPosition = 0;
        if (mSharedPreferences.contains("height_key")) {
            String key = mSharedPreferences.getString("height_key", "");
            if (key.contains("m")) {
                tvUnitHeight.setText(this.getResources().getString(R.string.meters));
                selectedUnitWeightPosition = 0;
            }
            if (key.contains("in")) {
                tvUnitHeight.setText(this.getResources().getString(R.string.inch));
                selectedUnitWeightPosition = 1;
            }
        }

        final int finalSelectedUnitWeightPosition = selectedUnitWeightPosition;
        cardUnitHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectUnitHeight(finalSelectedUnitWeightPosition);
            }
        });
    }

    /**
     * Height unit picker. After saving "m" or "in" it also reruns initUserHeightValue, because the
     * stored height is kept in metres and only its display format depends on the unit.
     */
    private void selectUnitHeight(int selectedUnitWeightPosition) {
        String[] unitsHeight = this.getResources().getStringArray(R.array.height_units_titles);
        // создаём диалог
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(this.getResources().getString(R.string.dialog_btn_choose));
        selectedUnitHeight = selectedUnitWeightPosition;
        builder.setSingleChoiceItems(unitsHeight, selectedUnitWeightPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // слушатель для кнопки ОК
        builder.setPositiveButton(this.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alert = (AlertDialog) dialog;
                selectedUnitHeight = alert.getListView().getCheckedItemPosition();
                if (selectedUnitHeight == 0) {
                    mEditor.putString("height_key", "m");
                    mEditor.apply();
                }
                if (selectedUnitHeight == 1) {
                    mEditor.putString("height_key", "in");
                    mEditor.apply();
                }
                initUnitHeight();
                initUserHeightValue();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the stored height, or "???" when none is stored, and binds the card to the height
     * editor.
     */
    private void initUserHeightValue() {
        if (mSharedPreferences.contains("height")) {
            defineHeightValue();
        } else {
            tvUserHeightValue.setText("???");
        }

        cardUserHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putHeightValue();
            }
        });

    }

    /**
     * Formats the stored height, a metre string, in the chosen unit. Example for "1.65" in inches:
     * 165 cm / 30.48 = 5.41, so 5 ft; 165 / 2.54 = 64.96, minus 60 gives 4.96, rounded to 5, shown
     * as 5'5. When no unit is stored neither branch runs and the label is left unchanged.
     */
    private void defineHeightValue() {
        String userHeight = mSharedPreferences.getString("height", "");
        String key = mSharedPreferences.getString("height_key", "");
        if (key.contains("m")) {
            tvUserHeightValue.setText(userHeight + " " + this.getResources().getString(R.string.units_height_m));
        }
        if (key.contains("in")) {
            double height = Double.parseDouble(userHeight) * 100;
            double cmFTOneFt = 30.48;
            int itemFt = 12;
            int ft = (int) Math.floor(height / cmFTOneFt);
            int inch = (int) Math.round((height / 2.54) - (ft * itemFt));
            // Rounding can reach 12 inches: "1.82" gives 5 ft and 71.65 - 60 = 11.65, rounded to
            // 12, which carries over into 6'0.
            if (inch >= 12) {
                inch = 0;
                ft = ft + 1;
            }
            String feet = String.valueOf(ft);
            String inches = String.valueOf(inch);
            tvUserHeightValue.setText(feet + "'" + inches);
        }
    }

    /**
     * Height editor with two number pickers whose meaning depends on the unit: metres and
     * centimetres, or feet and inches. Both branches store the height as a metre string under
     * "height" using commit, which writes synchronously; only the label text differs between them.
     */
    private void putHeightValue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(this.getResources().getString(R.string.weight_your_height));
        View vLayout = LayoutInflater.from(getContext()).inflate(R.layout.weight_height_dialog, null);
        String key = mSharedPreferences.getString("height_key", "");
        NumberPicker npHeightLeft = vLayout.findViewById(R.id.npHeightLeft);
        NumberPicker npHeightRight = vLayout.findViewById(R.id.npHeightRight);
        TextView tvHeightOne = vLayout.findViewById(R.id.tvHeightUnitOne);
        TextView tvHeightTwo = vLayout.findViewById(R.id.tvHeightUnitTwo);
        // устанавливаем значения для numberPicker в метрах
        if (key.contains("m")) {
            // По умолчанию устанавливаем значения на 1,65. Если есть уже данные,  то подставляем их
            npHeightLeft.setMinValue(0);
            // Metre mode allows 0 to 2 m and 0 to 99 cm, starting at 1 m 65 cm unless a height is
            // already stored.
            npHeightLeft.setMaxValue(2);
            npHeightRight.setMinValue(0);
            npHeightRight.setMaxValue(99);
            npHeightLeft.setValue(1);
            npHeightRight.setValue(65);
            tvHeightOne.setText(this.getResources().getString(R.string.units_height_m));
            tvHeightTwo.setText(this.getResources().getString(R.string.units_height_cm));
            if (mSharedPreferences.contains("height")) {
                String userHeight = mSharedPreferences.getString("height", "");
                double height = Double.parseDouble(userHeight);
                // A stored "1.65" splits into 1 for the left picker and the fraction times 100,
                // passed through Utils.getRoundUp, for the right one.
                int npHLeft = (int) height;
                double cmDouble = height - npHLeft;
                int npHRight = (int) Utils.getRoundUp(cmDouble * 100);
                npHeightLeft.setValue(npHLeft);
                npHeightRight.setValue(npHRight);
            }
            builder.setView(vLayout);
            // слушатель для кнопки положительного ответа
            builder.setPositiveButton(this.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // сантиметры всегда двумя цифрами
                    String cmRight;
                    // Centimetres below 10 get a leading zero so the string parses back to the
                    // same height: 1 m 5 cm is saved as "1.05", not "1.5".
                    if (npHeightRight.getValue() >= 0 && npHeightRight.getValue() < 10) {
                        cmRight = "0" + npHeightRight.getValue();
                    } else {
                        cmRight = "" + npHeightRight.getValue();
                    }
                    String userHeight = npHeightLeft.getValue() + "." + cmRight;
                    mEditor.putString("height", userHeight);
                    mEditor.commit();
                    tvUserHeightValue.setText(userHeight + " " + ProfileFragment.this.getResources().getString(R.string.units_height_m));
                }
            });
            // слушатель для кнопки отмены
            builder.setNegativeButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        if (key.contains("in")) {
            // Feet mode allows 1 to 7 ft and 0 to 11 in, starting at 5'5 unless a height is
            // stored, which is converted the same way as in defineHeightValue.
            npHeightLeft.setMinValue(1);
            npHeightLeft.setMaxValue(7);
            npHeightRight.setMinValue(0);
            npHeightRight.setMaxValue(11);
            npHeightLeft.setValue(5);
            npHeightRight.setValue(5);
            tvHeightOne.setText(this.getResources().getString(R.string.units_height_ft));
            tvHeightTwo.setText(this.getResources().getString(R.string.units_weight_in));
            if (mSharedPreferences.contains("height")) {
                String userHeight = mSharedPreferences.getString("height", "");
                double height = Double.parseDouble(userHeight) * 100;
                double cmFTOneFt = 30.48;
                int itemFt = 12;
                int ft = (int) Math.floor(height / cmFTOneFt);
                int inch = (int) Math.round((height / 2.54) - (ft * itemFt));
                if (inch >= 12) {
                    inch = 0;
                    ft = ft + 1;
                }
                npHeightLeft.setValue(ft);
                npHeightRight.setValue(inch);
            }
            builder.setView(vLayout);
            // слушатель для кнопки положительного ответа
            builder.setPositiveButton(this.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // переводим футы и дюймы в метры
                    String feet = "" + npHeightLeft.getValue();
                    String inche = "" + npHeightRight.getValue();
                    int itemFt2 = 12;
                    // Converts back to metres: 5 ft 5 in is 65 inches, times 2.54 gives 165.1 cm,
                    // and dividing by 100 gives 1.651 before Utils.getRoundUp.
                    double cmOfTwoFt = ((Integer.parseInt(feet) * itemFt2) + (Integer.parseInt(inche))) * 2.54;
                    int cmIZm2 = 100;
                    String userHeight = String.valueOf(Utils.getRoundUp(cmOfTwoFt / cmIZm2));
                    mEditor.putString("height", userHeight);
                    mEditor.commit();
                    // The label shows the picker values directly rather than reformatting the
                    // saved metre string.
                    tvUserHeightValue.setText(feet + "'" + inche);
                }
            });
            // слушатель для кнопки отмены
            builder.setNegativeButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * Labels the week unit card from "weeks_display_key", with "full" as row 0 and "current" as
     * row 1.
     */
    private void initUnitWeeks() {
        int selectedUnitWeeksPosition = 0;
        if (mSharedPreferences.contains("weeks_display_key")) {
            String key = mSharedPreferences.getString("weeks_display_key", "");
            if (key.contains("full")) {
                tvUnitWeek.setText(this.getResources().getString(R.string.weeks_full));
                selectedUnitWeeksPosition = 0;
            }
            if (key.contains("current")) {
                tvUnitWeek.setText(this.getResources().getString(R.string.weeks_current));
                selectedUnitWeeksPosition = 1;
            }
        }

        final int finalSelectedUnitWeeksPosition = selectedUnitWeeksPosition;
        cardUnitWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectUnitWeeks(finalSelectedUnitWeeksPosition);
            }
        });
    }

    /**
     * Week unit picker. After saving, it rebuilds the weekly notifications while the pregnancy is
     * active, because notification week numbers and texts depend on the unit, and then reruns
     * initWeek with the cached currentWeek so the summary changes at once.
     */
    private void selectUnitWeeks(int selectedUnitWeeksPosition) {
        String[] unitsWeeks = this.getResources().getStringArray(R.array.weeks_units_titles);
        // создаём диалог
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(this.getResources().getString(R.string.dialog_btn_choose));
        selectedUnitWeeks = selectedUnitWeeksPosition;
        builder.setSingleChoiceItems(unitsWeeks, selectedUnitWeeksPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // слушатель для кнопки ОК
        builder.setPositiveButton(this.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alert = (AlertDialog) dialog;
                selectedUnitWeeks = alert.getListView().getCheckedItemPosition();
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
                    // пересоздаём уведомления согласно выбранной ЕИ
                    checkWeekNotification();
                }
                dialog.dismiss();
                initWeek(currentWeek); // обновим недели сразу
            }
        });
        builder.create().show();
    }

    /**
     * Shows the due date as its day part and as a full date, and binds the card to the date
     * picker.
     */
    private void initDueDate() {
        tvDueDate.setText(Utils.getOnlyDay(calendarDueDate.getTimeInMillis()));
        tvNumberDueDate.setText(Utils.getDateWithoutTime(calendarDueDate.getTimeInMillis()));

        cardDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDueDate();
            }
        });
    }

    /**
     * Due date picker limited to dates from 14 days before today, at midnight, up to 280 days
     * after now. The picked date flows through diffDueDate, initDueDate and saveDueDate in that
     * order; the save must come last because it writes the period start that diffDueDate computed.
     */
    private void pickDueDate() {
        DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendarDueDate.set(Calendar.YEAR, year);
                calendarDueDate.set(Calendar.MONTH, monthOfYear);
                calendarDueDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendarDueDate.set(Calendar.MILLISECOND, 0);
                diffDueDate();
                initDueDate();
                saveDueDate();
            }
        };
        // Built with mContext so affected Samsung devices get the Holo light theme.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, d, calendarDueDate.get(Calendar.YEAR), calendarDueDate.get(Calendar.MONTH), calendarDueDate.get(Calendar.DAY_OF_MONTH));

        Calendar liCalendarMax = Calendar.getInstance(); // добавляем минимальную и максимальную дату DatePicker
        liCalendarMax.setTimeInMillis(System.currentTimeMillis());
        liCalendarMax.add(Calendar.DAY_OF_MONTH, 280);
        long longMaxDate = liCalendarMax.getTimeInMillis();

        // вычисляем минимально допустимую дату
        Calendar liCalendarMin = Calendar.getInstance();
        liCalendarMin.setTimeInMillis(System.currentTimeMillis());
        liCalendarMin.add(Calendar.DAY_OF_MONTH, -14);
        // The minimum is moved to midnight so the whole day 14 days back stays selectable.
        liCalendarMin.set(Calendar.HOUR, 0);
        liCalendarMin.set(Calendar.HOUR_OF_DAY, 0);
        liCalendarMin.set(Calendar.MINUTE, 0);
        liCalendarMin.set(Calendar.SECOND, 0);
        liCalendarMin.set(Calendar.MILLISECOND, 0);
        long longMinDate = liCalendarMin.getTimeInMillis();
        datePickerDialog.getDatePicker().setMinDate(longMinDate);
        datePickerDialog.getDatePicker().setMaxDate(longMaxDate);
        datePickerDialog.show();
    }

    /**
     * Inverse of diffMenses. The time of day is zeroed, ovulation is set 266 days before the due
     * date, and the period start cycleValue - 14 days before ovulation. Example with a 28-day
     * cycle: the period start lands exactly 280 days before the due date.
     */
    private void diffDueDate() {
        calendarDueDate.set(Calendar.HOUR, 0);
        calendarDueDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarDueDate.set(Calendar.MINUTE, 0);
        calendarDueDate.set(Calendar.SECOND, 0);
        calendarDueDate.set(Calendar.MILLISECOND, 0);

        calendarOvulation.setTimeInMillis(calendarDueDate.getTimeInMillis());
        int day = -266;
        calendarOvulation.add(Calendar.DAY_OF_MONTH, day);
        timeOvulation = calendarOvulation.getTimeInMillis();
        calendarMenses.setTimeInMillis(calendarOvulation.getTimeInMillis());
        day = 14 - cycleValue;
        calendarMenses.add(Calendar.DAY_OF_MONTH, day);
        timeMenses = calendarMenses.getTimeInMillis();
    }

    /**
     * Stores the new period start and clears both status flags in preferences and in memory.
     * Unchecking a switch that was on also runs its listener's off branch, which re-enables the
     * other switch. The summary is then recomputed and the weekly notifications rebuilt from the
     * new date.
     */
    private void saveDueDate() {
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
     * Labels the gender card from "baby_gender": unknown, boy, girl and twins map to rows 0 to 3,
     * and with nothing stored the label keeps the layout text.
     */
    private void initUnitBabyGender() {
        int selectedUnitBabyGenderPosition = 0;
        if (mSharedPreferences.contains("baby_gender")) {
            String key = mSharedPreferences.getString("baby_gender", "");
            if (key.contains("unknown")) {
                tvBabyGender.setText(this.getResources().getString(R.string.gender_unit_unknown));
                selectedUnitBabyGenderPosition = 0;
            }
            if (key.contains("boy")) {
                tvBabyGender.setText(this.getResources().getString(R.string.gender_unit_boy));
                selectedUnitBabyGenderPosition = 1;
            }
            if (key.contains("girl")) {
                tvBabyGender.setText(this.getResources().getString(R.string.gender_unit_girl));
                selectedUnitBabyGenderPosition = 2;
            }
            if (key.contains("twins")) {
                tvBabyGender.setText(this.getResources().getString(R.string.gender_unit_twins));
                selectedUnitBabyGenderPosition = 3;
            }
        }

        final int finalSelectedUnitBabyGenderPosition = selectedUnitBabyGenderPosition;
        cardGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectUnitBabyGender(finalSelectedUnitBabyGenderPosition);
            }
        });

    }

    /**
     * Gender picker; on OK the checked row is saved as its word and initUnitBabyGender refreshes
     * the label. It doesn't call dismiss itself and relies on the positive button closing the
     * dialog.
     */
    private void selectUnitBabyGender(int selectedUnitBabyGenderPosition) {
        String[] unitsGender = this.getResources().getStringArray(R.array.gender_units_titles);
        // создаём диалог
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(this.getResources().getString(R.string.dialog_btn_choose));
        selectedUnitGender = selectedUnitBabyGenderPosition;
        builder.setSingleChoiceItems(unitsGender, selectedUnitBabyGenderPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // слушатель для кнопки ОК
        builder.setPositiveButton(this.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alert = (AlertDialog) dialog;
                selectedUnitGender = alert.getListView().getCheckedItemPosition();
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
                initUnitBabyGender();
            }
        });
        builder.create().show();

    }

    /**
     * Sets the switch from the flag before attaching the listener, so restoring the state doesn't
     * open the confirmation dialog.
     */
    private void initPregnancyStop() {
        if (isPregnancyStop) {
            mSwitchPregnancyStop.setChecked(true);
        } else {
            mSwitchPregnancyStop.setChecked(false);
        }
        mSwitchPregnancyStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on only asks for confirmation, and the flag is saved in
                // dialogPregnancyStop. Turning off clears the flag, restores the due date text,
                // reschedules notifications, re-enables the baby switch and recomputes the
                // summary.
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
     * Confirmation for stopping the pregnancy. Yes saves the flag, blanks the due date text,
     * cancels weekly notifications, deletes all database tables, disables the baby switch and
     * zeroes the summary. No or cancel turns the switch back off, which runs the listener's off
     * branch.
     */
    private void dialogPregnancyStop() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(this.getResources().getString(R.string.dialog_stop_pregnancy));
        builder.setPositiveButton(this.getResources().getString(R.string.dialog_btn_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mEditor.putBoolean("is_pregnancy_stop", true);
                mEditor.apply();
                isPregnancyStop = true;

                tvNumberDueDate.setText("");
                cancelWeekNotification();

                // очищаем все данные из БД
                try {
                    // Database errors are only logged, so the stop flag stays saved even if the
                    // deletion fails.
                    if (mDBAdapter != null) {
                        mDBAdapter.deleteAllTables();
                    }
                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                }

                mSwitchBabyBorn.setEnabled(false);

                updatedSharedData();
            }
        });
        builder.setNegativeButton(this.getResources().getString(R.string.dialog_btn_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mSwitchPregnancyStop.isChecked()) {
                    mSwitchPregnancyStop.setChecked(false);
                }
                dialog.dismiss();
            }
        });

        // Closing the dialog with back or an outside touch also turns the switch back off.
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

    /**
     * Restores the switch and the birth date card visibility from the flag before attaching the
     * listener, so startup doesn't reopen the dialog.
     */
    private void initBabyBorn() {
        if (mSwitchBabyBorn != null) {
            if (isBabyBorn) {
                mSwitchBabyBorn.setChecked(true);
            } else {
                mSwitchBabyBorn.setChecked(false);
            }
            if (mSwitchBabyBorn.isChecked()) {
                cardBirthDate.setVisibility(View.VISIBLE);
            } else {
                cardBirthDate.setVisibility(View.GONE);
            }

            mSwitchBabyBorn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The off path mirrors the pregnancy stop switch and also hides the birth date
                    // card; the stored birth date itself is kept in preferences.
                    if (mSwitchBabyBorn.isChecked()) {
                        dialogBabyBorn();
                    } else {
                        cardBirthDate.setVisibility(View.GONE);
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
     * Confirmation for a birth. Yes records today at midnight as the birth date together with the
     * flag, shows it, cancels weekly notifications, disables the stop switch and zeroes the
     * summary; No or cancel turns the switch back off.
     */
    private void dialogBabyBorn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(this.getResources().getString(R.string.dialog_baby_born));
        builder.setPositiveButton(this.getResources().getString(R.string.dialog_btn_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cardBirthDate.setVisibility(View.VISIBLE);
                calendarBabyBirth.setTimeInMillis(System.currentTimeMillis());
                // The time fields are zeroed so the stored value is the start of the current day.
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

                tvNumberDueDate.setText("");
                cancelWeekNotification();

                mSwitchPregnancyStop.setEnabled(false);

                updatedSharedData();
            }
        });
        builder.setNegativeButton(this.getResources().getString(R.string.dialog_btn_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mSwitchBabyBorn.isChecked()) {
                    mSwitchBabyBorn.setChecked(false);
                }
                dialog.dismiss();
            }
        });

        // Closing the dialog with back or an outside touch also reverts the switch.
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

    /**
     * Shows the stored birth date only while the baby switch is on, and binds the card to the
     * birth date picker.
     */
    private void initBabyBirth() {
        if (mSwitchBabyBorn.isChecked()) {
            initDateBabyBirth();
        }
        cardBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickBabyBirthDate();
            }
        });
    }

    /**
     * Birth date picker, opened at the current birth date. The picked date is shown, normalised to
     * midnight by diffBabyBirth, which also copies it into timeMillBabyBirth, and then saved;
     * saveBabyBirthDate reads that copy, so diffBabyBirth must run first.
     */
    private void pickBabyBirthDate() {
        DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendarBabyBirth.set(Calendar.YEAR, year);
                calendarBabyBirth.set(Calendar.MONTH, monthOfYear);
                calendarBabyBirth.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendarBabyBirth.set(Calendar.MILLISECOND, 0);
                initDateBabyBirth();
                diffBabyBirth();
                saveBabyBirthDate();
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, d, calendarBabyBirth.get(Calendar.YEAR), calendarBabyBirth.get(Calendar.MONTH), calendarBabyBirth.get(Calendar.DAY_OF_MONTH));


        // допустимый диапазон даты рождения считаем от ПДР
        Calendar liCalendarMax = (Calendar) calendarDueDate.clone();
        // The range runs from 56 days before to 28 days after the due date; for a due date 280
        // days after the period start, that allows 224 to 308 days after it.
        liCalendarMax.add(Calendar.DAY_OF_MONTH, 28); // +4 недели от ПДР
        Calendar liCalendarMin = (Calendar) calendarDueDate.clone();
        liCalendarMin.add(Calendar.DAY_OF_MONTH, -56); // -8 недель от ПДР
        datePickerDialog.getDatePicker().setMaxDate(liCalendarMax.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(liCalendarMin.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Shows only the date part of the birth calendar.
     */
    private void initDateBabyBirth() {
        tvDateBabyBirth.setText(Utils.getDateWithoutTime(calendarBabyBirth.getTimeInMillis()));
    }

    /**
     * Zeroes the time of day and records the result for saveBabyBirthDate.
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

    /**
     * Explains the exact alarm permission and opens the system screen where it can be granted; the
     * settings action exists from API 31, hence the annotation on the handler.
     */
    private void dialogRequestPermissionAlarm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(this.getResources().getString(R.string.permission_alarm));
        builder.setPositiveButton(this.getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.S)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // New task and clear task flags start the settings screen in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Chooses the scheduling mechanism by API level: from API 31 MainActivity's week worker
     * handles it, with failures only logged; below that, AlarmManager alarms are rebuilt by
     * setWeekAlarm.
     */
    private void checkWeekNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).checkAndSetWeekWorker(); // на android 12+ используем воркеры
                }
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
            }
        } else {
            setWeekAlarm();
        }
    }

    /**
     * Schedules one alarm for each remaining week while at most 40 weeks have passed. Each alarm
     * fires at 10:00 on the day a new week starts, uses the week number as both request code and
     * id, and carries either the baby size for that week or a generic text with the number.
     * Existing alarms are cancelled first, so weeks no longer in range lose their alarm.
     */
    private void setWeekAlarm() {
        long timeDOP = mSharedPreferences.getLong("firstDOP", 0);
        int weeks = (int) Utils.getTotalWeeks(timeDOP);
        int startWeek = 0;
        int endWeek = 0;
        int actualWeek = 0;
        if (weeks <= 40) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeDOP);
            // Starts at the beginning of the current completed week; the loop adds 7 days before
            // each alarm, so the first one falls on the start of the next week.
            calendar.add(Calendar.DAY_OF_MONTH, weeks * 7);
            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            String[] babySize = this.getResources().getStringArray(R.array.baby_size_titles);
            String alarmInfo = this.getResources().getString(R.string.alarm_info_read_week);
            String alarmInfoLikeWeek = this.getResources().getString(R.string.your_baby_like);
            String key = mSharedPreferences.getString("weeks_display_key", "");
            boolean thisCurrentWeek = false;
            // The unit decides the numbering. In "full" mode, 10 completed weeks give alarms for
            // weeks 11 to 40, with sizes from week 3 on; in "current" mode the same date gives 12
            // to 41, with sizes from week 4 on. With neither key the loop runs zero times.
            if (key.contains("full")) {
                startWeek = 3; // с этой недели уведомление показывает размер малыша
                actualWeek = weeks;
                endWeek = 41;
            }
            if (key.contains("current")) {
                startWeek = 4; // при этой ЕИ отображается текущая неделя
                actualWeek = weeks + 1;
                endWeek = 42;
                thisCurrentWeek = true;
            }
            String text = null;
            WeekAlarmHelper mWeekAlarmHelper = WeekAlarmHelper.getInstance(); // создаём взаимодействие с AlarmManager
            cancelWeekAlarm();
            // The local actualWeek shadows the field of the same name, which is left untouched
            // here.
            for (int i = actualWeek + 1; i < endWeek; i++) { // уведомления для недель после достигнутой
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                long timeAlarm = calendar.getTimeInMillis();
                if (i >= startWeek && i < endWeek) {
                    if (!thisCurrentWeek) {
                        // Full mode reads babySize[i] and current mode babySize[i - 1]; since
                        // current numbering is one higher for the same date, both modes pick the
                        // same entry for a given alarm day.
                        text = alarmInfoLikeWeek + " " + babySize[i];
                    } else {
                        text = alarmInfoLikeWeek + " " + babySize[i - 1];
                    }
                } else {
                    text = alarmInfo + " " + i;
                }
                mWeekAlarmHelper.setWeekAlarm(getContext().getApplicationContext(), WeekReceiver.class, timeAlarm,
                        i, i, text);
                Log.d("TAG", "req_code " + i + " | week " + i + " | date: " + Utils.getDate(timeAlarm) + " | time: " +
                        Utils.getTime(timeAlarm) + " | description: " + text);
            }

        }
    }

    /**
     * On API 31 and later it cancels the workers named "1" through "41", with errors only logged;
     * below that it cancels the matching alarms.
     */
    private void cancelWeekNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                if (getActivity() instanceof MainActivity) {
                    for (int i = 1; i < 42; i++) {
                        // останавливаем воркер
                        ((MainActivity) getActivity()).cancelWeekWorkers(String.valueOf(i));
                    }
                }
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
            }
        } else {
            cancelWeekAlarm();
        }
    }

    /**
     * Probes request codes 1 to 41 with FLAG_NO_CREATE, which returns null instead of creating an
     * entry, and cancels only those that exist. The probe finds an alarm only if its intent has
     * the same action, category and receiver class, since PendingIntent lookup compares those.
     */
    private void cancelWeekAlarm() {
        WeekAlarmHelper mWeekAlarmHelper = WeekAlarmHelper.getInstance();

        boolean alarmUp;
        try {
            Intent intent = new Intent("com.melverex.pregnancy.weeks.DISPLAY_NOTIFICATION");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setClass(getContext(), WeekReceiver.class);
            for (int i = 1; i < 42; i++) {
                // FLAG_IMMUTABLE exists only from API 23, so older versions probe without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmUp = (PendingIntent.getBroadcast(getContext(), i, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE) != null);
                } else {
                    alarmUp = (PendingIntent.getBroadcast(getContext(), i, intent, PendingIntent.FLAG_NO_CREATE) != null);
                }
                if (alarmUp) {
                    mWeekAlarmHelper.cancelWeekAlarm(getContext().getApplicationContext(), WeekReceiver.class, i);
                    Log.d("TAG", "req_code " + i + " is canceled");
                } else {
                    Log.d("TAG", "req_code " + i + " is not exist");
                }
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Binds the navigation and sharing cards: premium, FAQ, info and about open activities, while
     * share, rate and feedback go through helper methods.
     */
    private void otherClick() {
        cardPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InAppBillingActivity.class);
                startActivity(intent);
            }
        });
        cardFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FAQActivity.class);
                startActivity(intent);
            }
        });
        cardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InfoActivity.class);
                startActivity(intent);
            }
        });
        cardShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLinkApp();
            }
        });
        cardRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });
        cardCallback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedBack();
            }
        });
        cardAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a plain text share with the app name as subject and a message followed by the store
     * page address, through a chooser. Without a network a toast is shown instead, and any
     * exception, such as no matching activity, is only logged.
     */
    private void shareLinkApp() {
        try {
            if (ConnectivityHelper.isConnectedNetwork(getActivity())) {

                String string_share_app_to_subject = this.getResources().getString(R.string.app_name);
                String share_app_to_mess_body = this.getResources().getString(R.string.share_app);
                String app_title = this.getResources().getString(R.string.feedback_send_message);
                String URI_link_to_app = "https://play.google.com/store/apps/details?id=com.melverex.pregnancy";

                String BodyAppLinkMessage = "\n" + share_app_to_mess_body + "\n\n" + URI_link_to_app;

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, string_share_app_to_subject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, BodyAppLinkMessage);
                startActivity(Intent.createChooser(shareIntent, app_title));

            } else {

                Toast toast = Toast.makeText(getActivity().getApplicationContext(), this.getResources().getString(R.string.network_unable), Toast.LENGTH_SHORT);
                toast.show();
            }

        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Opens the app's store page in a viewer when online, otherwise shows a toast; exceptions are
     * only logged.
     */
    private void rateApp() {
        try {
            if (ConnectivityHelper.isConnectedNetwork(getActivity())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melverex.pregnancy")));
            } else {
                Toast toast = Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.network_unable), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Builds a feedback email through a chooser, with the OS release, device, API level, app
     * version and screen size appended after a separator line. When offline it shows a toast
     * instead, and exceptions are only logged.
     */
    private void sendFeedBack() {
        try {
            if (ConnectivityHelper.isConnectedNetwork(getActivity())) {

                String about_send_app = this.getResources().getString(R.string.feedback_about);
                String app_name = this.getString(R.string.app_name);
                String app_title = this.getResources().getString(R.string.feedback_send_message);
                // The density value is the display's dots-per-inch figure taken from the
                // resources.
                int dpi = this.getResources().getDisplayMetrics().densityDpi;
                String notice = this.getResources().getString(R.string.feedback_notice);
                String email_to = "support@example.com";

                String VersionOS = "\n ---\n Version OS: " + android.os.Build.VERSION.RELEASE;
                String Device = "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL;
                String APILevel = "\n API Level: " + android.os.Build.VERSION.SDK_INT;
                String AppVersion = "\n App version: 1.1.18";
                String ScreenSize = "\n Screen Size: " + getScreenResolution(getActivity()) + ", " + dpi + " dp";
                String defaultMess = "\n\n " + notice;
                String BodyMessage = VersionOS + Device + APILevel + AppVersion + ScreenSize + defaultMess;

                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("text/email");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{email_to});
                Email.putExtra(Intent.EXTRA_SUBJECT, about_send_app + " " + app_name);
                Email.putExtra(Intent.EXTRA_TEXT, BodyMessage);
                startActivity(Intent.createChooser(Email, app_title));

            } else {
                Toast toast = Toast.makeText(getActivity().getApplicationContext(), this.getResources().getString(R.string.network_unable), Toast.LENGTH_SHORT);
                toast.show();
            }

        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Returns the default display's pixel size as "{width,height}", for example "{1080,2340}".
     */
    private static String getScreenResolution(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills the passed object in place, which is why it is created empty first.
        display.getMetrics(outMetrics);

        return "{" + outMetrics.widthPixels + "," + outMetrics.heightPixels + "}";
    }
}
