package host;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The start command's speech engine: as on a device, an utterance's start and, after its speaking time
 * (80 ms a character), its end are reported from the engine's own thread; a stopped or replaced utterance
 * reports no end.
 */
@Implements(TextToSpeech.class)
public class SpeakingTextToSpeech extends ShadowTextToSpeech {
    private volatile Thread speaking;

    @Implementation
    protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
        int result = super.speak(text, queueMode, params, null);
        UtteranceProgressListener listener = getUtteranceProgressListener();
        if (result == TextToSpeech.SUCCESS && utteranceId != null && listener != null) {
            Thread engine = new Thread(() -> {
                listener.onStart(utteranceId);
                try {
                    Thread.sleep(80L * text.length());
                } catch (InterruptedException e) {
                    return;
                }
                if (speaking == Thread.currentThread() && !isStopped()) {
                    listener.onDone(utteranceId);
                }
            });
            engine.setDaemon(true);
            speaking = engine;
            engine.start();
        }
        return result;
    }
}
