/*
 * Toggles the "done" mark of a shopping-list row when it is tapped. It flips the icon, writes the
 * flipped flag to the shopproducts row whose _id equals the product id, and after 500 ms posts a
 * RunnableTask with this listener. The database helper comes from the adapter's host target, which
 * must be a ShopListFragment, or the cast fails.
 */
package app.shop;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

import app.pregnancy.db.PregnancyDao;
import app.tasks.RunnableTask;
import app.ui.screens.ShopListFragment;
import query.QueryBuilder;
import selection.SelectionBuilder;
import shopdata.ShopItem;

public final class ProductDoneListener implements View.OnClickListener {

    public final ShoppingListAdapter adapter;
    public final ShoppingListViewHolder holder;
    public final ShopItem product;

    public ProductDoneListener(ShoppingListAdapter adapter, ShoppingListViewHolder holder, ShopItem product) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // Rotating from -180 to 0 degrees about the vertical axis makes the icon turn a half-flip
        // back to face the user.
        ObjectAnimator.ofFloat(this.holder.iconView, "rotationY", new float[]{-180.0F, 0.0F}).start();

        PregnancyDao dbHelper = ((ShopListFragment) this.adapter.host.target).dbHelper;
        StringBuilder builder = QueryBuilder.begin(dbHelper, "_id = ");
        ShopItem product = this.product;
        String rowID = SelectionBuilder.buildSelection(product.id, builder);
        // done 0 becomes 1, and any other value becomes 0. For example, both 1 and 2 turn into 0.
        int flag = product.done == 0 ? 1 : 0;

        // transfer data to db table
        ContentValues contentValues = new ContentValues();
        contentValues.put("done", String.valueOf(flag));

        // The write database is opened before the update because the update goes straight through
        // the helper's store object.
        dbHelper.openWriteDatabase();
        ((SQLiteDatabase) dbHelper.store).update("shopproducts", contentValues, rowID, null);

        // The Handler is created on the calling thread, which is the UI thread for a click, so the
        // task runs there after the half-second delay that lets the animation play.
        new Handler().postDelayed(new RunnableTask(this, 16), 500L);
    }
}
