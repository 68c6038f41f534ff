/*
 * Waits 5 ms, then shows the phrase-detail banner, or hides it when hideBanner is set; must run
 * inside a coroutine.
 */
package app.translate2

import android.view.View
import kotlinx.coroutines.delay
import dorrilor.livelocations.streetview.livcams.view.activity.PhraseDetailActivity

class PhraseDetailBannerCoroutine(
    val activity: PhraseDetailActivity
) {

    suspend fun showBanner() {
        delay(5L)
        activity.binding.phraseDetailBanner.visibility =
            if (!activity.hideBanner) View.VISIBLE else View.GONE
    }
}
