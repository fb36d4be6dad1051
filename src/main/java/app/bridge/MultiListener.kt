package app.bridge

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import app.events.Receiver
import app.registry.Callable
import app.registry.Listener
import app.registry.Registrar
import app.dispatch.Dispatcher
import app.dispatch.HandlerAdapter
import app.dispatch.SerializerAdapter
import app.dispatch.Subscriber
import app.metrics.Tracker
import listener.bundle.BundleListener
import listener.bundle.Emitter
import app.listener.LibraryListener
import app.crash.BreadcrumbTask
import app.crash.CrashBreadcrumbs
import app.banner.AdManager
import app.banner.BillingCallback
import app.banner.BillingManager
import app.banner.BillingResponseListener
import app.banner.ButtonStateFragment
import app.banner.ButtonStateTask
import app.banner.RewardedAdManager
import app.concurrent.AnalyticsHolder
import app.tasks.BottomSheetHost
import app.tasks.InsetsListener
import app.json.JsonConfigBuilder
import app.json.JsonDataEncoder
import app.parse.JsonReader
import app.holder.ValueHolder
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared listener whose behaviour depends on [mode]; [target] holds the object it forwards to.
 */
class MultiListener :
    OnApplyWindowInsetsListener,
    AdViewParentApi,
    Receiver,
    NativeAdLoadListener,
    RewardedAdLoadListener,
    BillingClientStateListener,
    hf.l_2,
    Registrar,
    Dispatcher,
    Tracker,
    Listener,
    Emitter,
    LibraryListener,
    BundleListener {
    /**
     * Fixed at construction. Each callback casts target to the type its mode expects, so a
     * callback reached in a mode with a different target type throws ClassCastException.
     */
    @JvmField
    val mode: Int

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

    constructor(mode: Int) {
        this.mode = mode
        // Mode 19 gets its own target. Every other mode gets a concurrent map, which is the form
        // lookup expects.
        target =
            when (mode) {
                19 -> mf.q_2(lf.c.l)
                else -> ConcurrentHashMap<Any, Any>(16)
            }
    }

    /**
     * Mode 14 wraps the stream in a reader held as the target.
     */
    constructor(streamSource: InputStream) {
        this.mode = 14
        this.target = JsonReader(streamSource, le.a_2.a)
    }

    /**
     * Mode 10. The host becomes the target that the network callbacks report to. The manager
     * argument is not kept.
     */
    constructor(@Suppress("UNUSED_PARAMETER") manager: BillingManager, host: androidx.transition.a_2) {
        this.mode = 10
        this.target = host
    }

    override fun invokeCallback(sub: Callable, value: Any?, duration: Int) {
        (target as ce.q_2<Callable, Any?, Int, Unit>).invoke(sub, value, duration)
    }

    override fun registerHandler(
        type: je.c<*>,
        callback: ce.l_2<*, *>,
    ) {
        (target as Subscriber).register(type, HandlerAdapter(callback), true)
    }

    override fun addHandler(
        type: je.c<*>,
        callback: ce.l_2<*, *>,
    ) {
        (target as Subscriber).add(type, callback, true)
    }

    override fun removeHandler(
        type: je.c<*>,
        callback: ce.l_2<*, *>,
    ) {
        (target as Subscriber).remove(type, callback, true)
    }

    override fun registerSerializer(
        type: je.c<*>,
        writer: ze.b_2<*>,
    ) {
        (target as Subscriber).register(type, SerializerAdapter(writer), true)
    }

    override fun registerMapping(
        from: je.c<*>,
        to: je.c<*>,
        action: ze.b_2<*>,
    ) {
        (target as Subscriber).registerMapping(from, to, action, true)
    }

    override fun onLibraryChanged(store: CrashBreadcrumbs) {
        // Replacing the target here routes every later onEvent call to this store.
        target = store
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        // Mode 7 expects a banner AdManager target. Every other mode treats the target as a
        // RewardedAdManager.
        when (mode) {
            7 -> {
                val description = adRequestError.description
                val errorCode = adRequestError.code.toString()
                val adManager = target as AdManager
                AdManager.logDebug("failed: errorCode: $errorCode | description: $description")
                // At most three retries: the count is checked before it is raised, so the failures
                // at counts 0, 1 and 2 each schedule one more load 30000 ms later, and the fourth
                // failure gives up.
                if (adManager.retryCount >= 3) {
                    AdManager.logDebug("Max retries (3) reached, giving up")
                } else {
                    adManager.retryCount++
                    AdManager.logDebug("Scheduling retry ${adManager.retryCount}/3 in 30000ms")
                    adManager.handler.postDelayed(
                        com.applovin.impl.mediation.ads.e(adManager, 25),
                        30000L,
                    )
                }
            }

            else -> {
                val adManager2 = target as RewardedAdManager
                val p = RewardedAdManager.buildParams(adManager2.adUnitId).apply {
                    putString("error_code", adRequestError.code.toString())
                    putString("error_desc", adRequestError.getDescription())
                }
                adManager2.logEvent(p, "rewarded_load_fail")
                RewardedAdManager.logDebug("LOAD \u2192 failed: " + adRequestError.getDescription())
                val buttonSwitchHost = adManager2.host
                // The button is only updated while the fragment is attached. post() defers the
                // change to the view's UI thread. The failure path passes 1 and the success path
                // passes 0.
                if (buttonSwitchHost != null && (buttonSwitchHost.fragment as ButtonStateFragment).isAdded()) {
                    val button = buttonSwitchHost.button as Button
                    button.post(ButtonStateTask(buttonSwitchHost, button, 1))
                }
            }
        }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        val adManager = target as RewardedAdManager
        adManager.rewardedAd = rewardedAd
        adManager.logEvent(RewardedAdManager.buildParams(adManager.adUnitId), "rewarded_load_success")
        RewardedAdManager.logDebug("LOAD -> success")
        val buttonSwitchHost = adManager.host
        if (buttonSwitchHost != null && (buttonSwitchHost.fragment as ButtonStateFragment).isAdded()) {
            val button = buttonSwitchHost.button as Button
            button.post(ButtonStateTask(buttonSwitchHost, button, 0))
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Mode 0 copies the system bar insets into the fragment. Other modes rebuild the bottom
        // sheet's inset listener.
        when (mode) {
            0 -> {
                val diaryFragment = target as DiaryFragment
                diaryFragment.bottomInset = insets.systemWindowInsetBottom
                diaryFragment.leftInset = insets.systemWindowInsetLeft
                diaryFragment.rightInset = insets.systemWindowInsetRight
                diaryFragment.updateInsets()
            }

            else -> {
                val bottomSheetHost = target as BottomSheetHost
                // Any listener from an earlier inset pass is removed before a new one is built, so
                // repeated inset dispatches never stack callbacks on the behaviour.
                bottomSheetHost.insetsListener?.let {
                    bottomSheetHost.behavior.Z.remove(it)
                }
                if (insets != null) {
                    val insetsListener = InsetsListener(bottomSheetHost.bottomSheet, insets)
                    bottomSheetHost.insetsListener = insetsListener
                    insetsListener.attach(bottomSheetHost.getWindow())
                    val abstractBottomSheet = bottomSheetHost.behavior
                    val state = bottomSheetHost.insetsListener
                    // The contains check keeps the behaviour's list free of duplicates if the same
                    // listener is already registered.
                    if (!abstractBottomSheet.Z.contains(state!!)) {
                        abstractBottomSheet.Z.add(state)
                    }
                }
            }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    /**
     * Losing the billing connection reports non-premium status whenever a callback is set.
     */
    override fun onBillingServiceDisconnected() {
        val billingListener = target as BillingManager
        val billingCallback = billingListener.listener
        if (billingCallback != null) {
            (billingCallback as BillingCallback).onPremiumStatus(false)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val manager = target as BillingManager
        val listener = manager.listener
        val mmkv = manager.prefs
        // Any non-OK setup result reports non-premium to the callback, matching the disconnect
        // path.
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
            // The second argument tells the shared listener which request answered: 0 is
            // subscription details, 1 is in-app details, 2 is subscription purchases and 3 is
            // in-app purchases.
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
            // All three flags are cleared before the purchase queries below are sent. Those
            // queries answer asynchronously, so anything their listeners record lands after this
            // reset.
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
            if (listener != null) {
                billingResult.getDebugMessage()
                (listener as BillingCallback).onPremiumStatus(false)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AdView.`access$001`(target as AdView, newConfig)
    }

    override fun onEvent(
        eventName: String,
        params: Bundle,
    ) {
        // The target stays null until onLibraryChanged supplies a store. Events arriving before
        // that are ignored.
        val breadcrumbs = target as CrashBreadcrumbs?
        if (breadcrumbs != null) {
            try {
                // Breadcrumbs coming from analytics events carry the "$A$:" prefix.
                val message = "\$A\$:" + toEventJson(params, eventName)
                val core = breadcrumbs.core
                // The breadcrumb stores milliseconds since core.startTime, not wall-clock time. It
                // is written on the disk worker, so the caller never waits on I/O.
                val elapsed = System.currentTimeMillis() - core.startTime
                core.workers.diskWrite.submit(BreadcrumbTask(core, elapsed, message, 0))
            } catch (ignored: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun onFailure(
        call: hf.k,
        e: IOException,
    ) {
        (target as androidx.transition.a_2).c("Network error: ${e.message}", false)
    }

    override fun onResponse(
        call: hf.k,
        response: hf.o0_2,
    ) {
        val host = target as androidx.transition.a_2
        // The body is read once as a string before parsing, and an unparsable body is reported as
        // an error, not thrown.
        val responseString = response.h.string()
        try {
            val json = JSONObject(responseString)
            // A missing or non-boolean "success" field counts as failure, so only an explicit true
            // reports "OK".
            if (json.optBoolean("success", false)) {
                host.c("OK", true)
            } else {
                host.c(json.optString("error", "Unknown error"), false)
                json.optString("error", "Unknown error")
            }
        } catch (e: JSONException) {
            host.c("Response parse error: ${e.message}", false)
        }
    }

    override fun handleBundle(params: Bundle) {
        (target as AnalyticsHolder).logEvent("clx", "_ae", params)
    }

    override fun getPayload(): Any? {
        return (target as ValueHolder).value
    }

    /**
     * An IOException is swallowed here, so the returned string holds whatever was written before
     * it, possibly nothing.
     */
    fun encodeToString(value: Any?): String {
        val jsonStrWriter = StringWriter()
        try {
            val jc = target as JsonConfigBuilder
            val serializer =
                JsonDataEncoder(
                    jsonStrWriter,
                    jc.objectEncoders,
                    jc.valueEncoders,
                    jc.defaultEncoder,
                    jc.ignoreNullValues,
                )
            serializer.encodeValue(value)
            serializer.checkNotClosed()
            serializer.writer.flush()
        } catch (ignored: IOException) {
        }
        return jsonStrWriter.toString()
    }

    fun lookup(
        descriptor: bf.g_2,
        key: ff.y<*>,
    ): Any? {
        // This is a two-level lookup, first by descriptor and then by key. It returns null when
        // either level is absent.
        val map = (target as ConcurrentHashMap<Any, Any>).get(descriptor) as Map<Any?, Any?>?
        return map?.get(key)
    }

    companion object {
        @JvmStatic
        fun toEventJson(
            params: Bundle,
            eventName: String,
        ): String {
            val eventJson = JSONObject()
            val paramsJson = JSONObject()
            // Each bundle entry is copied under its own key. An empty bundle yields
            // "parameters":{}.
            for (key in params.keySet()) {
                paramsJson.put(key, params.get(key))
            }

            eventJson.put("name", eventName)
            eventJson.put("parameters", paramsJson)

            return eventJson.toString()
        }
    }
}
