/*
 * Passes each RewardItem that the ads SDK reports to the k method of the holder it was given, and
 * nothing happens when that holder is null.
 */
package listeners

import androidx.lifecycle.k0_2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/** Posts the earned reward to the caller's lifecycle-bound observer. */
class EarnedRewardListener(private val rewardLiveData: k0_2<*>?, private val kind: Int) : OnUserEarnedRewardListener {
    /**
     * The cast lets k accept the reward, which a star-typed holder would refuse.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onUserEarnedReward(reward: RewardItem) {
        (rewardLiveData as k0_2<Any?>?)?.k(reward)
    }
}
