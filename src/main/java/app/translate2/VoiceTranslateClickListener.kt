/*
 * Handles clicks on VoiceTranslateActivity controls, chosen by a fixed action. Action 0 goes back.
 * Actions 1 and 2 set useFromLanguage and open the from or to picker, and 3 and 4 set it and start
 * voice recognition. Any other action swaps the two languages.
 */
package app.translate2

import android.view.View
import android.widget.ImageView
import ads.animateHalfRotation
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity

class VoiceTranslateClickListener(
    val activity: VoiceTranslateActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {

        val activity = activity
        when (action) {
            0 -> {
                activity.onBackPressed()

            }

            1 -> {
                // useFromLanguage records which side the picker result applies to.
                activity.useFromLanguage = true
                activity.binding.selectFrom.performClick()

            }

            2 -> {
                activity.useFromLanguage = false
                activity.binding.selectTo.performClick()

            }

            // Voice input uses useFromLanguage to know which side is speaking.
            3 -> {
                activity.useFromLanguage = true
                activity.startVoiceRecognition()

            }
            4 -> {
                activity.useFromLanguage = false
                activity.startVoiceRecognition()

            }
            else -> {
                // The rotation animation on btnSwap starts before the ids are exchanged.
                activity.animateHalfRotation(
                    activity,
                    activity.binding.btnSwap as ImageView,
                    AdEventLogger.defaultAdEvent14
                )
                // Swaps the ids through a temporary, refreshes both labels, then saves the new
                // pair. For example, from 3 and to 7 become from 7 and to 3, stored as voiceFrom=7
                // and voiceTo=3.
                val voiceLanguageModel = activity.fromLanguageId
                activity.fromLanguageId = activity.toLanguageId
                activity.toLanguageId = voiceLanguageModel
                activity.updateFromLanguageLabel()
                activity.updateToLanguageLabel()
                activity.prefs.putInt("voiceFrom", activity.fromLanguageId)
                activity.prefs.putInt("voiceTo", activity.toLanguageId)

            }
        }
    }


}
