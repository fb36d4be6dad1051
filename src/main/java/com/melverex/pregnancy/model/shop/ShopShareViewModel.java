/*
 * Shared ViewModel holding three Void events that signal category, category-product and to-buy
 * list refreshes; screens observe via getters and fire via triggers.
 */
package com.melverex.pregnancy.model.shop;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.melverex.pregnancy.model.SingleLiveEvent;

public class ShopShareViewModel extends ViewModel {

    /**
     * Never reassigned, so each event object lasts as long as this ViewModel and observers keep
     * watching the same instance.
     */
    private SingleLiveEvent<Void> updateProductsInCategory = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> updateCategories = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> updateProductsToBuy = new SingleLiveEvent<>();

    /**
     * Logs under the SHOP_TEST tag first, then invokes call() on the matching event.
     */
    public void triggerUpdateEventProductsInCategory() {
        Log.d("SHOP_TEST", "called Products");
        updateProductsInCategory.call();
    }

    public void triggerUpdateEventCategories() {
        Log.d("SHOP_TEST", "called Categories");
        updateCategories.call();
    }

    public void triggerUpdateEventProductsToBuy() {
        Log.d("SHOP_TEST", "called buy products");
        updateProductsToBuy.call();
    }

    public SingleLiveEvent<Void> getUpdateCategories() {
        return updateCategories;
    }

    public SingleLiveEvent<Void> getUpdateProductsInCategory() {
        return updateProductsInCategory;
    }

    public SingleLiveEvent<Void> getUpdateProductsToBuy() {
        return updateProductsToBuy;
    }
}
