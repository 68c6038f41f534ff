/*
 * Looks up definitions for the stored query and reports on the caller's FlowCollector:
 * StateFactory.empty() first, then one getWordDetail call, logged before and after, and its
 * outcome.
 */
package app.fetch

import ads.StateFactory
import ads.SuccessState
import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.repo.AppRepo

class WordDetailFetch(private val repo: AppRepo, private val query: String) {
    suspend operator fun invoke(collector: FlowCollector<State>) = with(collector) {
        emit(StateFactory.empty())
        Log.d("TAG", "getWordDetail: 45454 665657 ${repo.retrofitApi}")

        val response = repo.retrofitApi.getWordDetail(query)
        Log.d("TAG", "getWordDetail: 45454  ${response}  ")
        // A null or empty list emits the failure text; any other response is emitted whole in
        // SuccessState.
        if (!response.isNullOrEmpty()) {
            Log.d("TAG", "getWordDetail: ${response.size}")
            emit(SuccessState(response))
        } else {
            Log.d("TAG", "getWordDetail: Error no data found ")
            emit(StateFactory.failed("No Definitions Found"))
        }
    }
}
