/*
 * Covers the profile tab and the screens reached from it under Robolectric, keeping the onboarding
 * preferences in a field so tests can read what each screen saved. mainOnTab opens the main screen
 * on a bottom-navigation item. The last-period tests drive the material date picker by walking its
 * month grids for the cell whose item equals a chosen UTC millisecond value. Other tests fire
 * intents, then compare extras, pager positions and shown texts, and the calendar tests count dot
 * spans on the selected day's cells.
 */
package com.melverex.pregnancy.activities;

import static com.melverex.pregnancy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.calendar.DotBackgroundSpan;
import app.home.CalendarFragment;
import app.home.ProfileFragment;
import app.pregnancy.db.PregnancyDao;
import model.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile tab and the screens around it: settings, last period, about, rate us, week/day details, calendar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Default shared preferences written by onboarded before each test; tests read from it the
     * keys that the screens write.
     */
    private SharedPreferences prefs;

    @Before
    public void onboard() {
        prefs = onboarded(140);
    }

    /**
     * Starts MainActivity and switches its bottom navigation to itemId, idling so the chosen tab's
     * fragment is attached and laid out before it is read through currentFragment.
     */
    private static MainActivity mainOnTab(int itemId) {
        MainActivity main = start(MainActivity.class);
        main.bottomNavigation.setSelectedItemId(itemId);
        idle();
        return main;
    }

    @Test
    public void profileWeightUnitChosenInItsDialogIsSavedAndShown() {
        MainActivity main = mainOnTab(R.id.nav_profile);
        ProfileFragment profile = (ProfileFragment) main.currentFragment;
        // The user scrolls down to the body section.
        profile.recyclerView.scrollToPosition(2);
        idle();
        // Finds the weight row by its label and climbs to the nearest ancestor with a click
        // listener, whose click opens the single-choice unit dialog.
        click(row(profile.getView(), main.getString(R.string.weight_key)));
        AlertDialog dialog = (AlertDialog) dialog();
        ListView choices = dialog.getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("lb", prefs.getString("weight_key", null));
        idle();
        assertTrue(find(profile.getView(), main.getString(R.string.lb)) != null);
    }

    @Test
    public void lastPeriodAndCycleChosenInSettingsAreSaved() {
        ProfileSettingAgeActivity age = start(ProfileSettingAgeActivity.class);
        click(age.lastPeriodCard);
        AlertDialog cycle = (AlertDialog) dialog();
        ((NumberPicker) cycle.findViewById(R.id.numberPicker)).setValue(32);
        click(cycle.getButton(DialogInterface.BUTTON_POSITIVE));

        Calendar chosen = pickAnotherLastPeriodDay(age);

        // The saved value must be local midnight of the picked day, so the picker's UTC date
        // fields are copied onto a cleared default-zone calendar. For example, a pick of the 11th
        // at 00:00 UTC must be stored as 00:00 on the 11th in the local zone.
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DATE));
        assertEquals(local.getTimeInMillis(), prefs.getLong("firstDOP", 0));
        assertEquals(32, prefs.getInt("user_cycle", 0));
        assertTrue(age.isFinishing());
    }

    @Test
    public void lastPeriodPickedWestOfUtcIsSavedOnThePickedDay() {
        // Keeps the default zone and restores it in finally, so the New York zone does not leak
        // into other tests in the same process.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            ProfileSettingAgeActivity age = start(ProfileSettingAgeActivity.class);
            Calendar chosen = pickAnotherLastPeriodDay(age);

            Calendar saved = Calendar.getInstance();
            saved.setTimeInMillis(prefs.getLong("firstDOP", 0));
            // West of UTC, the picker's UTC midnight falls on the previous local day: the 11th at
            // 00:00 UTC is 19:00 or 20:00 on the 10th in New York. Only the date field is
            // compared, which catches a save on the wrong day.
            assertEquals(chosen.get(Calendar.DATE), saved.get(Calendar.DATE));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Picks a day of the month the last-period picker opens on, other than the stored one, and
     * saves; returns that day at UTC midnight, as the picker gives it.
     */
    private static Calendar pickAnotherLastPeriodDay(ProfileSettingAgeActivity age) {
        click(age.lastPeriodDateCard);
        MaterialDatePicker<?> picker = null;
        for (Fragment f : age.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaterialDatePicker) {
                picker = (MaterialDatePicker<?>) f;
            }
        }
        assertNotNull(picker);
        Calendar chosen = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        chosen.clear();
        // Builds UTC midnight of the 10th of the month the picker opens on, or of the 11th when
        // the stored day is already the 10th, so the pick always changes the date.
        chosen.set(age.firstDayCalendar.get(Calendar.YEAR), age.firstDayCalendar.get(Calendar.MONTH),
                age.firstDayCalendar.get(Calendar.DATE) == 10 ? 11 : 10);
        View pickerRoot = picker.getDialog().getWindow().getDecorView();
        // pickDay must find the cell; the picker's grid items are Long UTC millis, so the target
        // is passed as millis.
        assertTrue(pickDay(pickerRoot, chosen.getTimeInMillis()));
        // Confirms the picker, then presses the screen's continue button, after which the callers
        // expect the preferences written and the activity finishing.
        click(pickerRoot.findViewById(com.google.android.material.R.id.confirm_button));
        click(age.continueButton);
        return chosen;
    }

    /** Taps the day cell whose value is {@code utcMillis} in the picker's month grids. */
    private static boolean pickDay(View root, long utcMillis) {
        // In a GridView only the cells from the first to the last visible position have child
        // views, so the loop stays in that range and maps adapter position i to child i minus the
        // first visible position.
        if (root instanceof GridView) {
            GridView grid = (GridView) root;
            for (int i = grid.getFirstVisiblePosition(); i <= grid.getLastVisiblePosition(); i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof Long && (Long) item == utcMillis) {
                    grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
                    idle();
                    return true;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (pickDay(((ViewGroup) root).getChildAt(i), utcMillis)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aboutOpensTermsOfUseAndPrivacyPolicy() {
        AboutActivity about = start(AboutActivity.class);
        click(about.findViewById(R.id.termsofuse_cardview));
        assertEquals(TermOfUseActivity.class.getName(), nextStarted(about).getComponent().getClassName());
        click(about.findViewById(R.id.privacypolicy_cardview));
        assertEquals(PrivacyActivity.class.getName(), nextStarted(about).getComponent().getClassName());
    }

    @Test
    public void fiveStarsOpenTheStorePageAndTurnThePromptOff() {
        RateUsActivity rate = start(RateUsActivity.class);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        click(rate.findViewById(R.id.button_submit_rating));

        Intent store = nextStarted(rate);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.melverex.pregnancy", store.getDataString());
        assertTrue(prefs.getBoolean("promt_disabled", false));
        assertTrue(rate.isFinishing());
    }

    @Test
    public void twoStarsOpenAFeedbackEmail() {
        RateUsActivity rate = start(RateUsActivity.class);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(2);
        click(rate.findViewById(R.id.button_submit_rating));

        Intent chooser = nextStarted(rate);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Your Rating: 2"));
        assertEquals(1, email.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    }

    @Test
    public void aWeekShowsItsTextsAndOpensItsTabPagerOnThatWeek() {
        // The week travels in extra_position_week; with 20, the screen must show entry 20 of
        // week_appearance and title itself with the week string followed by 20.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WeekActivity.class)
                .putExtra("extra_position_week", 20);
        WeekActivity week = start(open, WeekActivity.class);
        String[] appearance = week.getResources().getStringArray(R.array.week_appearance);
        assertTrue(shows(week, appearance[20]));
        assertEquals(week.getString(R.string.week) + " 20", week.getTitle().toString());

        click(week.findViewById(R.id.card_birth));
        // Starts the tab pager with the intent the week screen fired, so the week it forwards
        // decides the opening page.
        WeekTabActivity tabs = start(nextStarted(week), WeekTabActivity.class);
        assertEquals(20, tabs.pager.getCurrentItem());
        assertTrue(shows(tabs, appearance[20]));
        // Selecting tab 21 must move the pager to page 21 and show that week's text, so tab index
        // and page index stay equal.
        tabs.tabLayout.getTabAt(21).select();
        idle();
        assertEquals(21, tabs.pager.getCurrentItem());
        assertTrue(shows(tabs, appearance[21]));
    }

    @Test
    public void aDayShowsItsTextAndOpensItsTabPagerOnThatDay() {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DayActivity.class)
                .putExtra("extra_position_day", 100);
        DayActivity day = start(open, DayActivity.class);
        String[] descriptions = day.getResources().getStringArray(R.array.arrayDescString);
        // Day 100's subtitle is entry 100 of arrayDescString; the tab pager reached from the tips
        // card uses arrayList with the same index.
        assertEquals(descriptions[100], day.subtitleText.getText().toString());

        click(day.findViewById(R.id.cv_tips));
        DayTabActivity tabs = start(nextStarted(day), DayTabActivity.class);
        String[] texts = tabs.getResources().getStringArray(R.array.arrayList);
        assertEquals(100, tabs.pager.getCurrentItem());
        assertTrue(shows(tabs, texts[100]));
        tabs.tabLayout.getTabAt(101).select();
        idle();
        assertTrue(shows(tabs, texts[101]));
    }

    @Test
    public void babySizeShowsTheWeeksSizeAndFollowsTheSwipe() {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BabySizeActivity.class)
                .putExtra("extra_position_week_baby_size", 20);
        BabySizeActivity size = start(open, BabySizeActivity.class);
        assertEquals(size.sizeCompareValues[20], size.sizeCompareText.getText().toString());
        assertEquals(size.heightCmValues[20] + " " + size.cmUnit, size.heightText.getText().toString());

        size.pager.setCurrentItem(21);
        idle();
        assertEquals(size.sizeCompareValues[21], size.sizeCompareText.getText().toString());
        assertEquals(size.sizeDescValues[21], size.sizeDescText.getText().toString());
    }

    @Test
    public void ultrasoundOpensOnTheWeekAndKeepsItAcrossSwipeAndItsTwoTabs() {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UziActivity.class)
                .putExtra("extra_position_week_uzi", 20);
        UziActivity uzi = start(open, UziActivity.class);
        assertEquals(uzi.getString(R.string.uzi_pregnancy) + " 20", uzi.getTitle().toString());
        assertEquals(20, uzi.viewPager.getCurrentItem());

        uzi.viewPager.setCurrentItem(21);
        idle();
        assertTrue(uzi.getTitle().toString().endsWith(" 21"));
        // The next button swaps the pager to fullWeekAdapter; the current page must stay on 21
        // across the swap.
        click(uzi.nextButton);
        assertEquals(uzi.fullWeekAdapter, uzi.viewPager.getAdapter());
        assertEquals(21, uzi.viewPager.getCurrentItem());
    }

    @Test
    public void aNoteAddedOnTheCalendarIsStoredAndListedForTheSelectedDay() {
        MainActivity main = mainOnTab(R.id.calendar);
        CalendarFragment calendar = (CalendarFragment) main.currentFragment;
        click(main.fabTwo);
        AlertDialog dialog = (AlertDialog) dialog();
        EditText text = ((TextInputLayout) dialog.findViewById(2131363566)).getEditText();
        text.setText("Felt the first kick");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        ArrayList<?> notes = new PregnancyDao(main, 12).getAllNotes();
        // The new note must be the last of all stored notes, and the calendar fragment must list
        // it for the selected day.
        assertEquals("Felt the first kick", ((Note) notes.get(notes.size() - 1)).description);
        assertTrue(find(calendar.getView(), "Felt the first kick") != null);
    }

    /** Adds the dots drawn on each cell of the selected day (the calendar's checked cells) to {@code dots}. */
    private static void dotsOfSelectedDay(View root, ArrayList<Integer> dots) {
        // A checked CheckedTextView is a cell of the selected day; for each one the number of
        // DotBackgroundSpan spans in its text is added, giving the number of dots drawn there.
        if (root instanceof CheckedTextView && ((CheckedTextView) root).isChecked()) {
            Spanned text = (Spanned) ((CheckedTextView) root).getText();
            dots.add(text.getSpans(0, text.length(), DotBackgroundSpan.class).length);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            dotsOfSelectedDay(((ViewGroup) root).getChildAt(i), dots);
        }
    }

    @Test
    public void aDayWithANoteAndAWeightShowsEachDotOnce() {
        // Stores a height before the weight dialog is used; that dialog is then confirmed without
        // changes.
        prefs.edit().putString("height", "1.65").commit();
        MainActivity main = mainOnTab(R.id.calendar);
        CalendarFragment calendar = (CalendarFragment) main.currentFragment;
        click(main.fabTwo);
        AlertDialog dialog = (AlertDialog) dialog();
        ((TextInputLayout) dialog.findViewById(2131363566)).getEditText().setText("Felt dizzy");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        click(main.fabFour);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // One dot per kind of record listed for the day: its notes, its weights (and any visits).
        int kinds = 0;
        // Each String item in the adapter counts as one kind of record listed for the day; with a
        // note and a weight this should come to at least 2.
        for (Object item : calendar.adapter.items) {
            kinds += item instanceof String ? 1 : 0;
        }
        ArrayList<Integer> dots = new ArrayList<>();
        dotsOfSelectedDay(calendar.calendarView, dots);
        // Every selected cell must carry exactly that many dots, so a dot drawn twice for one kind
        // fails the test.
        assertTrue(kinds >= 2 && !dots.isEmpty());
        for (int drawn : dots) {
            assertEquals(kinds, drawn);
        }
    }
}
