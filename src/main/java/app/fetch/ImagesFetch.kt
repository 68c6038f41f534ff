/*
 * Searches images for the stored query and reports on the caller's FlowCollector, emitting
 * StateFactory.empty() before the single getImages call.
 */
package app.fetch

import ads.StateFactory
import ads.SuccessState
import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.repo.AppRepo

class ImagesFetch(private val repo: AppRepo, private val query: String) {
    suspend operator fun invoke(collector: FlowCollector<State>) = with(collector) {
        emit(StateFactory.empty())

        val response = repo.retrofitApi.getImages(query)
        // Success needs at least one hit: a null response or a null hits list counts as zero, so
        // both emit failure.
        if (response!=null && (response.hits?.size ?: 0)>0) {
            Log.d("TAG", "getImages: success called ")
            emit(SuccessState(response))
        } else {
            emit(StateFactory.failed("No match found"))
        }
    }
}
