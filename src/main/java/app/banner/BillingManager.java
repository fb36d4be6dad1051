package app.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.bridge.MultiListener;
import app.core.ActionHandler;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.melverex.pregnancy.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Owns the BillingClient of a screen (set by the screen) and receives its purchase updates. The
 * connection listener (MultiListener) queries the products and purchases; the answers come back
 * through BillingResponseListener. Each purchase goes to the purchase server (the setting
 * purchase_server_url), whose answer MultiListener mode 10 reads; only its "OK" lets the purchase
 * be acknowledged and recorded through PurchaseTask.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    public final Context context;
    public final SharedPreferences prefs;
    public final BillingCallback listener;
    public BillingClient billingClient;
    /** Details of the last product queries, reported together to the listener. */
    public final ArrayList<ProductDetails> subsDetails = new ArrayList<>();
    public final ArrayList<ProductDetails> inAppDetails = new ArrayList<>();
    public final OkHttpClient httpClient = new OkHttpClient();

    public BillingManager(Context context, SharedPreferences prefs, BillingCallback listener) {
        this.context = context;
        this.prefs = prefs;
        this.listener = listener;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed flows and empty results change nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Only completed purchases count; pending ones are left until Play reports them again. A
     * completed one is sent (product and purchase token) to the purchase server, and goes on only
     * when it answers "OK".
     */
    public final void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        Request request = new Request.Builder()
                .url(context.getString(R.string.purchase_server_url))
                .post(new FormBody.Builder()
                        .add("product", purchase.getProducts().get(0))
                        .add("purchaseToken", purchase.getPurchaseToken())
                        .build())
                .build();
        httpClient.newCall(request).enqueue(new MultiListener(this, (message, ok) -> {
            if (ok) {
                acknowledgeAndRecord(purchase);
            }
        }));
    }

    /**
     * A purchase the server answered "OK" for. A new purchase is acknowledged first (ActionHandler
     * then posts PurchaseTask mode 1); one already acknowledged is recorded at once (mode 0).
     */
    public final void acknowledgeAndRecord(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(params, new ActionHandler(0, this, purchase));
        } else {
            new Handler(Looper.getMainLooper()).post(new PurchaseTask(this, purchase, 0));
        }
    }
}
