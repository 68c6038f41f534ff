/*
 * Reads the release node of the default Firebase Realtime Database once and emits its children as
 * WordModel items after StateFactory.empty().
 */
package app.fetch

import ads.StateFactory
import ads.SuccessState
import android.util.Log
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await
import dorrilor.livelocations.streetview.livcams.model.WordModel
import dorrilor.livelocations.streetview.livcams.other.State

class WordOfDayFetch {
    suspend operator fun invoke(collector: FlowCollector<State>) = with(collector) {
        emit(StateFactory.empty())

        Log.e("TAG", "getWordOfDay: 433434  ")
        val data = FirebaseDatabase.getInstance().reference.child("release")
        // A failed read is rethrown by await and is not caught here.
        val snapshot = data.get().await()
        val list = ArrayList<WordModel>()
        if (snapshot.exists()) {
            snapshot.children.forEach {
                // A missing word or date child has a null value, which toString turns into the
                // text "null".
                WordModel(it.child("word").value.toString(), it.child("date").value.toString()).also {
                    Log.e("TAG", "getWordOfDay: ${it.word} ${it.date}")
                    list.add(it)
                }
            }
            emit(SuccessState(list))
        } else {
            emit(SuccessState(list))
        }
    }
}
