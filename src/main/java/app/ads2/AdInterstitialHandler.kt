/*
 * Routes several unrelated callbacks through one class, and each callback casts the single
 * delegate field to the type it needs. With an AdPlacement delegate, requestInterstitial hands the
 * placement to AdManager2.initAdType3 when online and ads are enabled. handleBackPress either
 * shows the ready interstitial or opens SubscriptionActivity and finishes the task. With a Type
 * delegate it builds empty EnumSets for Gson, and with a Converter delegate it wraps converted
 * bodies in Optional. A method called on a delegate of the wrong kind throws ClassCastException.
 */
package app.ads2

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import okhttp3.ResponseBody
import retrofit2.Converter
import i.k_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.Optional
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import app.ads.AdManager2
import app.ads.AdPlacement
import app.callbacks.BackPressAction
import ads.isNetworkConnected

/**
 * Multi-purpose callback whose behaviour depends on the object held in [delegate].
 */
class AdInterstitialHandler : k7.a_2, e9.a_2, SuccessContinuation<Void?, Boolean>, ObjectConstructor<Any>, Converter<Any?, Any?> {
    @JvmField
    var delegate: Any? = null

    constructor()

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    // Picks a preset delegate for the given variant; other variants leave it unset.
    constructor(variant: Int) {
        when (variant) {
            10 -> delegate = ba.k_2.g
            15 -> delegate = AdPlacement.Backpress_Interstitial
        }
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(first: Int, second: Int)

    /**
     * Passes the bundle along with the fixed "clx" and "_ae" strings, so the delegate must be a
     * u8.c_2.
     */
    override fun A(bundle: Bundle?) {
        (this.delegate as u8.c_2).a("clx", "_ae", bundle)
    }

    /**
     * Needs an AdPlacement delegate; nothing happens when skipAd is true, the device is offline or
     * adConfig.isAdShow is false.
     */
    fun requestInterstitial(skipAd: Boolean, context: k_2) {
        // Non-short-circuit on purpose: every condition is always evaluated.
        if (!skipAd and context.isNetworkConnected() and (this.delegate as AdPlacement).adConfig.isAdShow) {
            Log.e("bfjsdb", "requestInterstitial")
            AdManager2.initAdType3(context, this.delegate as AdPlacement)
        }
    }

    /**
     * When skipAd is true, only the activity's normal back navigation runs.
     */
    fun handleBackPress(skipAd: Boolean, activity: k_2) {
        Log.e("bfjsdb", "on show back press")
        if (!skipAd) {
            val manager = AdManager2.instance
            // Readiness is checked per placement on the shared AdManager2 instance.
            if (manager.isInterstitialReady(this.delegate as AdPlacement)) {
                // BackPressAction variants 0 and 1 are passed as the two callbacks for the shown
                // ad.
                AdManager2.showAdForActivity(
                    activity, this.delegate as AdPlacement,
                    BackPressAction(activity, 0),
                    BackPressAction(activity, 1)
                )
            } else {
                Log.e("bfjsdb", "ad not loaded")
                val intent = Intent(activity, SubscriptionActivity::class.java)
                intent.setFlags(343965696)
                intent.putExtra("heading_screen", true)
                activity.startActivity(intent)
                // Runs after startActivity, so the subscription screen is launched before the
                // current task's activities close.
                activity.finishAffinity()
            }
        } else {
            activity.onBackPressed()
        }
    }

    /**
     * For a delegate of EnumSet<Color>, the argument Color is a Class, so an empty EnumSet of
     * Color is returned. A raw EnumSet or a wildcard argument throws JsonIOException.
     */
    override fun construct(): Any {
        val type = this.delegate as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + (this.delegate as Type).toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * A null from the inner converter becomes Optional.empty() rather than null.
     */
    override fun convert(from: Any?): Any? {
        val body = from as ResponseBody
        return Optional.ofNullable((this.delegate as Converter<Any?, Any?>).convert(body))
    }

    /**
     * Ignores the finished Void result and always completes with true.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(java.lang.Boolean.TRUE)
    }

    /** The back-press interstitial on request: shown when ready, else the paywall (see handleBackPress). */
    fun showInterstitial(skipAd: Boolean, activity: k_2) = handleBackPress(skipAd, activity)

    /** Drops the held back-press interstitial. */
    fun destroy() {
        AdManager2.preloadAd(this.delegate as AdPlacement)
    }
}
