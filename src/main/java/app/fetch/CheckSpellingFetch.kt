/*
 * Runs one spelling check of the stored query and reports it on the caller's FlowCollector:
 * StateFactory.empty() first, then one checkSpelling call and its outcome.
 */
package app.fetch

import ads.StateFactory
import ads.SuccessState
import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.repo.AppRepo

class CheckSpellingFetch(private val repo: AppRepo,private val query:String) {

    suspend operator fun invoke(collector: FlowCollector<State>) = with(collector) {
        emit(StateFactory.empty())

        val response = repo.retrofitApi.checkSpelling(query)
        // Null or empty responses emit the failure text; exceptions from the call are not caught
        // here and leave invoke.
        if (!response.isNullOrEmpty()) {
            Log.d("TAG", "getWordDetail: ${response.size}")
            emit(SuccessState(response))
        } else {
            Log.d("TAG", "getImages: Error no data found ")
            emit(StateFactory.failed("No mistake found"))
        }
    }
}
