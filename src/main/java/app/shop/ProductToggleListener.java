/*
 * Toggles whether a product is on the shopping list when its row on the products screen is tapped.
 * It flips the icon, writes the flipped "sel" flag and a "done" of 0 to the shopproducts row
 * matching the product id, and after 500 ms posts a RunnableTask with this listener. The database
 * helper is the dbAdapter of the adapter's host target, which must be a ShopProductsFragment.
 */
package app.shop;

import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;

import app.pregnancy.db.PregnancyDao;
import app.tasks.RunnableTask;
import com.melverex.pregnancy.fragments.shop.ShopProductsFragment;
import query.QueryBuilder;
import selection.SelectionBuilder;
import shopdata.ShopItem;

public final class ProductToggleListener implements View.OnClickListener {

    public final ProductAdapter adapter;
    public final ProductViewHolder holder;
    public final ShopItem product;
    public final int category;

    public ProductToggleListener(ProductAdapter adapter, ProductViewHolder holder, ShopItem product, int category) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        ObjectAnimator.ofFloat(this.holder.iconView, "rotationY", new float[]{-180.0F, 0.0F}).start();

        PregnancyDao dbHelper = ((ShopProductsFragment) this.adapter.host.target).dbAdapter;
        StringBuilder builder = QueryBuilder.begin(dbHelper, "_id = ");
        ShopItem product = this.product;
        String rowID = SelectionBuilder.buildSelection(product.id, builder);
        // selected 0 becomes 1, and any other value becomes 0.
        int flag = product.selected == 0 ? 1 : 0;

        // transfer data to db table
        ContentValues contentValues = new ContentValues();
        contentValues.put("sel", String.valueOf(flag));
        // "done" is reset in the same update, so an item that is added again shows as not done on
        // the shopping list, and a removed item keeps no done mark.
        contentValues.put("done", String.valueOf(0));

        dbHelper.openWriteDatabase();
        ((SQLiteDatabase) dbHelper.store).update("shopproducts", contentValues, rowID, null);

        // The delay gives the 500 ms flip animation time before the posted task runs on the UI
        // thread.
        new Handler().postDelayed(new RunnableTask(this, 15), 500L);
    }
}
