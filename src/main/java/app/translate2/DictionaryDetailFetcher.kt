/*
 * Streams the word detail for url from the DictionaryActivity view model's repository into a
 * StateCollector built with 2, the activity and title; fetch suspends until that flow completes.
 */
package app.translate2

import app.constraints.StateCollector
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity

class DictionaryDetailFetcher(
    private val activity: DictionaryActivity,
    private val url: String,
    private val title: String
) {
    suspend fun fetch() {
        activity.viewModel.repository.getWordDetail(url)
            .collect(
                StateCollector(
                    2,
                    activity,
                    title
                )
            )
    }
}
