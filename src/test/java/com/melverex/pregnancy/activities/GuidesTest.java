/*
 * Drives the reading and planning screens under Robolectric from the state onboarding leaves. Each
 * test starts a screen and taps rows found by their visible text. It then checks either the rows
 * stored through a PregnancyDao on the app's database, or the intent the tap fired, which is used
 * to start the detail screen and compare its texts with the source arrays.
 */
package com.melverex.pregnancy.activities;

import static com.melverex.pregnancy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

import java.time.Duration;
import java.util.ArrayList;

import app.pregnancy.db.PregnancyDao;
import app.todo.model.TodoTask;
import app.weight.data.WeightEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reading and planning screens: birth plan, baby names, guide, meal plan. */
@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    @Before
    public void onboard() {
        // Runs before every test so that screens open as they do after onboarding, with the last
        // period 140 days ago.
        onboarded(140);
    }

    @Test
    public void anEntryAddedToABirthPlanCategoryIsStoredSelectedAndListed() {
        EldaTraActivity plan = start(EldaTraActivity.class);
        clickRowShowing(plan, plan.getResources().getStringArray(R.array.categories)[1]);
        PregnancyDao dao = new PregnancyDao(plan, 12);
        // Counts the stored entries before the dialog, so the check below needs exactly one new
        // row rather than a fixed total.
        int before = dao.getEldaTraItems(0).size();
        click(plan.fab);
        AlertDialog dialog = (AlertDialog) dialog();
        ((TextInputLayout) dialog.findViewById(R.id.text_input_layout)).getEditText().setText("Dim lights");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        ArrayList<?> items = dao.getEldaTraItems(0);
        assertEquals(before + 1, items.size());
        // Looks the new entry up by its text, which is stored in the category field, and keeps the
        // last match if there are several.
        TodoTask added = null;
        for (Object item : items) {
            if ("Dim lights".equals(((TodoTask) item).category)) {
                added = (TodoTask) item;
            }
        }
        assertNotNull(added);
        // An entry typed into the dialog is expected to carry the description "my" and position 1.
        assertEquals("my", added.description);
        assertEquals(1, added.position);
        assertTrue(shows(plan, "Dim lights"));
    }

    @Test
    public void aNameTappedInACountryListBecomesAFavourite() {
        NamesActivity names = start(NamesActivity.class);
        clickRowShowing(names, names.getResources().getStringArray(R.array.list_names)[2]);
        PregnancyDao dao = new PregnancyDao(names, 12);
        // Takes the first American boy name stored in the database. Its day field indexes the
        // label array used to find its row, and its week field identifies it among the favourites.
        WeightEntry first = (WeightEntry) dao.getNames("boy", "American").get(0);
        clickRowShowing(names, names.getResources().getStringArray(2130903669)[first.day]);
        // Advances the main looper a full second, longer than idle's 100 ms, so that work queued
        // after the tap has run before the favourites are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ArrayList<?> favourites = dao.getNames("boy", "favorite");
        assertEquals(1, favourites.size());
        assertEquals(first.week, ((WeightEntry) favourites.get(0)).week);
    }

    @Test
    public void aGuideEntryOpensItsTextInTheDetailScreen() {
        GuideActivity guide = start(GuideActivity.class);
        String title = guide.getResources().getStringArray(2130903062)[0];
        clickRowShowing(guide, title);
        Intent opened = nextStarted(guide);
        assertEquals(GuideDetailSelectedActivity.class.getName(), opened.getComponent().getClassName());

        // Starts the detail screen with the very intent the guide screen fired, so the extras it
        // reads are the ones the guide sent.
        GuideDetailSelectedActivity detail = start(opened, GuideDetailSelectedActivity.class);
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_det_name)).getText().toString());
        assertEquals(guide.getResources().getStringArray(2130903063)[0],
                ((TextView) detail.findViewById(R.id.tv_det_desc)).getText().toString());
    }

    @Test
    public void aMealOfTheMealPlanOpensItsDetailScreen() {
        MealPlanActivity plan = start(MealPlanActivity.class);
        ((TabLayout) plan.findViewById(R.id.tabs)).getTabAt(3).select();
        idle();
        TextView meal = plan.findViewById(R.id.recipeTitle);
        // The recipe title's text serves both as the label of the row that opens the meal and as
        // the products text the detail screen must show.
        String products = meal.getText().toString();
        clickRowShowing(plan, products);
        Intent opened = nextStarted(plan);
        assertEquals(MealPlanDetailActivity.class.getName(), opened.getComponent().getClassName());

        MealPlanDetailActivity detail = start(opened, MealPlanDetailActivity.class);
        assertEquals(products, ((TextView) detail.findViewById(R.id.products_text_day)).getText().toString());
    }

    @Test
    public void upFromAMealTypeGoesBackToTheMealTypes() {
        MealPlanActivity plan = start(MealPlanActivity.class);
        ((TabLayout) plan.findViewById(R.id.tabs)).getTabAt(3).select();
        idle();
        clickRowShowing(plan, plan.getResources().getStringArray(R.array.meal_plan_types)[0]);
        // Tapping the first meal type must move the navigation controller to the selected-type
        // destination before up is tried.
        assertEquals(R.id.mealPlanTypeSelectedFragment, plan.navController.getCurrentDestination().getId());
        assertTrue(plan.onSupportNavigateUp());
        // Lets the up arrow's animation end, so that no running animator holds this screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.id.mealPlanTypesFragment, plan.navController.getCurrentDestination().getId());
    }
}
