package app.translate2

import ads.hideView
import ads.isNetworkConnected
import android.view.View
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity

/**
 * Modes 0 to 2 finish the activity, mode 3 hides the native ad container and
 * any other mode reloads the word when the network is back.
 */
 class WordActivityCallback(
    private val activity: WordActivity,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                activity.finish()
            }

            1 -> {
                activity.finish()
            }

            2 -> {
                activity.finish()
            }

            3 -> {
                activity.binding.wordNative.hideView()
            }

            else -> {
                // When online, a fetch starts only if no progress bar shows and no fetch is
                // running. noInternetLayout is hidden either way. When offline, it is shown.
                if (activity.isNetworkConnected()) {
                    try {
                        if (activity.binding.loadingView.visibility != View.VISIBLE) {
                            if (!activity.requested) {
                                System.out.println("gettingWOrdHere")
                                // A null currentWord or word throws at !!, the catch swallows it,
                                // and nothing is fetched.
                                val word = activity.currentWord?.word
                                activity.fetchWordDefinition(word!!)
                            }
                        }
                    } catch (e: Exception){}
                    activity.binding.noInternetLayout.visibility = View.GONE
                } else {
                    activity.binding.noInternetLayout.visibility = View.VISIBLE
                }
            }
        }
    }
}
