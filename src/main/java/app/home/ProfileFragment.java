/*
 * Profile settings screen that reads the pregnancy-state and date preferences and derives the
 * ovulation and due dates from the last-period date and cycle length. It lists these with the
 * unit, language and info settings in a RecyclerView of SettingItem sections. onViewCreated sets
 * up preferences, calendars and the adapter. onResume re-reads the born and stopped flags,
 * rebuilds the list and registers the split-install progress listener, which onPause removes. Rows
 * hand clicks and switch changes back to this fragment through numbered SettingClickListener and
 * SwitchChangeListener instances.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.banner.DownloadProgressListener;
import app.banner.PermissionRequester;
import app.bridge.PrefsListenerRegistrar;
import app.core.ItemSelectionListener;
import app.listeners3.DateSelectedListener;
import app.notify.DayScheduler;
import app.notify.WeekNotificationScheduler;
import app.pregnancy.db.PregnancyDao;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import items.SettingItem;
import app.timeline.ui.TimelineAdapter;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.RangeValidator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ProfileFragment extends Fragment {

    /**
     * Start of the last period, set from the "firstDOP" preference in updateDates.
     */
    public Calendar lastPeriodCal;
    /**
     * The last period plus the cycle length minus 14 days.
     */
    public Calendar ovulationCal;
    /**
     * Ovulation plus 38 weeks, which is 280 days after the last period for a 28-day cycle.
     */
    public Calendar dueDateCal;
    /**
     * Filled from "baby_birth_date" only when that preference exists; otherwise it keeps the time
     * at which it was created.
     */
    public Calendar birthCal;

    /**
     * Dismissed by hideDialog when it is showing.
     */
    public AlertDialog progressDialog;
    public int diffInDays;
    public int diffInWeeks;
    public PregnancyDao pregnancyDao;

    public Context appContext;
    public RecyclerView recyclerView;
    /**
     * Stays 0 when "firstDOP" was never stored, which places every derived date relative to the
     * epoch.
     */
    public long firstDopMillis = 0;
    public long ovulationMillis = 0;
    public TimelineAdapter adapter;

    public SharedPreferences prefs;

    public boolean babyBorn = false;
    public boolean pregnancyStopped = false;
    /**
     * Default used when "user_cycle" is absent.
     */
    public int cycleLength = 28;
    /**
     * Created once in onViewCreated from prefs.
     */
    public SharedPreferences.Editor prefsEditor;
    public PermissionRequester permissionRequester;

    /**
     * Holds the SplitInstallManager registry and the DownloadProgressListener that onResume
     * registers and onPause removes; it is created in onViewCreated, which runs before either of
     * those.
     */
    public PrefsListenerRegistrar prefsRegistrar;

    public int weekCap;
    public int shownWeek;
    public int diffInMonths;

    /**
     * Reads the default display's metrics and returns the pixel size as "{width,height}", for
     * example "{1080,2340}".
     */
    public static String getScreenSize(FragmentActivity activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        return "{" + displayMetrics.widthPixels + "," +
                displayMetrics.heightPixels + "}";

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before the view exists.
        permissionRequester = new PermissionRequester(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onPause() {
        ((SplitInstallManager) prefsRegistrar.registry).unregisterListener((DownloadProgressListener) prefsRegistrar.listener);
        super.onPause();
    }

    /**
     * Does nothing when the fragment is detached or no dialog is showing, so repeated calls are
     * harmless.
     */
    public final void hideDialog() {
        if (!isAdded()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            Log.v("LANG_TEST", "hide dialog");
            progressDialog.dismiss();
        }
    }

    /**
     * Skipped when detached, because requireContext throws in that state.
     */
    public final void showInstallError(String message) {
        if (!isAdded()){
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), 0);
        builder.setTitle("Installation error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Re-reads the born and stopped flags, recomputes the dates and rebuilds the list. It needs
     * the prefs, calendars and adapter set up in onViewCreated.
     */
    public final void reloadState() {
        babyBorn = prefs.getBoolean("is_baby_born", false);
        pregnancyStopped = prefs.getBoolean("is_pregnancy_stop", false);
        updateDates();
        buildSettingsItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated, so the reload here also picks up preference changes made
        // while the fragment was paused.
        reloadState();
        if (isAdded()) {
            ((SplitInstallManager) prefsRegistrar.registry).registerListener((DownloadProgressListener) prefsRegistrar.listener);
        } else {
            Log.e("LANG_TEST", "ProfileFragment not added");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        prefsEditor = prefs.edit();
        appContext = getContext();

        if (getActivity() instanceof MainActivity) {
            // pregnancyDao stays null when the host is not MainActivity.
            pregnancyDao = ((MainActivity) getActivity()).pregnancyDao;
        }

        prefsRegistrar = new PrefsListenerRegistrar(requireContext(), this);

        lastPeriodCal = Calendar.getInstance();
        ovulationCal = Calendar.getInstance();
        dueDateCal = Calendar.getInstance();
        birthCal = Calendar.getInstance();

        if (prefs.contains("baby_birth_date")) {
            birthCal.setTimeInMillis(prefs.getLong("baby_birth_date", 0));
            birthCal.getTimeInMillis();
        }

        babyBorn = prefs.getBoolean("is_baby_born", false);
        pregnancyStopped = prefs.getBoolean("is_pregnancy_stop", false);
        // The dates must be ready before buildSettingsItems, which reads dueDateCal and birthCal.
        updateDates();

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));

        adapter = new TimelineAdapter();
        adapter.header = new ItemSelectionListener(this, 20);
        recyclerView.setAdapter(adapter);

        // Builds the initial list; onResume builds it again right after.
        buildSettingsItems();
        // InfoMenuProvider receives this fragment and is tied to the view lifecycle, acting only
        // while that lifecycle is resumed.
        MenuProvider menuProvider = new InfoMenuProvider(this);
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Derives the dates from the last-period date. For a 28-day cycle, ovulation is 14 days later
     * and the due date 266 days after that, 280 in total; a 32-day cycle gives 18 and 284.
     */
    public final void updateDates() {
        firstDopMillis = prefs.getLong("firstDOP", 0);

        lastPeriodCal.setTimeInMillis(firstDopMillis);

        // "user_cycle" overrides the current value only when present; otherwise the previous
        // cycleLength is kept.
        if (prefs.contains("user_cycle")) {
            cycleLength = prefs.getInt("user_cycle", 28);
        }
        ovulationCal.setTimeInMillis(firstDopMillis);
        // Ovulation is placed 14 days before the next period, so it falls cycleLength − 14 days
        // after the last one.
        ovulationCal.add(Calendar.DATE, cycleLength - 14);
        ovulationMillis = ovulationCal.getTimeInMillis();
        dueDateCal.setTimeInMillis(ovulationMillis);
        dueDateCal.add(Calendar.DATE, 38 * 7);
    }

    /**
     * Rebuilds the whole list as a leading item followed by five section items, each holding its
     * header and rows as children. It then replaces the adapter contents in one step.
     */
    public final void buildSettingsItems() {
        ArrayList<SettingItem> listItems = new ArrayList<>();
        // spacer at the top of the list
        listItems.add(new SettingItem(0));

        // First Section
        ArrayList<SettingItem> firstSectionItems = new ArrayList<>();
        long firstDayTime = dueDateCal.getTimeInMillis();
        // The row value is the due date's day of month, for example "07"; the full date goes in
        // the subtitle only while the pregnancy is neither marked born nor stopped.
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
        String firstDay = sdf.format(firstDayTime);
        String dueDateText = !babyBorn && !pregnancyStopped
                ? DateHelpers.formatLongDate(dueDateCal.getTimeInMillis())
                : "";
        SettingItem dueDateItem = new SettingItem(1);
        dueDateItem.title = R.string.due_date;
        dueDateItem.value = firstDay;
        dueDateItem.subtitle = dueDateText;
        // Each SettingClickListener gets this fragment and a number that differs for every row.
        dueDateItem.listener = new SettingClickListener(this, 0);
        firstSectionItems.add(dueDateItem);

        firstSectionItems.add(SettingItem.simpleItem(R.drawable.ic_baseline_history_toggle_off_24, R.string.last_period,
                new SettingClickListener(this, 9)));

        String gender = "";

        // getString needs an attached fragment, so the label stays empty when detached.
        if (isAdded()) {
            String genderRaw = prefs.getString("baby_gender", "unknown");

            // Substrings are tested in the order boy, girl, twins; anything else, including the
            // default "unknown", shows the mystery label.
            if (genderRaw.contains("boy")) {
                gender = getString(R.string.baby_boy);
            } else if (genderRaw.contains("girl")) {
                gender = getString(R.string.baby_girl);
            } else if (genderRaw.contains("twins")) {
                gender = getString(R.string.twins);
            } else {
                gender = getString(R.string.baby_mystery);
            }
        }

        firstSectionItems.add(SettingItem.textItem(R.drawable.ic_gender, R.string.pregnant_with_gender,
                gender, new SettingClickListener(this, 10)));

        firstSectionItems.add(SettingItem.simpleItem(R.drawable.ic_cog_while, R.string.gestational_diabetes,
                new SettingClickListener(this, 13)));

        // section container
        SettingItem firstSection = new SettingItem(5);
        firstSection.children = firstSectionItems;
        listItems.add(firstSection);

        // Second Section
        ArrayList<SettingItem> secondSectionItems = new ArrayList<>();
        String weightFormat = "";
        String heightFormat = "";
        String weekFormat = "";

        // section header
        SettingItem bodyHeader = new SettingItem(4);
        bodyHeader.headerRes = R.string.body;
        secondSectionItems.add(bodyHeader);

        if (isAdded()) {
            String weightFormatRaw = prefs.getString("weight_key", "kg");
            // Any weight_key containing "lb" shows pounds; everything else, including the "kg"
            // default, shows kilograms.
            if (weightFormatRaw.contains("lb")) {
                weightFormat = getString(R.string.lb);
            } else {
                weightFormat = getString(R.string.kg);
            }
        }

        secondSectionItems.add(SettingItem.textItem(R.drawable.ic_baseline_scale_24, R.string.weight_key,
                weightFormat, new SettingClickListener(this, 14)));

        if (isAdded()) {
            String heightFormatRaw = prefs.getString("height_key", "m");
            // "in" anywhere in height_key selects the inch label; any other value selects metres.
            if (heightFormatRaw.contains("in")) {
                heightFormat = getString(R.string.height_in);
            } else {
                heightFormat = getString(R.string.height_m);
            }
        }

        secondSectionItems.add(SettingItem.textItem(R.drawable.ic_ruler, R.string.height_key,
                heightFormat, new SettingClickListener(this, 15)));

        // stored height is kept in metres; shown either in metres or as feet'inches
        String heightDisplay = "???";
        // Shows "???" until a height is stored, or while the fragment is detached.
        if (isAdded() && prefs.contains("height")) {
            String height = prefs.getString("height", "");
            String heightUnit = prefs.getString("height_key", "m");
            // Metres are checked first, so a key containing both "m" and "in" shows metres.
            if (heightUnit.contains("m")) {
                heightDisplay = com.bumptech.glide.NumberFormatting.formatDecimal(Double.parseDouble(height)) + " " + getString(R.string.m);
            } else if (heightUnit.contains("in")) {
                // Example: 1.651 m is 165.1 cm, giving floor(165.1 / 30.48) = 5 ft and round(65.0
                // − 60) = 5 in, shown as 5'5.
                double centimetres = Double.parseDouble(height) * 100.0;
                int feet = (int) Math.floor(centimetres / 30.48);
                int inches = (int) Math.round(centimetres / 2.54 - feet * 12);
                // Rounding can reach 12 inches. For example, 1.82 m is 71.65 in: 5 ft plus 11.65
                // in, which rounds to 12, so the height becomes 6'0.
                if (inches >= 12) {
                    feet++;
                    inches = 0;
                }
                heightDisplay = feet + "'" + inches;
            }
        }

        secondSectionItems.add(SettingItem.textItem(R.drawable.ic_baseline_diagnosis_24, R.string.pre_pregnancy_bmi,
                heightDisplay, new SettingClickListener(this, 16)));

        if ( isAdded() ) {
            // "current" in weeks_display_key selects the current label; any other value, including
            // the default, selects the full label.
            if (prefs.getString("weeks_display_key", "full").contains("current")) {
                weekFormat = getString(R.string.current);
            } else {
                weekFormat = getString(R.string.full);
            }
        }

        SettingItem weeksItem = new SettingItem(1);
        weeksItem.title = R.string.weeks_display_key;
        weeksItem.value = "W";
        weeksItem.subtitle = weekFormat;
        weeksItem.listener = new SettingClickListener(this, 17);
        secondSectionItems.add(weeksItem);

        SettingItem secondSection = new SettingItem(5);
        secondSection.children = secondSectionItems;
        listItems.add(secondSection);

        // Third Section
        ArrayList<SettingItem> thirdSectionItems = new ArrayList<>();
        SettingItem babyHeader = new SettingItem(4);
        babyHeader.headerRes = R.string.baby;
        thirdSectionItems.add(babyHeader);
        // The born and miscarriage switches each pass the negation of the other state's flag as
        // their second boolean, so each depends on the other state not being set.
        thirdSectionItems.add(SettingItem.switchItem( R.drawable.ic_baby, R.string.pregnancy_report,
                babyBorn, !pregnancyStopped, new SwitchChangeListener(this, 1)));

        final String birthDay;
        final String birthDateDate;


        // The birth day of month and long date appear only once the baby is marked born; otherwise
        // both are empty.
        if (babyBorn) {
            SimpleDateFormat sdfb = new SimpleDateFormat("dd", Locale.getDefault());
            long btime = birthCal.getTimeInMillis();
            birthDay = sdfb.format(btime);
        } else {
            birthDay = "";
        }

        if (babyBorn) {
            birthDateDate = DateHelpers.formatLongDate(birthCal.getTimeInMillis());
        } else {
            birthDateDate = "";
        }

        SettingItem stopBornItem = new SettingItem(1);
        stopBornItem.title = R.string.born;
        stopBornItem.value = birthDay;
        stopBornItem.subtitle = birthDateDate;
        stopBornItem.listener = new SettingClickListener(this, 8);
        stopBornItem.checked = babyBorn;
        thirdSectionItems.add(stopBornItem);


        thirdSectionItems.add(SettingItem.switchItem(R.drawable.ic_babycry, R.string.miscarriage,
                pregnancyStopped, !babyBorn, new SwitchChangeListener(this, 2)));

        SettingItem thirdSection = new SettingItem(5);
        thirdSection.children = thirdSectionItems;
        listItems.add(thirdSection);

        // Fourth Section
        ArrayList<SettingItem> fourthSectionItems = new ArrayList<>();
        SettingItem appHeader = new SettingItem(4);
        appHeader.headerRes = R.string.app;
        fourthSectionItems.add(appHeader);

        // The night-mode switch reflects "night_mode_key", which is false when unset, and passes
        // true as its second boolean.
        final boolean nightMode = prefs.getBoolean("night_mode_key", false);
        fourthSectionItems.add(SettingItem.switchItem(R.drawable.ic_baseline_wb_sunny_24, R.string.night_mode,
                nightMode, true, new SwitchChangeListener(this, 0)));

        // Получаем массивы ресурсов
        String[] languageCodes = getResources().getStringArray(R.array.language_codes);
        String[] languageNames = getResources().getStringArray(R.array.language_names);

        // Получаем сохранённое значение language
        String currentLang = prefs.getString("language_display_key", "");

        String languageDisplay = "";

        // language_codes and language_names are parallel arrays matched by index; a saved code
        // that is empty or not in the list leaves the row value empty.
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i].equals(currentLang)) {
                languageDisplay = languageNames[i];
                break;
            }
        }

        fourthSectionItems.add(SettingItem.textItem(
                R.drawable.ic_baseline_g_translate_24,
                R.string.language_key,
                languageDisplay,
                new SettingClickListener(this, 7)
        ));

        SettingItem fourthSection = new SettingItem(5);
        fourthSection.children = fourthSectionItems;
        listItems.add(fourthSection);

        // Fifth Section
        ArrayList<SettingItem> fifthSectionItems = new ArrayList<>();
        SettingItem infoHeader = new SettingItem(4);
        infoHeader.headerRes = R.string.info;
        fifthSectionItems.add(infoHeader);
        fifthSectionItems.add(SettingItem.simpleItem(R.drawable.ic_backup_restore_24px, R.string.restore_app_data,
                new SettingClickListener(this, 18)));
        fifthSectionItems.add(SettingItem.simpleItem( R.drawable.ic_baseline_sim_card_download_24, R.string.export,
                new SettingClickListener(this, 1)));
        fifthSectionItems.add(SettingItem.simpleItem(R.drawable.ic_comment, R.string.feedback_key,
                new SettingClickListener(this, 2)));
        fifthSectionItems.add(SettingItem.simpleItem(R.drawable.ic_note, R.string.privacy_key,
                new SettingClickListener(this, 3)));

        fifthSectionItems.add(SettingItem.simpleItem(R.drawable.ic_disclaimer, R.string.disclaimer,
                new SettingClickListener(this, 4)));
        fifthSectionItems.add(SettingItem.simpleItem(R.drawable.ic_info, R.string.about_key,
                new SettingClickListener(this, 5)));
        fifthSectionItems.add(SettingItem.simpleItem(R.drawable.ic_baseline_contact_support_24, R.string.contact_support,
                new SettingClickListener(this, 6)));

        SettingItem fifthSection = new SettingItem(5);
        fifthSection.children = fifthSectionItems;
        listItems.add(fifthSection);

        // Clearing and refilling keeps the adapter's own list instance, and notifyDataSetChanged
        // rebinds every row.
        adapter.items.clear();
        adapter.items.addAll(listItems);
        adapter.notifyDataSetChanged();
    }

    public final void checkDayNotification() {
        // DayScheduler needs a context, so a detached fragment only logs a warning and schedules
        // nothing.
        if (getContext() != null) {
            Log.d("DAY_NOTIFICATION_TAG",
                    "ProfileFragment.checkDayNotification: scheduling next day notification");
            DayScheduler.scheduleNextDay2(getContext(), prefs);
        } else {
            Log.w("DAY_NOTIFICATION_TAG",
                    "ProfileFragment.checkDayNotification: context is null, skipped");
        }
    }

    public final void scheduleNotifications() {
        // Uses the same guard as checkDayNotification, but a detached fragment skips scheduling
        // without logging.
        if (getContext() != null) {
            WeekNotificationScheduler.scheduleNextWeek(getContext(), prefs);
        }
    }

    /**
     * Lets the user pick a due date from 14 days ago, at local midnight, up to 280 days from now.
     * With today as day T, days T−14 through T+280 can be selected, and the current due date is
     * preselected.
     */
    public final void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The end keeps the current hour and minute; only seconds and milliseconds are cleared.
        calendar.add(Calendar.DATE, 280);

        Calendar calendarLim = Calendar.getInstance();
        calendarLim.add(Calendar.DATE, -14);
        calendarLim.set(Calendar.HOUR, 0);
        // HOUR_OF_DAY, set after HOUR, is what puts the start at midnight.
        calendarLim.set(Calendar.HOUR_OF_DAY, 0);
        calendarLim.set(Calendar.MINUTE, 0);
        calendarLim.set(Calendar.SECOND, 0);
        calendarLim.set(Calendar.MILLISECOND, 0);

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        constraintsBuilder.setStart(calendarLim.getTimeInMillis());
        constraintsBuilder.setEnd(calendar.getTimeInMillis());
        // RangeValidator gets the same bounds as setStart and setEnd.
        constraintsBuilder.setValidator(new RangeValidator(calendarLim.getTimeInMillis(), calendar.getTimeInMillis()));
        builder.setSelection(DateHelpers.pickerSelection(dueDateCal.getTimeInMillis()));
        builder.setCalendarConstraints(constraintsBuilder.build());

        MaterialDatePicker<Long> picker = builder.build();
        // The chosen date goes to a DateSelectedListener bound to this fragment.
        picker.addOnPositiveButtonClickListener(new DateSelectedListener(this, 3));
        picker.show(getChildFragmentManager(), picker.toString());
    }
}
