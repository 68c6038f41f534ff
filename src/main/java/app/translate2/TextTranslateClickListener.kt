/*
 * Click handler for TextTranslateActivity, picked by kind. Kind 0 toggles favourite, 1 goes back,
 * 2 reads the translated text aloud, and any other kind stops speech and restores the speak
 * button.
 */
package app.translate2

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

class TextTranslateClickListener(private val activity: TextTranslateActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val host = activity
        when (kind) {
            0 -> {
                System.out.println("btnFavsetOnClickListener: ${view.isSelected}")
                // The view's selected flag tracks favourite state. The icon and flag change at
                // once on the main thread, while the stored favourite is written on the IO
                // dispatcher so the click does not wait for the write.
                if (view.isSelected.not()) {
                    host.binding?.btnFav?.setImageResource(R.drawable.ic_fav_item_selected)
                    view.isSelected = true
                    host.lifecycleScope.launch(Dispatchers.IO) {
                        host.viewModel.setFavorite(host.translationModelId.toInt(), true)
                    }
                } else {
                    Log.d("TAG", "currentTranslateModelIDThatoing:fav:false ID:" + host.translationModelId)
                    host.binding?.btnFav?.setImageResource(R.drawable.ic_fav_item)
                    view.isSelected = false
                    host.lifecycleScope.launch(Dispatchers.IO) {
                        host.viewModel.setFavorite(host.translationModelId.toInt(), false)
                    }
                }
            }
            1 -> host.onBackPressed()
            2 -> {
                with(host.lifecycleScope) {
                    launch(Dispatchers.Main) {
                        // Dispatchers.Main queues this preference write to run after the click
                        // handler returns rather than inline.
                        host.preferences.putBoolean("imgToTextBack", false)
                    }
                }
                val currentText = host.binding?.txtTranslateT?.text?.trim().toString()
                // Blank trimmed text is not spoken. The speech code comes from the target language
                // id, and the two TextTranslateAdAction callbacks are passed for speech start and
                // finish.
                if (currentText.isNotEmpty()) {
                    host.viewModel.speak(
                        code = host.viewModel.repository.getSpeechRecognitionCodeById(host.toLanguageId),
                        text = currentText,
                        onStart = TextTranslateAdAction(host, 9),
                        onDone = TextTranslateAdAction(host, 10)
                    )
                }
            }
            else -> {
                // Puts the speak button back in its unselected, visible state and hides the
                // animation, then stops speech through the view model.
                host.binding?.fabTranslateSpeakT?.isSelected = false
                host.binding?.speakeLottieTwo?.visibility = View.INVISIBLE
                host.binding?.fabTranslateSpeakT?.let {
                    it.visibility = View.VISIBLE
                }
                host.viewModel.stopSpeaking()
            }
        }
    }
}
