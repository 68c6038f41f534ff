package actions

import app.ads.AdPlacement
import app.callbacks.NoArgAction
import dorrilor.livelocations.streetview.livcams.view.activity.AppLanguageActivity

/** Runs when the language screen's interstitial (placement) has closed or failed: the next screen opens. */
class ButtonClickAction(
    private val kind: Int,
    private val placement: AdPlacement,
    private val activity: AppLanguageActivity
) : NoArgAction {
    override fun invoke(): Any? {
        activity.openNextScreen()
        return Unit
    }
}
