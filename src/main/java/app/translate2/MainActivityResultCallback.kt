package app.translate2

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import listeners.OnResultListener
import app.view.ViewUtils
import com.bumptech.glide.c_2
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

/**
 * Delegate object for handling activity results in MainActivity.
 */
class MainActivityResultCallback(
    private val activity: MainActivity,
    private val actionId: Int
) : ActivityResultCallback<ActivityResult>, OnResultListener {
    /**
     * Result code 100 means a language was picked, 200 requests a relaunch, and RESULT_OK (-1)
     * carries speech results. The codes are distinct, so at most one branch runs.
     */
    override fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val data = result.data

        if (data != null && resultCode == 100) {
            // dialogShown was set by MainClickListener action 10 (source) or 11 (target) before
            // the picker was launched.
            if (activity.dialogShown) {
                // When the extra is missing, the current source id is reused, so the value is
                // simply saved again unchanged.
                val selectedId = data.getIntExtra("language", activity.fromLanguage)
                // Accept the selection only if it differs from the target language
                if (selectedId != activity.toLanguage) {
                    activity.fromLanguage = (selectedId)
                    activity.preferences.putInt("convertF", activity.fromLanguage)
                    // The language model follows the newly chosen source language.
                    activity.appRepository.setLanguageModel(activity.appRepository.repository.getLanguageModelById(activity.fromLanguage))

                    // Update the UI with the new language label
                    activity.updateFromLanguageLabel()
                } else {
                    // Show toast if the same language is selected
                    Toast.makeText(activity.applicationContext, "Can't select the same language", Toast.LENGTH_SHORT).show()
                }
            } else {
                val selectedId = data.getIntExtra("language", activity.toLanguage)
                // Accept the selection only if it differs from the source language
                if (selectedId != activity.fromLanguage) {
                    activity.toLanguage = (selectedId)
                    activity.preferences.putInt("convertT", activity.toLanguage)
                    // The language model follows the newly chosen target language.
                    activity.appRepository.setLanguageModel(activity.appRepository.repository.getLanguageModelById(activity.toLanguage))

                    // Update the UI with the new language label
                    activity.updateToLanguageLabel()
                } else {
                    // Show toast if the same language is selected
                    Toast.makeText(activity.applicationContext, "Can't select the same language", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (resultCode == 200) {
            // If result is 200, relaunch MainActivity if required
            if (c_2.b) {
                // The flag is cleared first, so a later 200 result does not relaunch again.
                c_2.b = false
                activity.startActivity(Intent(activity, MainActivity::class.java))
                // The current instance is finished so that only the freshly started MainActivity
                // remains.
                activity.finish()
            }
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            // Handle speech recognition results
            val stringArrayListExtra = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // The first entry is the recognizer's top match; the results extra is required here.
            val spokenText = stringArrayListExtra!![0]

            // An empty transcript opens nothing.
            if (spokenText.isNotEmpty()) {
                // Prepare navigation and start the TextTranslateActivity
                ViewUtils.prepareNavigation(activity) // Static navigation preparation call
                activity.startActivity(
                    Intent(activity, TextTranslateActivity::class.java).apply {
                        putExtra("text", spokenText)
                        putExtra("mainFrom", activity.fromLanguage)
                        putExtra("mainTo", activity.toLanguage)
                    }
                )
            }
        }
    }

    /**
     * The rating dialogs' stars (actionIds 1 and 2): the user has rated, so the dialog closes and
     * later back presses go straight to the exit dialog.
     */
    override fun OnResult(rating: Float) {
        activity.appRepository.repository.setRating(true)
        activity.dialog?.dismiss()
    }
}
