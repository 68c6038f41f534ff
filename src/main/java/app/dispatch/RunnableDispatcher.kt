/*
 * Packs one of 30 calls, chosen by kind, into a single Runnable. Each branch casts target and
 * argument to the parameter types of one static helper and calls it, so the kind fixes which
 * overload runs. A wrong pairing throws ClassCastException only when run() executes, not when the
 * object is built. Only kind 18 does its own work, attaching a fragment and releasing a lock. Any
 * kind above 28 goes to o_2.b with a WebView.
 */
package app.dispatch

import android.content.Context
import android.view.WindowInsets
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import callback.ValueCallback
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.E0
import com.inmobi.media.Xb
import com.inmobi.media.nc_2
import com.inmobi.media.p1_2
import com.inmobi.media.q1_2
import com.inmobi.media.rc_2
import com.inmobi.media.v3_2
import com.inmobi.media.w0_2
import com.inmobi.media.w5_2
import com.inmobi.media.ya_2
import com.inmobi.media.z7_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.vungle.ads.a1_2
import com.vungle.ads.internal.load.a_2
import com.vungle.ads.internal.load.j_2
import com.vungle.ads.internal.network.l_2
import com.vungle.ads.internal.platform.b_2
import com.vungle.ads.internal.ui.o_2
import com.vungle.ads.internal.x0_2
import com.vungle.ads.m3_2
import com.vungle.ads.n1_2
import com.vungle.ads.o0_2
import com.vungle.ads.r0_2
import com.vungle.ads.t1_2
import handlers.TextHandler
import permission.PermissionFragment
import permission.PermissionQueue
import storage.ValueStore
import java.io.Serializable
import java.util.concurrent.CountDownLatch

// Runs one of several deferred callbacks, chosen by kind.
class RunnableDispatcher(val kind: Int, val target: Any, val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> nc_2.a(target as nc_2, argument)
            1 -> q1_2.a(target as q1_2, argument as RelativeLayout)
            // Kinds 2 to 6 share rc_2.a, and the cast on argument picks the overload: for example,
            // kind 3 passes a String and kind 4 a p1_2.
            2 -> rc_2.a(target as rc_2, argument as ByteArray)
            3 -> rc_2.a(target as rc_2, argument as String)
            4 -> rc_2.a(target as rc_2, argument as p1_2)
            5 -> rc_2.a(target as rc_2, argument as Xb)
            6 -> rc_2.a(target as rc_2, argument as AdMetaInfo)
            // In kinds 7 to 9 the roles swap: target holds the value and argument the Context.
            7 -> v3_2.b(target as WindowInsets, argument as Context)
            8 -> v3_2.a(target as Int, argument as Context)
            9 -> v3_2.a(target as Map<Any?, Any?>, argument as Context)
            10 -> w0_2.a(target as z7_2, argument as E0)
            11 -> w5_2.a(target as w5_2, argument as com.inmobi.media.s0_2)
            12 -> ya_2.a(target as ya_2, argument as String)
            13 -> InMobiSdk.c(target as SdkInitializationListener, argument as String)
            14 -> IronSourceThreadManager.b(target as Runnable, argument as CountDownLatch)
            15 -> LevelPlayNativeAd.b(target as LevelPlayNativeAd, argument as IronSourceError)
            16 -> com.ironsource.sdk.controller.v_2.i(target as com.ironsource.sdk.controller.v_2, argument as String)
            17 -> com.ironsource.sdk.controller.v_2.r_2.a(target as com.ironsource.sdk.controller.v_2.r_2, argument as String)
            // commitNowAllowingStateLoss runs the transaction synchronously and tolerates an
            // already saved state, so the fragment is attached under tag KotlinPermission before
            // the next line runs.
            18 -> {
                (target as FragmentActivity)
                    .supportFragmentManager
                    .beginTransaction()
                    .add(argument as PermissionFragment, "KotlinPermission")
                    .commitNowAllowingStateLoss()
                // The lock is released only after the commit returns, so anything waiting on
                // PermissionQueue.lock resumes with the fragment already added.
                PermissionQueue.lock.release()
            }
            19 -> o0_2.a(target as o0_2, argument as m3_2)
            // Kinds 19 to 22 all take an m3_2 argument but differ in target type and helper.
            20 -> r0_2.f(target as com.vungle.ads.s0_2, argument as m3_2)
            21 -> n1_2.b(target as t1_2, argument as m3_2)
            22 -> x0_2.d(target as a1_2, argument as m3_2)
            23 -> x0_2.b(target as x0_2, argument as a1_2)
            24 -> j_2.a(target as j_2, argument as a_2)
            25 -> l_2.b(target as l_2, argument as String)
            // The value reaches ValueStore.save as Serializable, so a non-serializable argument
            // fails at this cast.
            26 -> ValueStore.save(target as ValueStore, argument as Serializable)
            27 -> b_2.a(target as b_2, argument as ValueCallback)
            28 -> TextHandler.handle(target as TextHandler, argument as String)
            else -> o_2.b(target as o_2, argument as WebView)
        }
    }
}
