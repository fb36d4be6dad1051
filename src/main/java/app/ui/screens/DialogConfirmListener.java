package app.ui.screens;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.app.ActivityCompat;

import app.crashlytics.EntryListFragment;
import app.crashlytics.CallbackHandler;
import app.pregnancy.db.PregnancyDao;
import app.shop.ProductAdapter;
import app.visit.VisitAdapter;
import app.weight.WeightFragment;
import app.weight.ui.WeightAdapter;
import cache.CacheEntry;

import com.melverex.pregnancy.activities.ProfileSettingAgeActivity;
import com.melverex.pregnancy.fragments.shop.ShopProductsFragment;

import java.util.ArrayList;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final Object argument;
    /**
     * 0 adds a product, 1 adds a task, 2 requests permissions, 3 deletes a weight entry and any
     * other value sets the cycle length; target and argument must match the casts in that branch
     * or a ClassCastException follows.
     */
    public final int type;
    public final Object target;

    public DialogConfirmListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                EditText editText = (EditText) this.argument;
                String productName = editText.getText().toString();
                ShopProductsFragment shopProductsFragment = (ShopProductsFragment) this.target;
                PregnancyDao productDao = shopProductsFragment.dbAdapter;
                ContentValues productValues = new ContentValues();
                // New products always go into category 0 and start selected (sel 1) and not done
                // (done 0), whatever category is on screen.
                productValues.put("category", 0);
                productValues.put("name", productName);
                productValues.put("sel", 1);
                productValues.put("done", 0);
                // Called before the DAO's store is cast and used for the insert; types 1 and 3
                // keep the same order before their writes.
                productDao.openWriteDatabase();
                ((SQLiteDatabase) productDao.store).insert("shopproducts", null, productValues);
                // Reloads only the current category, then fires the to-buy event so other observers of
                // that LiveData reload too.
                ArrayList shopProductsByCategory = shopProductsFragment.dbAdapter.getShopProductsByCategory(shopProductsFragment.categoryPosition);
                ProductAdapter productAdapter = shopProductsFragment.adapter;
                productAdapter.products = shopProductsByCategory;
                productAdapter.notifyDataSetChanged();
                Log.d("SHOP_TEST", "called buy products");
                // Setting null notifies observers such as ChangeObserver kind 2 in
                // ShopListFragment, which ignore the value and re-query the selected products.
                shopProductsFragment.viewModel.getUpdateProductsToBuy().setValue(null);
                return;
            case 1:
                EditText editText2 = (EditText) this.argument;
                String taskName = editText2.getText().toString();
                EntryListFragment entryListFragment = (EntryListFragment) this.target;
                PregnancyDao taskDao = entryListFragment.database;
                ContentValues taskValues = new ContentValues();
                // New tasks are stored with week 0, selected and not done, mirroring the product
                // insert above.
                taskValues.put("week", 0);
                taskValues.put("name", taskName);
                taskValues.put("sel", 1);
                taskValues.put("done", 0);
                taskDao.openWriteDatabase();
                ((SQLiteDatabase) taskDao.store).insert("todotasks", null, taskValues);
                EntryListFragment.updateList(entryListFragment);
                // The list is refreshed directly first, then null is pushed so other observers of
                // primaryLiveData reload as well.
                entryListFragment.viewModel.primaryLiveData.setValue(null);
                return;
            case 2:
                // 345 is the request code that the activity gets back with the permission result;
                // argument must be the String array of permission names.
                ActivityCompat.requestPermissions(((VisitAdapter) this.target).activity, (String[]) this.argument, 345);
                return;
            case 3:
                WeightAdapter weightAdapter = (WeightAdapter) this.target;
                CallbackHandler callback = weightAdapter.viewModel;
                String[] whereArgs = new String[1];
                CacheEntry entry = (CacheEntry) this.argument;
                PregnancyDao weightDao = ((WeightFragment) callback.target).database;
                // The row is matched by _id, using entry.position as text: position 7 gives
                // whereArgs {"7"} and deletes the row whose _id is 7.
                whereArgs[0] = Integer.toString(entry.position);
                weightDao.openWriteDatabase();
                ((SQLiteDatabase) weightDao.store).delete("weight", "_id = ?", whereArgs);
                // Reloads the whole history with getWeightHistory(false) after the delete, so the
                // adapter no longer shows the removed row.
                weightAdapter.entries = ((WeightFragment) callback.target).database.getWeightHistory(false);
                weightAdapter.notifyDataSetChanged();
                WeightFragment weightFragment = (WeightFragment) callback.target;
                // Setting null on the repository LiveData notifies its observers, and refreshViews
                // then updates the fragment's own views.
                weightFragment.viewModel.repository.setValue(null);
                weightFragment.refreshViews();
                return;
            default:
                ProfileSettingAgeActivity profileSettingAgeActivity = (ProfileSettingAgeActivity) this.target;
                // The picked value is stored in cycleLength before updateCycleLengthView and
                // recalculateDates are called.
                profileSettingAgeActivity.cycleLength = ((NumberPicker) this.argument).getValue();
                profileSettingAgeActivity.updateCycleLengthView();
                profileSettingAgeActivity.recalculateDates();
                return;
        }
    }
}
