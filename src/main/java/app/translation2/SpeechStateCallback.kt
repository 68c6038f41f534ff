/*
 * Applies one speech state to a single chat row's animation and speak icon. It is run by
 * SpeechLaunchAction on the main dispatcher. Both kinds reset the adapter's speakingPosition to
 * -1, so a later rebind of that row does not start the same speech again.
 */
package app.translation2

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView

// kind 0 shows the speaking animation, any other kind restores the speak icon
class SpeechStateCallback(
    private val chatAdapter: ChatAdapter,
    private val speakAnimation: LottieAnimationView,
    private val speakIcon: ImageView,
    private val kind: Int
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        when (kind) {
            0 -> {
                chatAdapter.speakingPosition = -1
                speakAnimation.visibility = View.VISIBLE
                speakIcon.visibility = View.INVISIBLE
            }

            else -> {
                chatAdapter.speakingPosition = -1
                speakAnimation.visibility = View.INVISIBLE
                speakIcon.visibility = View.VISIBLE
            }
        }
    }
}
