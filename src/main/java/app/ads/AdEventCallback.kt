/*
 * Adapts one single-argument function to many ad, permission and error events, and classId, fixed
 * at construction, picks the behavior. invoke casts its argument to the type that classId expects
 * and passes it to callback through fire. It does this either directly or through deliver for
 * strings and deliverBoolean for booleans. Every branch returns Unit except classId 10, which
 * returns a Throwable or null.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem

// Each classId selects a different callback sharing this class
class AdEventCallback(val classId: Int, val callback: Any?) : (Any?) -> Any? {

    /**
     * A wrong argument type for the classId throws ClassCastException before callback runs. Any
     * classId outside 0 to 13, negatives included, falls to the last branch and needs an
     * ArrayList.
     */
    override fun invoke(obj: Any?): Any? {
        when (this.classId) {
            0 -> {
                this.callback.fire(obj)
            }
            1 -> {
                deliver(obj as String)
            }
            2 -> {
                deliver(obj as String)
            }
            3 -> {
                deliver(obj as String)
            }
            4 -> {
                deliver(obj as String)
            }
            5 -> {
                deliver(obj as String)
            }
            6 -> {
                deliverBoolean(obj as Boolean)
            }
            7 -> {
                deliverBoolean(obj as Boolean)
            }
            8 -> {
                val it = obj as RewardItem
                this.callback.fire(it)
            }
            9 -> {
                deliverBoolean(obj as Boolean)
            }
            10 -> {
                val error = obj as Throwable
                // The recreated exception is kept only if its message matches the original
                return runCatching {
                    // A throw from the callback, or a result that is not a Throwable, is caught by
                    // runCatching and gives null. Example: for an error with message "x", a result
                    // whose message is "x" is returned, and so is one whose message equals the
                    // error's toString, such as "java.io.IOException: x". A result with message
                    // "y" gives null.
                    val recreated = callback.fire(error) as Throwable
                    if (error.message != recreated.message && recreated.message != error.toString()) {
                        null
                    } else {
                        recreated
                    }
                }.getOrNull()
            }
            11 -> {
                val f: InterstitialAd = obj as InterstitialAd
                this.callback.fire(f)
            }
            12 -> {
                val it = obj as NativeAd
                Log.d("TAG", "onAdLoaded:345678   $it")

                this.callback.fire(it)
            }
            13 -> {
                val permissions = obj as List<String>
                // Each permission is passed on separately in list order; an empty list fires
                // nothing.
                for (permission in permissions) {
                    Log.d("TAG", "requestAllPermissions: onAccepted  $permission")
                    this.callback.fire(permission)
                }
            }

            else -> {
                val it = obj as ArrayList<*>
                this.callback.fire(it)
            }
        }
        return Unit
    }

    /**
     * Only classId 4 logs before passing the message on. Every other value passes it unchanged.
     */
    fun deliver(message: String) {
        when (this.classId) {
            1 -> {
                this.callback.fire(message)
            }
            2 -> {
                this.callback.fire(message)
            }
            3 -> {
                this.callback.fire(message)
            }
            4 -> {
                Log.e("MonetizationPlanTag", "onAdFailed")
                callback.fire(message)
            }
            else -> {
                this.callback.fire(message)
            }
        }
    }

    /**
     * Every classId passes the value on unchanged, so the branch taken does not change what
     * callback receives.
     */
    fun deliverBoolean(value: Boolean) {
        when (this.classId) {
            6 -> {
                this.callback.fire(value)
            }
            7 -> {
                this.callback.fire(value)
            }
            else -> {
                this.callback.fire(value)
            }
        }
    }
}
