package app.banner;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

/**
 * Runs on the main thread for a completed, acknowledged purchase: stores the flag of each bought
 * product (sub_one_month, sub_three_months, adremove) and tells the listener. mode 1 is a purchase
 * acknowledged just now (onPurchaseVerified); mode 0 one found already acknowledged by the
 * purchase query (onPremiumStatus(true)).
 */
public final class PurchaseTask implements Runnable {
    public final BillingManager manager;
    public final Purchase purchase;
    public final int mode;

    public PurchaseTask(BillingManager manager, Purchase purchase, int mode) {
        this.manager = manager;
        this.purchase = purchase;
        this.mode = mode;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = manager.prefs.edit();
        for (String productId : purchase.getProducts()) {
            switch (productId) {
                case "sub_one_month":
                    editor.putBoolean("sub_one_key", true);
                    break;
                case "sub_three_months":
                    editor.putBoolean("sub_three_key", true);
                    break;
                case "adremove":
                    editor.putBoolean("in_app_key", true);
                    break;
            }
        }
        editor.apply();
        BillingCallback listener = manager.listener;
        if (listener == null) {
            return;
        }
        if (mode == 1) {
            listener.onPurchaseVerified();
        } else {
            listener.onPremiumStatus(true);
        }
    }
}
