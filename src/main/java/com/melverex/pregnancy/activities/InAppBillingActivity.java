/*
 * Shows a purchase screen with two subscription cards and one ad-removal card, fills in their
 * prices from the billing library, and starts a purchase for the card the user picks. onCreate
 * creates the BillingManager, gives it a new BillingClient and starts the connection. The manager
 * then reports back through the BillingCallback methods here, which fill the product lists and
 * redraw the owned state. Ownership is read from three boolean keys in the manager's preferences
 * and decides which cards are checked and enabled, while onClick records the chosen product in
 * selectedProduct. All card and text views must be found before refreshPurchaseState first runs,
 * because it touches all three cards.
 */
package com.melverex.pregnancy.activities;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BillingCallback;
import app.banner.BillingManager;
import app.bridge.MultiListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class InAppBillingActivity extends BaseSplitActivity
        implements BillingCallback, View.OnClickListener {

    public MaterialCardView oneMonthCard, threeMonthCard, removeAdsCard;
    public TextView oneMonthPriceText, threeMonthPriceText, threeMonthMonthlyPriceText, removeAdsPriceText;
    public MaterialButton purchaseButton;

    public SharedPreferences preferences;
    public BillingManager billingManager;

    /**
     * Filled only by onProductsLoaded. Until then both lists are empty, so findProductById returns
     * null and the purchase button does nothing.
     */
    public final ArrayList<ProductDetails> subscriptionDetails = new ArrayList<>();
    public final ArrayList<ProductDetails> inAppDetails = new ArrayList<>();
    /**
     * Null until a card is tapped, and also after a tap on a card whose product has not loaded
     * yet.
     */
    public ProductDetails selectedProduct = null;

    /**
     * Check-icon tints for owned and not-owned cards, resolved once in onCreate and used by
     * applyCardState.
     */
    public int unselectedTintColor;
    public int selectedTintColor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_inapp_billing);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Инициализация BillingManager
        billingManager = new BillingManager(this, preferences, this);
        // The manager is its own purchases listener, so purchase results go to it and reach this
        // activity only through the callbacks.
        billingManager.billingClient = BillingClient.newBuilder(billingManager.context)
                .setListener(billingManager).enablePendingPurchases().build();
        billingManager.billingClient.startConnection(new MultiListener(billingManager, 9));

        purchaseButton = findViewById(R.id.purchase_button);
        oneMonthPriceText = findViewById(R.id.sub_one_price);
        threeMonthPriceText = findViewById(R.id.sub_three_price);
        threeMonthMonthlyPriceText = findViewById(R.id.sub_three_price_monthly);
        removeAdsPriceText = findViewById(R.id.remove_ads_price);

        oneMonthCard = findViewById(R.id.one_month_sub);
        threeMonthCard = findViewById(R.id.three_month_sub);
        removeAdsCard = findViewById(R.id.remove_ads);

        // Listeners
        oneMonthCard.setOnClickListener(this);
        threeMonthCard.setOnClickListener(this);
        removeAdsCard.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);

        // Цвета
        selectedTintColor = ContextCompat.getColor(this, R.color.backgroundRegionColor);
        unselectedTintColor = ContextCompat.getColor(this, R.color.grayPrimaryIndicatorColor);

        // Shows the owned state from the stored keys at once, before the billing connection has
        // answered.
        refreshPurchaseState();
    }

    @Override
    public final void onProductsLoaded(ArrayList subs, ArrayList inapps) {
        // Clearing first means a repeated callback replaces the lists instead of appending
        // duplicates.
        subscriptionDetails.clear();
        subscriptionDetails.addAll(subs);
        inAppDetails.clear();
        inAppDetails.addAll(inapps);

        // Обновляем цены в UI
        for (ProductDetails pd : subscriptionDetails) {
            String price = "";
            // Only the two known subscription ids update the screen; any other id is ignored.
            switch (pd.getProductId()) {
                case "sub_one_month":
                    // A missing offer or pricing phase throws, and the exception is swallowed,
                    // leaving the price text empty.
                    try { price = pd.getSubscriptionOfferDetails().get(0)
                            .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice(); } catch (Exception ignored) {}
                    oneMonthPriceText.setText(price);
                    break;
                case "sub_three_months":
                    try { price = pd.getSubscriptionOfferDetails().get(0)
                            .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        long price2 = pd.getSubscriptionOfferDetails().get(0)
                                .getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                        Currency currency = Currency.getInstance(pd.getSubscriptionOfferDetails().get(0)
                                .getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode());
                        // The monthly figure divides the first phase's micro-units by three and by
                        // a million. For example, 2,970,000 micros gives 990,000, then 0.99, shown
                        // as "0.99" plus the currency symbol for the default locale.
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String formattedPrice = df.format(price2 / 3f / 1000000) + " " + currency.getSymbol();

                        // Обновляем текст
                        threeMonthMonthlyPriceText.setText(formattedPrice);
                    } catch (Exception ignored) {}
                    // This runs even if the block above threw. price then holds whatever was
                    // assigned before the failure, and the monthly text keeps its previous value.
                    threeMonthPriceText.setText(price);
                    break;
            }
        }

        // Only the first one-time product is priced, whatever its id, while onClick looks up the
        // ad-removal product by its id.
        if (!inAppDetails.isEmpty()) {
            String price = "";
            try { price = inAppDetails.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice(); } catch (Exception ignored) {}
            removeAdsPriceText.setText(price);
        }
    }

    @Override
    public final void onPremiumStatus(boolean isPremium) {
        // Both callbacks only redraw the cards, so the cards show whatever keys the manager has
        // stored by the time it calls.
        refreshPurchaseState();
    }

    @Override
    public final void onPurchaseVerified() {
        refreshPurchaseState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.purchase_button) {
            if (selectedProduct != null) {
                BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(selectedProduct);
                // Для подписки нужен токен первого предложения
                if ("subs".equals(selectedProduct.getProductType()) && selectedProduct.getSubscriptionOfferDetails() != null
                        && !selectedProduct.getSubscriptionOfferDetails().isEmpty()) {
                    paramsBuilder.setOfferToken(selectedProduct.getSubscriptionOfferDetails().get(0).getOfferToken());
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(List.of(paramsBuilder.build()))
                        .build();
                // The purchase result arrives at the manager's purchases listener, not as a return
                // value here.
                billingManager.billingClient.launchBillingFlow(this, flowParams);
            }
        } else if (id == R.id.one_month_sub) {
            selectCard(oneMonthCard);
            selectedProduct = findProductById("sub_one_month", subscriptionDetails);
        } else if (id == R.id.three_month_sub) {
            selectCard(threeMonthCard);
            selectedProduct = findProductById("sub_three_months", subscriptionDetails);
        } else if (id == R.id.remove_ads) {
            selectCard(removeAdsCard);
            selectedProduct = findProductById("adremove", inAppDetails);
        }
    }

    /**
     * Linear search by product id that returns the first match. It returns null when the id is
     * absent, including on an empty list.
     */
    public static ProductDetails findProductById(String id, ArrayList<ProductDetails> list) {
        for (ProductDetails pd : list) {
            if (id.equals(pd.getProductId())) return pd;
        }
        return null;
    }

    /**
     * Unchecks all three cards before checking the picked one, so at most one card is checked.
     * This overrides the owned-state checks until refreshPurchaseState runs again.
     */
    public final void selectCard(MaterialCardView selected) {
        oneMonthCard.setChecked(false);
        threeMonthCard.setChecked(false);
        removeAdsCard.setChecked(false);
        selected.setChecked(true);
    }

    /**
     * Both the tint and the checked flag follow active, so an owned card shows as checked with the
     * selected tint.
     */
    public final void applyCardState(MaterialCardView card, boolean active) {
        card.setCheckedIconTint(ColorStateList.valueOf(active ? selectedTintColor : unselectedTintColor));
        card.setChecked(active);
    }

    public final void refreshPurchaseState() {
        applyCardState(oneMonthCard, billingManager.prefs.getBoolean("sub_one_key", false));
        applyCardState(threeMonthCard, billingManager.prefs.getBoolean("sub_three_key", false));
        applyCardState(removeAdsCard, billingManager.prefs.getBoolean("in_app_key", false));

        // Owning one product disables the other two cards. When several keys are true, the
        // one-month key wins, then the three-month key. Cards are set back to enabled only when no
        // key is true.
        if (billingManager.prefs.getBoolean("sub_one_key", false)) {
            threeMonthCard.setEnabled(false); removeAdsCard.setEnabled(false);
        } else if (billingManager.prefs.getBoolean("sub_three_key", false)) {
            oneMonthCard.setEnabled(false); removeAdsCard.setEnabled(false);
        } else if (billingManager.prefs.getBoolean("in_app_key", false)) {
            oneMonthCard.setEnabled(false); threeMonthCard.setEnabled(false);
        } else {
            oneMonthCard.setEnabled(true); threeMonthCard.setEnabled(true); removeAdsCard.setEnabled(true);
        }
    }

    @Override
    public final void onDestroy() {
        // The connection is ended only while the client reports itself ready.
        if (billingManager != null && billingManager.billingClient != null && billingManager.billingClient.isReady()) {
            billingManager.billingClient.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like Back and is always reported as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
