/*
 * Collects the image flow for url from the activity's repository and passes each emission to
 * StateHandler(activity, 2), suspending until the flow completes.
 */
package app.translate2

import app.core.StateHandler
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity

class FetchImagesJob(
    private val activity: DictionaryActivity,
    private val url: String
) {
    suspend fun execute() {
        activity.viewModel.repository.getImages(url).collect(
            StateHandler(activity, 2)
        )
    }
}
