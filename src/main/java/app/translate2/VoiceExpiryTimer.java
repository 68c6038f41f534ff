/*
 * Countdown with a caller-chosen duration that ticks every second, taking 1000 ms off the view
 * model's expiry on each tick and running the activity's timer-restart action when the countdown
 * ends.
 */
package app.translate2;

import android.os.CountDownTimer;
import android.util.Log;

import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity;

public final class VoiceExpiryTimer extends CountDownTimer {
   public final VoiceTranslateActivity activity;

   public VoiceExpiryTimer(VoiceTranslateActivity voiceTranslateActivity, long millisInFuture) {
      super(millisInFuture, 1000L);
      this.activity = voiceTranslateActivity;
   }

   public final void onFinish() {
      // Runs once when the countdown reaches its end; cancelling the timer first means onFinish is
      // not called.
      this.activity.getTimerRestartAction().invoke();
   }

   public final void onTick(long millisUntilFinished) {
      VoiceTranslateActivity voiceTranslateActivity = this.activity;
      Log.i("MonetizationPlanTag", "monetizationPlanTag startExpCountDownTimer onTick: " + voiceTranslateActivity.getViewModel().getExpiryMillis());
      // Subtracts a fixed 1000 per tick whatever millisUntilFinished says; for example, an
      // expiryMillis of 60000 becomes 59000 after one tick, and the value logged above is the one
      // before the subtraction.
      voiceTranslateActivity.getViewModel().setExpiryMillis(voiceTranslateActivity.getViewModel().getExpiryMillis() - 1000);
   }
}
