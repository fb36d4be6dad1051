package app.banner;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers of the queries sent once billing is set up. mode tells which request answered: 0 is
 * subscription details, 1 is in-app details, 2 is subscription purchases and 3 is in-app
 * purchases.
 */
public final class BillingResponseListener implements ProductDetailsResponseListener, PurchasesResponseListener {
    public final BillingManager manager;
    public final int mode;

    public BillingResponseListener(BillingManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            return;
        }
        ArrayList<ProductDetails> target = mode == 0 ? manager.subsDetails : manager.inAppDetails;
        // The listener gets both lists on the main thread, each time either of them arrives.
        new Handler(Looper.getMainLooper()).post(() -> {
            target.clear();
            target.addAll(list);
            if (manager.listener != null) {
                manager.listener.onProductsLoaded(new ArrayList<>(manager.subsDetails), new ArrayList<>(manager.inAppDetails));
            }
        });
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        for (Purchase purchase : purchases) {
            manager.handlePurchase(purchase);
        }
    }
}
