/*
 * Receives connectivity-change notifications for VoiceTranslateActivity and answers each one by
 * clearing the use-from-language flag and restarting voice recognition.
 */
package app.translate2;

import android.util.Log;

import java.util.function.BiConsumer;

import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity;

public final class ConnectivityChangeConsumer implements BiConsumer {
   public final VoiceTranslateActivity activity;

   public ConnectivityChangeConsumer(VoiceTranslateActivity activity) {
      this.activity = activity;
   }

   /**
    * Every connectivity change starts speech input on the target-language side, whatever state is
    * reported.
    */
   public final void accept(Object connected, Object state) {
      // The casts throw ClassCastException on other argument types, and unboxing a null connected
      // value throws NullPointerException before the activity is touched.
      Boolean isConnected = (Boolean) connected;
      String stateName = (String) state;
      boolean connectedValue = isConnected;
      VoiceTranslateActivity activity = this.activity;
      Log.d("TAG", "onConnectivityStateChanged: ");
      // The flag is set before startVoiceRecognition is called, so any read of it during that call
      // sees false.
      activity.setUseFromLanguage(false);
      activity.startVoiceRecognition();
   }
}
