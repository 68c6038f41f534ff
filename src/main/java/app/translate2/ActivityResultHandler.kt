package app.translate2

import android.app.Activity
import android.speech.RecognizerIntent
import android.widget.RatingBar
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ads.runIfActive
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

/**
 * Results and the rating bar of TextTranslateActivity: kind 0 is the rating bar of the rating
 * dialog, 1 the return from the history screen, 2 the language picker (code 100) and the speech
 * recognizer (RESULT_OK).
 */
class ActivityResultHandler(
    private val activity: TextTranslateActivity,
    private val kind: Int
) : RatingBar.OnRatingBarChangeListener, ActivityResultCallback<ActivityResult> {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        if (!fromUser) return
        // Any rating counts as rated, so the dialog is not offered again; the screen then closes
        // as the back press that opened the dialog asked.
        activity.viewModel.repository.setRating(true)
        activity.rateDialog?.dismiss()
        activity.finish()
    }

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        when (kind) {
            // The favourite flag of the shown translation may have changed on the history screen
            1 -> if (activity.translationModelId != 0L) {
                activity.runIfActive(TranslateCallback(activity, 14))
            }

            else -> if (data != null && result.resultCode == 100) {
                if (activity.pickingFromLanguage) {
                    val selectedId = data.getIntExtra("language", activity.fromLanguageId)
                    if (selectedId != activity.toLanguageId) {
                        activity.fromLanguageId = selectedId
                        activity.preferences.putInt("convertF", selectedId)
                        activity.updateFromLanguageLabel()
                    } else {
                        Toast.makeText(activity.applicationContext, "Can't select the same language", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val selectedId = data.getIntExtra("language", activity.toLanguageId)
                    if (selectedId != activity.fromLanguageId) {
                        activity.toLanguageId = selectedId
                        activity.preferences.putInt("convertT", selectedId)
                        activity.updateToLanguageLabel()
                    } else {
                        Toast.makeText(activity.applicationContext, "Can't select the same language", Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (data != null && result.resultCode == Activity.RESULT_OK) {
                // The recognizer's top match replaces the input text
                val matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (!matches.isNullOrEmpty()) {
                    activity.binding?.edtFrom?.setText(matches[0])
                }
            }
        }
    }
}
