package app.translate2

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.common.animateHalfRotation
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity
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
                // isFromLanguage records which side the picker result applies to. The current id
                // is passed under "model".
                activity.isSelectingLanguage = true
                activity.isFromLanguage = true
                activity.languageLauncher?.launch(
                    Intent(activity, LanguageSelectionActivity::class.java)
                        .putExtra(
                            "model", activity.fromLanguageId
                        )
                )

            }

            2 -> {
                activity.isSelectingLanguage = true
                activity.isFromLanguage = false
                activity.languageLauncher?.launch(
                    Intent(activity, LanguageSelectionActivity::class.java)
                        .putExtra(
                            "model", activity.toLanguageId
                        )
                )

            }

            // Voice input uses isFromLanguage to know which side is speaking.
            3 -> {
                activity.isFromLanguage = true
                activity.startVoiceInput()

            }
            4 -> {
                activity.isFromLanguage = false
                activity.startVoiceInput()

            }
            else -> {
                activity.animateHalfRotation(
                    activity,
                    activity.binding.swapIcon as ImageView,
                    ScanMode.rotationCallback
                )
                // Swap through a temporary, for example from 3 and to 7 becomes from 7 and to 3.
                // The new values are saved under "voiceFrom" and "voiceTo" after the swap.
                val voiceLanguageModel = activity.fromLanguageId
                activity.fromLanguageId = activity.toLanguageId
                activity.toLanguageId = voiceLanguageModel
                activity.updateFromLanguageView()
                activity.updateToLanguageView()
                activity.preferences.saveInt("voiceFrom", activity.fromLanguageId)
                activity.preferences.saveInt("voiceTo", activity.toLanguageId)

            }
        }
    }


}
