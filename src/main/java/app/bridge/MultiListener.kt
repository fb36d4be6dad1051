/*
 * A single listener type serves Yandex ad loads, Play Billing connection events, OkHttp callbacks
 * and wheel picker scrolling, with the constructor fixing a mode and a target object. Each
 * callback casts target to the type it works on, so the instance must be built with the target
 * that matches the callback that will fire. Ad load failures branch on mode between an AdManager
 * retry path and a RewardedAdManager logging path that also updates a button. A finished billing
 * setup starts product and purchase queries, HTTP results are turned into a message and success
 * flag for a BiConsumer, and wheel scrolling triggers a vibration.
 */
package app.bridge

import android.widget.Button
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.aigestudio.wheelpicker.WheelPicker
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import app.banner.AdManager
import app.banner.BillingCallback
import app.banner.BillingManager
import app.banner.BillingResponseListener
import app.banner.ButtonStateFragment
import app.banner.ButtonStateTask
import app.banner.RewardedAdManager
import com.melverex.pregnancy.utils.MyWheelPicker
import java.io.IOException
import java.util.function.BiConsumer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared listener whose behaviour depends on [mode]; [target] holds the object it forwards to.
 */
class MultiListener :
    NativeAdLoadListener,
    RewardedAdLoadListener,
    BillingClientStateListener,
    Callback,
    WheelPicker.OnWheelChangeListener {
    /**
     * Only onAdFailedToLoad branches on mode; every other callback ignores it and relies on the
     * type of target alone.
     */
    @JvmField
    val mode: Int

    /**
     * Every callback casts this without a check, so a target of the wrong type throws
     * ClassCastException and a null target throws when the callback fires.
     */
    @JvmField
    var target: Any?

    constructor(mode: Int, @Suppress("UNUSED_PARAMETER") compact: Boolean) {
        this.mode = mode
        target = null
    }

    constructor(target: Any, mode: Int) {
        this.mode = mode
        this.target = target
    }

    /**
     * Fixes mode at 10 and stores host as the target that onFailure and onResponse cast to
     * BiConsumer.
     */
    constructor(@Suppress("UNUSED_PARAMETER") manager: BillingManager, host: BiConsumer<String, Boolean>) {
        this.mode = 10
        this.target = host
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        when (mode) {
            7 -> {
                val description = adRequestError.description
                val errorCode = adRequestError.code.toString()
                val adManager = target as AdManager
                AdManager.logDebug("failed: errorCode: $errorCode | description: $description")
                // Each failure while retryCount is 0, 1 or 2 raises it and schedules one retry, so
                // the fourth failure in a row only logs, unless the counter is reset elsewhere.
                if (adManager.retryCount >= 3) {
                    AdManager.logDebug("Max retries (3) reached, giving up")
                } else {
                    adManager.retryCount++
                    AdManager.logDebug("Scheduling retry ${adManager.retryCount}/3 in 30000ms")
                    // The retry action runs on the handler's thread after the same 30000 ms that
                    // the log message reports.
                    adManager.handler.postDelayed(
                        com.applovin.impl.mediation.ads.DeferredAction(adManager, 25),
                        30000L,
                    )
                }
            }

            else -> {
                // Every mode other than 7 lands here and treats target as a RewardedAdManager.
                val adManager2 = target as RewardedAdManager
                val p = RewardedAdManager.buildParams(adManager2.adUnitId).apply {
                    putString("error_code", adRequestError.code.toString())
                    putString("error_desc", adRequestError.getDescription())
                }
                adManager2.logEvent(p, "rewarded_load_fail")
                RewardedAdManager.logDebug("LOAD \u2192 failed: " + adRequestError.getDescription())
                val buttonSwitchHost = adManager2.host
                // The button is touched only when a host exists and its fragment is still added,
                // and post queues the task on the button's UI thread; failure passes 1 where
                // success passes 0.
                if (buttonSwitchHost != null && (buttonSwitchHost.fragment as ButtonStateFragment).isAdded()) {
                    val button = buttonSwitchHost.button as Button
                    button.post(ButtonStateTask(buttonSwitchHost, button, 1))
                }
            }
        }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        val adManager = target as RewardedAdManager
        // The loaded ad is stored on the manager before the success event is logged and the button
        // is updated.
        adManager.rewardedAd = rewardedAd
        adManager.logEvent(RewardedAdManager.buildParams(adManager.adUnitId), "rewarded_load_success")
        RewardedAdManager.logDebug("LOAD -> success")
        val buttonSwitchHost = adManager.host
        if (buttonSwitchHost != null && (buttonSwitchHost.fragment as ButtonStateFragment).isAdded()) {
            val button = buttonSwitchHost.button as Button
            button.post(ButtonStateTask(buttonSwitchHost, button, 0))
        }
    }

    override fun onBillingServiceDisconnected() {
        val billingListener = target as BillingManager
        // A lost connection reports non-premium to the callback when one is set, and does nothing
        // otherwise.
        val billingCallback = billingListener.listener
        if (billingCallback != null) {
            (billingCallback as BillingCallback).onPremiumStatus(false)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val manager = target as BillingManager
        val listener = manager.listener
        val mmkv = manager.prefs
        // On OK, details for two subscriptions and one in-app product are requested, then three
        // stored flags are reset, then subscription and in-app purchases are queried, and all of
        // these calls are asynchronous.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            val listAllSub = arrayListOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId(
                    "sub_one_month",
                ).setProductType(
                    BillingClient.ProductType.SUBS,
                ).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId(
                    "sub_three_months",
                ).setProductType(
                    BillingClient.ProductType.SUBS,
                ).build(),
            )
            val paramsSub =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(listAllSub)
                    .build()
            // The second BillingResponseListener argument marks the query type: 0 for subscription
            // details, 1 for in-app details, 2 for subscription purchases and 3 for in-app
            // purchases.
            manager.billingClient.queryProductDetailsAsync(paramsSub, BillingResponseListener(manager, 0))
            val paramAllInApp = arrayListOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId(
                    "adremove",
                ).setProductType(
                    BillingClient.ProductType.INAPP,
                ).build(),
            )
            manager.billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(paramAllInApp).build(),
                BillingResponseListener(
                    manager,
                    1,
                ),
            )
            // The reset happens before the purchase queries are started, so all three flags begin
            // this setup pass as false, and each apply writes in the background.
            mmkv.edit().putBoolean("sub_one_key", false).apply()
            mmkv.edit().putBoolean("sub_three_key", false).apply()
            mmkv.edit().putBoolean("in_app_key", false).apply()
            manager.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                BillingResponseListener(manager, 2),
            )
            manager.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                BillingResponseListener(manager, 3),
            )
        } else {
            billingResult.getDebugMessage()
            // Any response code other than OK reports non-premium when a callback is set.
            if (listener != null) {
                billingResult.getDebugMessage()
                (listener as BillingCallback).onPremiumStatus(false)
            }
        }
    }

    override fun onFailure(
        call: Call,
        e: IOException,
    ) {
        (target as BiConsumer<String, Boolean>).accept("Network error: ${e.message}", false)
    }

    override fun onResponse(
        call: Call,
        response: Response,
    ) {
        val host = target as BiConsumer<String, Boolean>
        // The whole body is read into a string once, and a body that is not a JSON object ends in
        // the JSONException branch below.
        val responseString = response.body.string()
        try {
            val json = JSONObject(responseString)
            // Only a "success" of true (or the string "true") reports "OK"; a missing field or any
            // other value counts as failure.
            if (json.optBoolean("success", false)) {
                host.accept("OK", true)
            } else {
                // For example, {"success":false,"error":"Bad code"} sends ("Bad code", false), and
                // {} sends ("Unknown error", false).
                host.accept(json.optString("error", "Unknown error"), false)
                json.optString("error", "Unknown error")
            }
        } catch (e: JSONException) {
            host.accept("Response parse error: ${e.message}", false)
        }
    }

    /**
     * Mode 11: the wheel picker ticks once each time the item under its centre line changes.
     */
    override fun onWheelScrolled(offset: Int) {
        val picker = target as MyWheelPicker
        val position = picker.currentItemPosition
        if (position != picker.lastSelected) {
            picker.lastSelected = position
            MyWheelPicker.vibrateOnChange(picker)
        }
    }

    /**
     * Selecting an item does nothing here, because all feedback comes from onWheelScrolled.
     */
    override fun onWheelSelected(position: Int) {
    }
}
