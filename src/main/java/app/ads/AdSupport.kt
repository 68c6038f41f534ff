package app.ads

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.k0_2
import app.callbacks.NoArgAction
import app.callbacks.UnaryFunction
import com.google.firebase.analytics.FirebaseAnalytics
import com.hm.admanagerx.AdConfig
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import prefs.PreferencesStore

// The plumbing of the ad layer: lifecycle-bound callbacks, request gates, logging.

private const val TAG = "MonetizationPlanTag"

/** Request gates of the ad holders, as in "<placement>_<type> <state>" log lines. */
object AdFailure { override fun toString() = "AdFailure" }
object AdRequestReady { override fun toString() = "AdRequestReady" }
object AdFreeUser { override fun toString() = "AdFreeUser" }
object AdLoading { override fun toString() = "AdLoading" }

object PlanSuffix {
    const val AD_DISABLED = "Ad disabled"
}

enum class AdState { NOT_LOADED, LOADING, LOADED, FAILED }

/**
 * Calls a callback of any of the shapes the callers hand in: a project NoArgAction or UnaryFunction,
 * a Kotlin function of no or one argument. Anything else (or null) is ignored.
 */
@Suppress("UNCHECKED_CAST")
fun Any?.fire(value: Any? = Unit): Any? = when (this) {
    is NoArgAction -> invoke()
    is UnaryFunction -> invoke(value)
    is Function0<*> -> invoke()
    is Function1<*, *> -> (this as (Any?) -> Any?).invoke(value)
    else -> null
}

/** A LiveData whose values reach cb while owner is started; values set later wait for it. */
fun createObserver(owner: LifecycleOwner, cb: Any?): k0_2<Any?> {
    val liveData = k0_2<Any?>()
    liveData.observe(owner) { cb.fire(it) }
    return liveData
}

fun createLifecycleLiveData(owner: LifecycleOwner, cb: Any?): k0_2<Any?> = createObserver(owner, cb)

/** Starts the load bound to trigger (an observer made by createObserver). */
fun bindObserver(placement: AdPlacement, trigger: k0_2<Any?>) {
    logMessage("${placement.name} load requested")
    trigger.k(Unit)
}

/** On the owner's destroy the container gives up its ad views (LifecycleHandler kind 0). */
fun attachContainerLifecycle(container: FrameLayout?, owner: LifecycleOwner) {
    val ref = Ref.ObjectRef<LifecycleHandler>()
    ref.element = LifecycleHandler(container, ref, owner)
    owner.lifecycle.addObserver(ref.element)
}

fun showLoadingLayout(application: Application, container: FrameLayout, layoutRes: Int) {
    container.removeAllViews()
    LayoutInflater.from(container.context).inflate(layoutRes, container, true)
}

/**
 * Shows the full-screen ad's loading dialog for the configured time, then shows the ad (onShow), or
 * reports a failure when there is no ad.
 */
fun showLoadingDialog(
    config: AdConfig,
    hasAd: Boolean,
    activity: AppCompatActivity,
    layoutRes: Int,
    onShow: () -> Any?,
    onFail: AdFailureCallback
): Dialog {
    val dialog = Dialog(activity)
    dialog.setContentView(layoutRes)
    dialog.setCancelable(false)
    dialog.show()
    Handler(Looper.getMainLooper()).postDelayed({
        if (activity.isFinishing || activity.isDestroyed) return@postDelayed
        if (hasAd) {
            onShow()
        } else {
            dialog.dismiss()
            onFail()
        }
    }, config.beforeAdLoadingTimeInMs)
    return dialog
}

fun resolveAdUnitId(context: Context, adId: Any): String =
    if (adId is Int) context.getString(adId) else adId.toString()

/** Premium users see no ads; the flag is the one billing writes. */
fun isAdFree(context: Context): Boolean = PreferencesStore(context).isPremium

/** True when nothing is to be shown for config: an ad-free user or a config that hides the ad. */
fun Application.adCheckShow(config: AdConfig): Boolean = isAdFree(this) || !config.isAdShow

suspend fun waitBeforeShow() {
    delay(500)
}

fun logMessage(message: String) {
    Log.d(TAG, message)
}

fun logAdStatus(message: String) {
    Log.d(TAG, message)
}

fun logAdStatusWithTag(message: String, tag: String) {
    Log.d(tag, message)
}

fun logDebug(tag: String, message: String) {
    Log.d(tag, message)
}

fun logDebugMessage(context: Context, message: String) {
    Log.d(TAG, message)
}

fun logAnalyticsEvent(context: Context, name: String) {
    FirebaseAnalytics.getInstance(context).logEvent(name, Bundle())
}

/** Reports a show that could not happen (no ad) to the caller's show-failed observer. */
class AdFailureCallback(private val showFailed: k0_2<Any?>?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        showFailed?.k(false)
    }
}

/** Forwards a failed load's message to the caller's listener (the fourth slot of loadSplashAd). */
class AdLoadedCallback(private val kind: Int, private val onLoaded: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        onLoaded.fire(p1)
        return Unit
    }
}

/** Logging and gates shared by the ad classes. */
object AdLogger {
    fun logEvent(context: Context, name: String) = logAnalyticsEvent(context, name.replace(' ', '_'))

    fun log(message: String) = logMessage(message)

    fun i(message: String, tag: String) {
        Log.i(tag, message)
    }

    fun withLifecycle(owner: LifecycleOwner, cb: Any?): k0_2<Any?> = createObserver(owner, cb)

    fun isAdDisabled(context: Context): Boolean = isAdFree(context)

    fun getBillingStatus(context: Context): Boolean = isAdFree(context)
}

object StandardLogger {
    fun log(message: String, tag: String) {
        Log.d(tag, message)
    }

    fun logEvent(context: Context, name: String) = logAnalyticsEvent(context, name)
}
