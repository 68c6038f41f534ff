/*
 * Streams the word detail for url from the WordActivity view model's repository into a
 * StateCollector built with 3, the activity and title; fetch suspends until that flow completes.
 */
package app.translate2

import app.constraints.StateCollector
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity

class WordDetailFetcher(
    private val activity: WordActivity,
    private val url: String,
    private val title: String
) {
    suspend fun fetch() {
        activity.viewModel.repository.getWordDetail(url)
            .collect(
                StateCollector(
                    3,
                    activity,
                    title
                )
            )
    }
}
