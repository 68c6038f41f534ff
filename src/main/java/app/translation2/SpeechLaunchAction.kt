/*
 * A zero-argument callback passed to the view model's speak call. Each call launches a coroutine
 * on the main dispatcher within the activity's lifecycle scope, so the view changes run on the UI
 * thread whichever thread invokes it. It then runs a SpeechStateCallback with the same kind, so 0
 * leads to the speaking animation and any other kind to the idle icon.
 */
package app.translation2

import android.widget.ImageView

import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity

class SpeechLaunchAction(
    private val activity: VoiceTranslateActivity,
    private val chatAdapter: ChatAdapter,
    private val speakAnimation: LottieAnimationView,
    private val speakIcon: ImageView,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> startSpeech()
            else -> startSpeech()
        }
    }

    fun startSpeech() {
        when (kind) {
            0 -> activity.lifecycleScope.launch(Dispatchers.Main) {
                SpeechStateCallback(chatAdapter, speakAnimation, speakIcon, 0)(activity)
            }

            else -> activity.lifecycleScope.launch(Dispatchers.Main) {
                SpeechStateCallback(chatAdapter, speakAnimation, speakIcon, 1)(activity)
            }
        }
    }
}
