/*
 * Shows the cached native ad in the history screen's ad frame when translations are listed, and
 * hides the frame when the list is null or empty, whatever the kind value.
 */
package app.translate2

import ads.hideView
import app.ads.AdManager2
import app.ads.AdPlacement
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity

class TranslationHistoryLambda(private val activity: TranslationHistoryActivity, private val adPlacement: AdPlacement, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val translations = activity.translationList
        if (translations != null && !translations.isEmpty()) {
            AdManager2.showNativeAdCached(adPlacement, activity.binding.adFrame)
        } else {
            activity.binding.adFrame.hideView()
        }
    }
}
