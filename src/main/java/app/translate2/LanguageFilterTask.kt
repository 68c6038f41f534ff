package app.translate2

import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity

/**
 * Refreshes the language adapter with the given list. Mode 1 and mode 2 pass different trailing
 * flags, and any other mode behaves like mode 0 but shows recentList first.
 */
class LanguageFilterTask(private val activity: LanguageSelectionActivity, private val languageList: List<LanguageModel>, private val mode: Int, private val recentList: List<LanguageModel>? = null) : Runnable {
    override fun run() {
        // Omitted trailing flags fall back to the adapter's defaults
        when(mode) {
            0 -> {
                activity.languageAdapter.refreshItems(languageList, null, activity)
            }
            1 -> {
                activity.languageAdapter.refreshItems(languageList, null, activity, false, true)
            }
            2 -> {
                activity.languageAdapter.refreshItems(languageList, null, activity, true)
            }
            else -> {
                activity.languageAdapter.refreshItems(languageList, recentList?.let { ArrayList(it) }, activity)
            }
        }
    }
}
