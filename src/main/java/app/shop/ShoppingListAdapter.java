/*
 * Shows the products currently on the shopping list. Tapping a row toggles its done mark through
 * ProductDoneListener. Swiping left takes the item off the list: it clears "sel" and "done" in the
 * database, removes the item from the in-memory list and signals the shared view model so the
 * product and category screens reload. The fields are set from outside, and host.target must be a
 * ShopListFragment for both the swipe and the tap path.
 */
package app.shop;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.MultiListener;
import app.pregnancy.db.PregnancyDao;
import app.ui.screens.ShopListFragment;
import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;
import query.QueryBuilder;
import selection.SelectionBuilder;
import shopdata.ShopItem;
import com.melverex.pregnancy.model.shop.ShopShareViewModel;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import app.theme.ThemeColors;
import com.melverex.pregnancy.utils.ThemeUtils;

import java.util.ArrayList;

public final class ShoppingListAdapter extends RecyclerView.Adapter implements SwipeableAdapter {

    public ArrayList products;
    public Context context;
    public String[] labels;
    public FragmentActivity activity;
    public MultiListener host;

    /**
     * Left empty because canSwipeRight always returns false, so a right swipe never reaches this
     * method.
     */
    @Override
    public final void onItemSwipedRight(int position) {
    }

    @Override
    public final void onItemSwipedLeft(int position) {
        ShopItem product = (ShopItem) this.products.get(position);
        MultiListener host = this.host;
        PregnancyDao dbHelper = ((ShopListFragment) host.target).dbHelper;
        StringBuilder builder = QueryBuilder.begin(dbHelper, "_id = ");
        String rowInfo = SelectionBuilder.buildSelection(product.id, builder);
        // Swiping off the list always unselects the item, so the flag is fixed at 0 instead of
        // being flipped.
        int flag = 0;

        // transfer data to db table
        ContentValues contentValues = new ContentValues();
        contentValues.put("sel", String.valueOf(flag));
        contentValues.put("done", String.valueOf(0));

        dbHelper.openWriteDatabase();
        ((SQLiteDatabase) dbHelper.store).update("shopproducts", contentValues, rowInfo, null);

        // The item is removed from the list before notifyItemRemoved, so the count the
        // RecyclerView reads back already matches, and rows after it shift up by one.
        this.products.remove(position);
        this.notifyItemRemoved(position);

        // reset the cached lists so they are loaded again
        ShopListFragment fragment = (ShopListFragment) host.target;
        ShopShareViewModel vm = fragment.viewModel;
        Log.d("SHOP_TEST", "called Products");
        // Products are signalled first, then categories, so both the per-category product list and
        // the "selected/total" counts on the category cards reflect the removal.
        vm.getUpdateProductsInCategory().setValue(null);
        ShopShareViewModel vm2 = fragment.viewModel;
        Log.d("SHOP_TEST", "called Categories");
        vm2.getUpdateCategories().setValue(null);
    }

    @Override
    public final boolean canSwipeLeft(int position) {
        return true;
    }

    @Override
    public final boolean canSwipeRight(int position) {
        return false;
    }

    @Override
    public final int getItemCount() {
        return this.products.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShoppingListViewHolder pViewHolder = (ShoppingListViewHolder) holder;
        FragmentActivity activity = this.activity;
        Context context = this.context;
        ShopItem product = (ShopItem) this.products.get(position);
        int type = product.category;
        int done = product.done;

        // For category other than 0, product.id indexes labels and must be below its length;
        // category 0 rows show their own stored name.
        if (type != 0) {
            // label
            pViewHolder.titleView.setText(this.labels[product.id]);
        } else {
            // name
            pViewHolder.titleView.setText(product.name);
        }

        ImageView iconView = pViewHolder.iconView;
        // When the icon view is missing, the text colour step is skipped too, so the title keeps
        // its layout colour.
        if (iconView != null) {
            // A done value of 0 shows the unchecked icon in gray; any other value shows the
            // checked icon in the accent colour.
            int iconRes = done == 0 ? R.drawable.item_done_false : R.drawable.item_done_true;
            int tint = done == 0 ? ContextCompat.getColor(context, R.color.colorGray) : ThemeColors.resolveColor(context, R.attr.colorAccent);
            int textColor;
            // Unchecked rows use the theme's textColorPrimary, which must be a resource reference;
            // resourceId is 0 for a literal colour. Done rows take ThemeUtils.getThemeColorPrimary.
            if (done == 0) {
                TypedValue typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
                textColor = ContextCompat.getColor(activity, typedValue.resourceId);
            } else {
                textColor = ThemeUtils.getThemeColorPrimary(activity);
            }

            iconView.setImageResource(iconRes);
            iconView.setColorFilter(tint);
            pViewHolder.titleView.setTextColor(textColor);
        }

        // The done listener captures this product object, so each tap reads the done value it had
        // when the row was last bound.
        pViewHolder.container.setOnClickListener(new ProductDoneListener(this, pViewHolder, product));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = RowInflater.inflate(parent, R.layout.shopping_list_single_item, parent, false);
        ShoppingListViewHolder pViewHolder = new ShoppingListViewHolder(v);
        pViewHolder.container = (ConstraintLayout) v.findViewById(R.id.list_item_layout);
        pViewHolder.iconView = (ImageView) v.findViewById(R.id.done_icon_view);
        pViewHolder.titleView = (TextView) v.findViewById(R.id.single_product_title);
        return pViewHolder;
    }
}
