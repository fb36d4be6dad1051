/*
 * Exercises the screens of the lists tab under Robolectric from an onboarded state. Tests add or
 * pick entries through the screens' own buttons, dialogs, swipes and row taps. They then read the
 * result back through the screen's adapter or a PregnancyDao on the same database, and check that
 * the screen lists the new text.
 */
package com.melverex.pregnancy.activities;

import static com.melverex.pregnancy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.pregnancy.db.PregnancyDao;
import app.ui.viewmodels.DayInfo;
import shopdata.ShopItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lists tab's screens: notes, to-do, shopping, hospital bag, birth plan, names. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void onboard() {
        onboarded(140);
    }

    @Test
    public void aSavedNoteIsListed() {
        NoteActivity notes = start(NoteActivity.class);
        int before = notes.dbAdapter.getAllNotes().size();
        click(notes.addButton);
        Intent add = nextStarted(notes);
        NoteAddActivity editor = start(add, NoteAddActivity.class);
        editor.noteEdit.setText("Ask about iron");
        click(editor.saveButton);
        assertTrue(editor.isFinishing());

        // Robolectric does not pass results between the two separately started activities, so the
        // test delivers RESULT_OK to the list screen itself, using the intent that the list
        // launched.
        shadowOf(notes).receiveResult(add, Activity.RESULT_OK, null);
        idle();
        assertEquals(before + 1, notes.dbAdapter.getAllNotes().size());
        assertTrue(shows(notes, "Ask about iron"));
    }

    @Test
    public void anItemAddedToMomsBagIsStoredAndListed() {
        BagActivity bag = start(BagActivity.class);
        // Calls the screen's list selection for index 0 directly, so the add button works on the
        // list whose items the DAO reads with index 0.
        bag.onListSelected(0);
        idle();
        int before = new PregnancyDao(bag, 12).getHospitalBagItems(0).size();
        click(bag.addButton);
        AlertDialog dialog = (AlertDialog) dialog();
        ((TextInputLayout) dialog.findViewById(R.id.dialogTextInputLayout)).getEditText().setText("Slippers");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        ArrayList<?> items = new PregnancyDao(bag, 12).getHospitalBagItems(0);
        assertEquals(before + 1, items.size());
        assertTrue(shows(bag, "Slippers"));
    }

    @Test
    public void aBagRowSwipedToEditIsRedrawnWhenItsDialogIsCancelled() {
        BagActivity bag = start(BagActivity.class);
        bag.onListSelected(0);
        idle();
        click(bag.addButton);
        AlertDialog add = (AlertDialog) dialog();
        ((TextInputLayout) add.findViewById(R.id.dialogTextInputLayout)).getEditText().setText("Slippers");
        click(add.getButton(DialogInterface.BUTTON_POSITIVE));
        RecyclerView list = bag.findViewById(R.id.items_list);
        int slippers = list.getChildAdapterPosition(list.findContainingItemView(find(list, "Slippers")));
        // Starts recording change notifications only now, so the earlier add does not count;
        // afterwards the list must hold exactly the swiped row.
        List<Integer> redrawn = redrawnRows(list);
        // A right swipe is expected to open a dialog; cancelling it must report a change for the
        // swiped row and for no other.
        swipe(list, slippers, ItemTouchHelper.RIGHT);
        dialog().cancel();
        idle();
        assertEquals(Arrays.asList(slippers), redrawn);
    }

    @Test
    public void aTaskOnTheToDoListIsShownAndTickedOff() {
        PregnancyDao dao = new PregnancyDao(RuntimeEnvironment.getApplication(), 12);
        // Marks the first week-20 task as selected in the database before the screen starts, so
        // that the to-do list shows it when it loads.
        DayInfo task = (DayInfo) dao.getTodoTasksByWeek(20).get(0);
        dao.setTaskSelected(task);

        ToDoActivity todo = start(ToDoActivity.class);
        String title = todo.getResources().getStringArray(2130903757)[task.id];
        View row = find(todo.getWindow().getDecorView(), title);
        // Sends the click to the parent of the title's text view rather than to the text itself.
        click((View) row.getParent());

        DayInfo stored = (DayInfo) dao.getSelectedTodoTasks().get(0);
        assertEquals(task.id, stored.id);
        assertEquals(1, stored.done);
    }

    @Test
    public void aProductPickedInACategoryGoesOnTheShoppingList() {
        ShopActivity shop = start(ShopActivity.class);
        ((TabLayout) shop.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        clickRowShowing(shop, shop.getResources().getStringArray(R.array.shop_map_categories)[1]);
        PregnancyDao dao = new PregnancyDao(shop, 12);
        ShopItem product = (ShopItem) dao.getShopProductsByCategory(1).get(0);
        // A product's id indexes the product label array, so this finds and taps the first product
        // of category 1.
        clickRowShowing(shop, shop.getResources().getStringArray(R.array.shop_product_labels)[product.id]);

        ArrayList<?> picked = dao.getSelectedShopProducts();
        assertEquals(1, picked.size());
        assertEquals(product.id, ((ShopItem) picked.get(0)).id);
    }
}
