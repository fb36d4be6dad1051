/*
 * Handles the confirm button of several text-entry dialogs, and kind decides the owner's type,
 * what category holds and which table is written. Kinds 0 and 1 insert a new row into the eldatra
 * or questions table and reload the owning fragment's list. Kind 2 renames a shop product and
 * re-reads its category's products. Every other kind renames a task event through its controller.
 * owner and category are untyped, so a kind that does not match the real objects fails with a
 * ClassCastException when the button is pressed.
 */
package eldatra;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.EditText;

import app.eldatra.EldaTraAdapter;
import app.bridge.MultiListener;
import app.ui.viewmodels.DayInfo;
import app.crashlytics.CallbackHandler;
import app.crashlytics.EntryListFragment;
import app.crashlytics.PregnancyWeekFragment;
import app.questions2.CategoryAdapter;
import app.questions.QuestionListFragment;
import shopdata.ShopItem;
import com.melverex.pregnancy.model.shop.ShopShareViewModel;
import app.shop.ProductAdapter;
import app.pregnancy.db.PregnancyDao;
import app.todo.ui.EditableTaskAdapter;
import query.QueryBuilder;
import app.todo.model.TodoTask;
import selection.SelectionBuilder;

import com.melverex.pregnancy.fragments.shop.ShopProductsFragment;

import java.io.Serializable;
import java.util.ArrayList;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the onClick branch. Callers must pair it with an owner and a category of the
     * matching types.
     */
    public final int kind;
    public final Object owner;
    /**
     * Holds a category key String for kinds 0 and 1, a ShopItem for kind 2, and a DayInfo for
     * every other kind.
     */
    public final Serializable category;
    public final EditText input;
    /**
     * Written to the row's number column for kinds 0 and 1. For the other kinds it is the adapter
     * position that gets redrawn.
     */
    public final int number;

    public DialogConfirmListener(Object owner,
                                 EditText input,
                                 Serializable category,
                                 int position,
                                 int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.category = category;
        number = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // new birth plan entry
                String name = input.getText()
                        .toString();
                EldaTraListFragment fr = (EldaTraListFragment) owner;
                PregnancyDao database = fr.database;
                String category1 = (String) category;
                ContentValues values = new ContentValues();
                values.put("category", category1);
                values.put("number", Integer.valueOf(number));
                values.put("whose", "my");
                values.put("name", name);
                values.put("selected", Integer.valueOf(1));
                // openWriteDatabase runs before store is cast to SQLiteDatabase, so store is
                // expected to hold a writable database from that point.
                database.openWriteDatabase();
                ((SQLiteDatabase) database.store).insert("eldatra", null, values);
                // Reloaded by the fragment's planPosition rather than by number.
                // AddEntryClickListener fills both from the same value.
                ArrayList<TodoTask> items = fr.database.getEldaTraItems(fr.planPosition);
                EldaTraAdapter adapter = fr.adapter;
                // The whole list object is replaced, so the full data set is notified instead of
                // one row.
                adapter.items = items;
                adapter.notifyDataSetChanged();
            }
            break;
            case 1: {
                // new question
                String taskName = input.getText()
                        .toString();
                QuestionListFragment fr = (QuestionListFragment) owner;
                PregnancyDao database = fr.database;
                String category1 = (String) category;
                ContentValues values = new ContentValues();
                values.put("category", category1);
                values.put("number", Integer.valueOf(number));
                values.put("whose", "my");
                values.put("name", taskName);
                values.put("selected", Integer.valueOf(1));
                // Unlike plan entries, questions are also written with done set to 0.
                values.put("done", Integer.valueOf(0));
                database.openWriteDatabase();
                ((SQLiteDatabase) database.store).insert("questions", null, values);
                // Reloaded by the fragment's own position field, while number only goes into the
                // new row.
                ArrayList items = fr.database
                        .getQuestionsByCategory(fr.position);
                CategoryAdapter adapter = fr.adapter;
                adapter.items = items;
                adapter.notifyDataSetChanged();
            }
            break;
            case 2: {
                // rename a shop product
                String name = input.getText()
                        .toString();
                ProductAdapter owner = (ProductAdapter) this.owner;
                MultiListener listener = owner.host;
                // For renames, category carries the ShopItem itself. Its id selects the row to
                // update and its category selects the list to reload.
                ShopItem product = (ShopItem) category;
                int productId = product.id;
                // The DAO is reached through the adapter's MultiListener, whose target must be a
                // ShopProductsFragment.
                PregnancyDao database = ((ShopProductsFragment) listener.target).dbAdapter;
                // Builds the WHERE text for this one product from the "_id = " prefix and the
                // product id.
                String where = SelectionBuilder.buildSelection(productId, QueryBuilder.begin(database, "_id = "));
                ContentValues values = new ContentValues();
                values.put("name", name);
                database.openWriteDatabase();
                ((SQLiteDatabase) database.store).update("shopproducts", values, where, null);
                int listId = product.category;
                owner.products = ((ShopProductsFragment) listener.target).dbAdapter.getShopProductsByCategory(listId);
                // Only the renamed product's row, at adapter position number, is redrawn after the
                // list is swapped.
                owner.notifyItemChanged(number);
                ShopShareViewModel viewModel = ((ShopProductsFragment) listener.target).viewModel;
                Log.d("SHOP_TEST", "called buy products");
                // Setting null on this LiveData notifies its observers that a product changed.
                viewModel.getUpdateProductsToBuy().setValue(null);
            }
            break;
            default: {
                // rename a task event
                String name = input.getText()
                        .toString();
                EditableTaskAdapter owner = (EditableTaskAdapter) this.owner;
                CallbackHandler controller = owner.controller;
                DayInfo eventItem = (DayInfo) category;
                int eventId = eventItem.id;
                // A fresh DayInfo that carries only the id and the new name is what updateTaskName
                // receives.
                DayInfo renamed = new DayInfo();
                renamed.id = eventId;
                renamed.name = name;
                // Controller kind 1 stores through the entry list's database; every other kind uses
                // the week list's database.
                switch (controller.kind) {
                    case 1:
                        ((EntryListFragment) controller.target).database.updateTaskName(renamed);
                        break;
                    default:
                        ((PregnancyWeekFragment) controller.target).database.updateTaskName(renamed);
                        break;
                }
                // The items are re-read for the event's week, only row number is redrawn, and
                // clearValue runs on the controller last.
                owner.items = controller.getItems(eventItem.week);
                owner.notifyItemChanged(number);
                controller.clearValue();
            }
        }
    }
}
