package app.ads

import androidx.lifecycle.k0_2
import android.app.Activity
import listeners.EarnedRewardListener

// Each classId selects a different action sharing this class
class RewardedAdShowAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val classId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // classId 0 expects a RewardedAdHolder here, an Activity in second and nullable k0_2
                // listeners in third and fourth. A wrong type throws ClassCastException.
                val holder = first as RewardedAdHolder
                val ad = holder.rewardedAd

                if (ad != null) {
                    ad.show(second as Activity, EarnedRewardListener(third as k0_2<*>?, 1))
                } else {
                    val rewardListener = fourth as k0_2<Unit>?
                    holder.adConfigManager.name
                    holder.adConfigManager.adData.adType
                    // When the rewarded ad is null the listener is notified right away
                    rewardListener?.k(Unit)
                }
                return Unit
            }
            else -> {
                // Other classIds were a DI library's scope lookup that the shrinker had merged
                // into this class; nothing creates them.
                return null
            }
        }
    }
}
