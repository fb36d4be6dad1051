/*
 * Defers one call chosen by an integer selector until something runs it as a Runnable. Each
 * constructor stores a selector and four untyped slots, and the constructors differ only in which
 * slot each positional argument lands in. run() casts the slots to the types the chosen branch
 * needs, in that branch's own argument order, and forwards them; types 23 and 24 do their work
 * inline. The caller must pair a constructor and selector whose slot contents match those casts,
 * or run() throws a cast exception instead of making the call. Any selector outside 0 to 27 falls
 * through to the InMobiSdk.a branch.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.work.Configuration
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.b1
import com.applovin.impl.f
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.mediation.d
import com.applovin.impl.sdk.c
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.Se
import com.inmobi.media.Te
import com.inmobi.media.Y6
import com.inmobi.media.f7_2
import com.inmobi.media.s8_2
import com.inmobi.media.z5_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.Ga
import com.ironsource.M2
import com.ironsource.adapters.inmobi.InMobiAdapter
import com.ironsource.adapters.inmobi.InMobiInitListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.k3_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.re_2
import com.ironsource.te_2
import com.ironsource.ze_2
import com.vungle.ads.internal.load.`c$b`
import com.vungle.ads.internal.m_2
import com.yandex.div.core.images.DivImageDownloadCallback
import io.appmetrica.analytics.impl.F0
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.logging.Logger
import k2.i_2
import kotlin.jvm.internal.b0_2
import n5.g_2
import n5.h_2
import org.json.JSONObject
import yads.an1
import yads.fm1
import yads.lh0
import yads.wm1
import yads.zm1

/**
 * Runs one of several deferred calls, chosen by [type], with up to four captured arguments.
 */
class DelegatingRunnable : Runnable {
    /**
     * Branch selector read only by run(); it is set once per instance, so one object always makes
     * the same call.
     */
    @JvmField
    val type: Int

    /**
     * Slot names do not fix argument order: each branch passes the four slots in its own order, so
     * type 0 sends secondParam first and firstParam second.
     */
    @JvmField
    val firstParam: Any?

    @JvmField
    val secondParam: Any?

    @JvmField
    val thirdParam: Any?

    @JvmField
    val anyOf: Any?

    /** [flag] is not used. */
    constructor(type: Int, first: Any?, second: Any?, third: Any?, fourth: Any?, flag: Boolean) {
        // Arguments are stored in declaration order here; the other constructors reorder them into
        // the slots.
        this.type = type
        this.firstParam = first
        this.secondParam = second
        this.thirdParam = third
        this.anyOf = fourth
    }

    /**
     * Needed for the casts to List and Map, whose element types cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.type) {
            0 -> InMobiAdapter.e(this.secondParam as Context?, this.firstParam as String?, this.thirdParam as InMobiAdapter?, this.anyOf as InMobiInitListener?)
            1 -> MediaSourceEventListener.EventDispatcher.b(
                this.secondParam as MediaSourceEventListener.EventDispatcher?,
                this.firstParam as MediaSourceEventListener?,
                this.thirdParam as MediaSource.MediaPeriodId?,
                this.anyOf as MediaLoadData?
            )
            // Only the List itself is checked by this cast; its elements are not.
            2 -> Schedulers.b(this.secondParam as List<Nothing>?, this.firstParam as WorkGenerationalId?, this.thirdParam as Configuration?, this.anyOf as WorkDatabase?)
            3 -> lh0.a(this.secondParam as b0_2?, this.thirdParam as lh0?, this.firstParam as String?, this.anyOf as DivImageDownloadCallback?)
            // Unlike the other branches, secondParam is cast to a non-null type, so a null there
            // throws before the call is made.
            4 -> (this.secondParam as zm1).a(this.firstParam as an1?, this.thirdParam as wm1?, this.anyOf as fm1?)
            5 -> b1.c(this.secondParam as b1?, this.thirdParam as com.applovin.impl.adview.a_2?, this.anyOf as Activity?, this.firstParam as String?)
            6 -> f.a(this.secondParam as f?, this.thirdParam as f.b_2?, this.firstParam as String?, this.anyOf as String?)
            // The view and container are read into locals, but they are passed in the same slot
            // order as an inline call would use.
            7 -> {
                val adView = this.firstParam as h2_2?
                val container = this.thirdParam as ViewGroup?
                h2_2.c(adView, this.secondParam as Context?, this.anyOf as AppLovinFullscreenAdViewObserver?, container)
            }
            8 -> l2_2.r(
                this.secondParam as AppLovinAdViewEventListener?,
                this.firstParam as AppLovinAd?,
                this.thirdParam as AppLovinAdView?,
                this.anyOf as AppLovinAdViewDisplayErrorCode?
            )
            // Types 9 and 10 call different methods on the same class, and each one reads its
            // receiver from a different slot.
            9 -> MaxFullscreenAdImpl.j(this.firstParam as MaxFullscreenAdImpl?, this.thirdParam as Activity?, this.secondParam as Context?, this.anyOf as d.b_2?)
            10 -> MaxFullscreenAdImpl.c(this.secondParam as MaxFullscreenAdImpl?, this.firstParam as String?, this.thirdParam as String?, this.anyOf as Activity?)
            11 -> c.b(this.secondParam as c?, this.firstParam as File?, this.thirdParam as c.c_2?, this.anyOf as c.a_2?)
            12 -> ImageViewUtils.c(this.secondParam as j_2?, this.firstParam as String?, this.thirdParam as ImageView?, this.anyOf as Uri?)
            13 -> z1_2.a(this.secondParam as z1_2?, this.firstParam as String?, this.thirdParam as y1_2?, this.anyOf as JSONObject?)
            14 -> Ga.b(this.secondParam as Ga?, this.firstParam as M2?, this.thirdParam as k3_2?, this.anyOf as Long?)
            15 -> ze_2.b(this.firstParam as re_2?, this.secondParam as Context?, this.thirdParam as te_2?, this.anyOf as Context?)
            16 -> m_2.a(this.thirdParam as m_2?, this.secondParam as Context?, this.firstParam as String?, this.anyOf as od.f?)
            // Types 17 and 18 both target `c$b`, but type 17 takes the File from secondParam,
            // while type 18 takes its downloader object from there.
            17 -> `c$b`.a(
                this.secondParam as File?,
                this.firstParam as `c$b`?,
                this.thirdParam as com.vungle.ads.internal.downloader.j_2?,
                this.anyOf as com.vungle.ads.internal.load.c?
            )
            18 -> `c$b`.c(
                this.secondParam as com.vungle.ads.internal.downloader.j_2?,
                this.firstParam as com.vungle.ads.internal.load.c?,
                this.thirdParam as `c$b`?,
                this.anyOf as com.vungle.ads.internal.downloader.a_2?
            )
            19 -> IronSourceNativeAdAdapter.a(this.secondParam as IronSourceNativeAdAdapter?, this.thirdParam as JSONObject?, this.anyOf as NativeAdSmashListener?, this.firstParam as String?)
            20 -> LevelPlayNativeAd.b(this.secondParam as LevelPlayNativeAd?, this.firstParam as AdapterNativeAdData?, this.thirdParam as AdapterNativeAdViewBinder?, this.anyOf as AdInfo?)
            21 -> F0.a(this.secondParam as F0?, this.firstParam as String?, this.thirdParam as String?, this.anyOf as String?)
            22 -> L0.a(this.secondParam as L0?, this.firstParam as String?, this.thirdParam as String?, this.anyOf as PluginErrorDetails?)
            23 -> {
                // Type 23 saves a user id and then forwards key/value data and a list, all keyed
                // by the id from firstParam. The owner, its store and its reference are unwrapped
                // with !!, so a null in any of them throws here.
                val owner = this.secondParam as r5.c?
                val id = this.firstParam as String?
                val map = this.thirdParam as Map<String, String>?
                val list = this.anyOf as List<Nothing>?
                val store = owner!!.b as h_2?
                val reference = owner.g as AtomicMarkableReference<*>?
                if (reference!!.reference as String? != null) {
                    // The user-data file is written only when the reference holds a non-null
                    // String. Otherwise the file is left untouched.
                    val userId = reference.reference as String?
                    val file = store!!.a.g(id, "user-data")
                    // The writer starts as null so the finally block can still run when opening
                    // the stream fails.
                    var writer: BufferedWriter? = null
                    try {
                        // The JSON built here holds a single "userId" field, which replaces any
                        // earlier contents of the file.
                        val json: JSONObject = g_2()
                        json.put("userId", userId)
                        val text = json.toString()
                        // Text is encoded with the charset held in h_2.b, not the platform
                        // default.
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), h_2.b))
                        writer.write(text)
                        writer.flush()
                    } catch (e: Exception) {
                        // A write failure is only logged. The map and list steps below still run.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        // The writer may be null here if the stream never opened.
                        l5.g_2.b(writer, "Failed to close user metadata file.")
                    }
                }
                // A null map throws. An empty map skips the store call, so h runs only when there
                // are entries, with false as its third argument.
                if (!map!!.isEmpty()) {
                    store!!.h(id, map, false)
                }
                // Same rule for the list: null throws, empty skips, and i runs otherwise.
                if (!list!!.isEmpty()) {
                    store!!.i(id, list)
                }
            }
            // Type 24 routes an event to the backend named by the target and reports the outcome
            // through callback.a, passing null on success and an exception on failure.
            24 -> {
                val scheduler = this.secondParam as p2.a_2
                val target = this.firstParam as k2.j_2?
                val backendName = target!!.a
                val callback = this.thirdParam as h2.f?
                val event = this.anyOf as i_2?
                val logger: Logger = p2.a_2.f
                try {
                    // Any exception from this lookup onward is caught below and handed to the
                    // callback.
                    val backend: l2.g_2? = scheduler.c.a(backendName)
                    if (backend == null) {
                        // For example, a backend name of "x" produces "Transport backend 'x' is
                        // not registered". That same text is logged and carried by the exception.
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        callback!!.a(IllegalArgumentException(message))
                    } else {
                        // The backend transforms the event before scheduling, and the task carries
                        // this transformed event, not the original.
                        val decoratedEvent: i_2 = (backend as i2.c).a(event)
                        val store: s2.c = scheduler.e
                        // The task captures the scheduler, the target and the transformed event,
                        // together with the constant 13.
                        val task = androidx.transition.a_2(scheduler, target, decoratedEvent, 13)
                        (store as r2.h_2).m(task)
                        // Success is reported right after the task is handed to m.
                        callback!!.a(null)
                    }
                } catch (e: Exception) {
                    // Only the exception message is logged, without the stack trace. The exception
                    // itself goes to the callback.
                    logger.warning("Error scheduling event " + e.message)
                    callback!!.a(e)
                }
            }
            25 -> Se.b(this.secondParam as com.inmobi.media.h_2?, this.firstParam as AdConfig?, this.thirdParam as Te?, this.anyOf as z5_2?)
            26 -> f7_2.a(this.thirdParam as f7_2?, this.secondParam as Context?, this.firstParam as String?, this.anyOf as Y6?)
            27 -> s8_2.a(this.firstParam as String?, this.secondParam as s8_2?, this.thirdParam as JSONObject?, this.anyOf as String?)
            else -> InMobiSdk.a(this.secondParam as Context?, this.thirdParam as SdkInitializationListener?, this.firstParam as String?, this.anyOf as JSONObject?)
        }
    }

    /**
     * Parameter order is third, second, first, fourth. The second parameter must be a Context, and
     * the first is typed as a String.
     */
    constructor(third: Any?, context: Context?, first: String?, fourth: Any?, type: Int) {
        this.type = type
        this.thirdParam = third
        this.secondParam = context
        this.firstParam = first
        this.anyOf = fourth
    }

    /**
     * The KeyEvent.Callback goes into thirdParam. run() then casts that slot to whatever its
     * branch needs, not to KeyEvent.Callback.
     */
    constructor(first: Any?, callback: KeyEvent.Callback?, context: Context?, fourth: Any?, type: Int) {
        this.type = type
        this.firstParam = first
        this.thirdParam = callback
        this.secondParam = context
        this.anyOf = fourth
    }

    /**
     * This is the fully untyped form, in second, first, third, fourth order. It fits branches
     * whose receiver sits in secondParam.
     */
    constructor(second: Any?, first: Any?, third: Any?, fourth: Any?, type: Int) {
        this.type = type
        this.secondParam = second
        this.firstParam = first
        this.thirdParam = third
        this.anyOf = fourth
    }

    /**
     * The String argument comes fourth but lands in firstParam.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, first: String?, type: Int) {
        this.type = type
        this.secondParam = second
        this.thirdParam = third
        this.anyOf = fourth
        this.firstParam = first
    }

    /**
     * The String argument comes third but lands in firstParam, so the four slots are filled
     * second, third, first, fourth.
     */
    constructor(second: Any?, third: Any?, first: String?, fourth: Any?, type: Int) {
        this.type = type
        this.secondParam = second
        this.thirdParam = third
        this.firstParam = first
        this.anyOf = fourth
    }
}
