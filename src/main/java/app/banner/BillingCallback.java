package app.banner;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

/**
 * What BillingManager reports to its screen: the loaded product details, a purchase that has just
 * been acknowledged, and whether an owned purchase was found.
 */
public interface BillingCallback {
    void onProductsLoaded(ArrayList<ProductDetails> subs, ArrayList<ProductDetails> inapps);

    void onPurchaseVerified();

    void onPremiumStatus(boolean isPremium);
}
