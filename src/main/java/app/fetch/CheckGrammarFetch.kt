/*
 * Runs one grammar check of the stored query and reports it on the caller's FlowCollector:
 * StateFactory.empty() first, then one checkGrammar call and its outcome.
 */
package app.fetch

import ads.StateFactory
import ads.SuccessState
import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.repo.AppRepo

class CheckGrammarFetch(private val repo: AppRepo,private val query:String) {
    suspend operator fun invoke(collector: FlowCollector<State>)= with(collector) {
        emit(StateFactory.empty())
         val response = repo.retrofitApi.checkGrammar(query)
        // Null and empty responses both emit the failure text; any other response is wrapped whole
        // in SuccessState.
        if (!response.isNullOrEmpty()) {
            Log.d("TAG", "checkGrammar: response ${response.size} ")
            emit(SuccessState(response))
        } else {
            Log.d("TAG", "getImages: Error no data found ")
            emit(StateFactory.failed("No mistake found"))
        }
    }
}
