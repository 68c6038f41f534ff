package app.ads2

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import ff.y0_2
import i.k_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.Objects
import java.util.Optional
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import app.ads.AdManager2
import app.ads.AdPlacement
import app.callbacks.BackPressAction
import ads.isNetworkConnected
import q1.o2_2
import q1.x_2
import app.di.q_2
import ng.p_2

/**
 * Multi-purpose callback whose behaviour depends on the object held in [delegate].
 */
class AdInterstitialHandler : x_2, k7.a_2, e9.a_2, SuccessContinuation<Void?, Boolean>, q_2, p_2 {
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

    override fun A(bundle: Bundle?) {
        (this.delegate as u8.c_2).a("clx", "_ae", bundle)
    }

    /**
     * The cast of delegate to AdPlacement runs even when skipAd is true, so delegate must always
     * be an AdPlacement here.
     */
    fun requestInterstitial(skipAd: Boolean, context: k_2) {
        // Non-short-circuit on purpose: every condition is always evaluated.
        if (!skipAd and context.isNetworkConnected() and (this.delegate as AdPlacement).adConfig.isAdShow) {
            Log.e("bfjsdb", "requestInterstitial")
            AdManager2.initAdType3(AdManager2.instance, context, this.delegate as AdPlacement)
        }
    }

    fun handleBackPress(skipAd: Boolean, activity: k_2) {
        Log.e("bfjsdb", "on show back press")
        if (!skipAd) {
            val manager = AdManager2.instance
            // With no ready interstitial, back opens the subscription screen and finishes this
            // activity and those below it with the same affinity, instead of showing an ad.
            if (manager.isInterstitialReady(this.delegate as AdPlacement)) {
                AdManager2.showAdForActivity(
                    manager, activity, this.delegate as AdPlacement,
                    BackPressAction(activity, 0),
                    BackPressAction(activity, 1)
                )
            } else {
                Log.e("bfjsdb", "ad not loaded")
                val intent = Intent(activity, SubscriptionActivity::class.java)
                intent.setFlags(343965696)
                intent.putExtra("heading_screen", true)
                activity.startActivity(intent)
                activity.finishAffinity()
            }
        } else {
            // Skipping the ad falls back to the default back behaviour.
            activity.onBackPressed()
        }
    }

    /**
     * delegate must be a parameterized Type whose first argument is a Class; raw types, wildcards
     * and type variables are rejected.
     */
    override fun construct(): Any {
        val type = this.delegate as Type
        if (type !is ParameterizedType) {
            throw a9.r_2("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw a9.r_2("Invalid EnumSet type: " + (this.delegate as Type).toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    override fun convert(from: Any?): Any? {
        val body = from as y0_2
        // A null result becomes an empty Optional rather than null.
        return Optional.ofNullable((this.delegate as p_2).convert(body))
    }

    override fun d(view: View, insets: o2_2): o2_2 {
        val appBarLayout: AppBarLayout = delegate as AppBarLayout
        val newInsets: o2_2? = if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
            insets
        } else {
            null
        }
        // Layout and draw state are refreshed only when the stored insets change; Objects.equals
        // treats two nulls as equal.
        if (!Objects.equals(appBarLayout.i, newInsets)) {
            appBarLayout.i = newInsets
            appBarLayout.setWillNotDraw(!(appBarLayout.w != null && appBarLayout.getTopInset() > 0))
            appBarLayout.requestLayout()
        }
        // The incoming insets are returned unchanged, so they are passed on unconsumed.
        return insets
    }

    override fun then(result: Void?): Task<Boolean> {
        // The input is ignored; the continuation always completes with true.
        return Tasks.forResult(java.lang.Boolean.TRUE)
    }
}
