/*
 * Handles the TextToSpeech init result. Only when the helper still has a context and status is
 * SUCCESS does it mark the helper ready and set normal pitch; any exception is printed.
 */
package ads

import android.speech.tts.TextToSpeech

internal class TtsInitListener(
    private val textToSpeech: TextToSpeechHelper
) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        try {
            if (textToSpeech.context != null) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.isReady = true
                    textToSpeech.tts?.setPitch(1.0f)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
