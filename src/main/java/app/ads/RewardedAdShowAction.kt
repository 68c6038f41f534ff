package app.ads

import androidx.lifecycle.k0_2
import android.app.Activity
import listeners.EarnedRewardListener
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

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
                // Every classId other than 0 resolves through scope.get, passing fourth as an
                // optional factory. The qualifier in second may be null.
                val scope = first as Scope
                val qualifier = second as Qualifier?
                val clazz = third as KClass<*>
                return scope.get(clazz, qualifier, fourth as (() -> Nothing)?)
            }
        }
    }
}
