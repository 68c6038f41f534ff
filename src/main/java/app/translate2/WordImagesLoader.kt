package app.translate2

import app.core.StateHandler
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity

/**
 * Loads the images for [url] and hands the results to [activity].
 */
class WordImagesLoader(
    private val activity: WordActivity,
    private val url: String
) {
    /**
     * Suspends until the images flow completes; each emission goes to StateHandler.
     */
    suspend fun load() {
        activity.viewModel.repository.getImages(url)
            .collect(StateHandler(activity, 5))
    }
}
