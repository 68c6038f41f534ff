package app.parsing

import android.util.Log
import app.fetch.CheckGrammarFetch
import app.fetch.CheckSpellingFetch
import app.fetch.ImagesFetch
import app.fetch.TranslateFetch
import app.fetch.WordDetailFetch
import app.fetch.WordOfDayFetch
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import app.constraints.ErrorRecoveryFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONArray

// AppRepo's network calls: each runs its app.fetch body as a flow of states; a failure ends in the
// failed state ErrorRecoveryFlow makes. AppRepo sets repo.
@Suppress("UNCHECKED_CAST")
class ResultParser {
 lateinit var repo: AppRepo

 fun translateLanguage(text: String, from: String, to: String): Flow<State> = flow { TranslateFetch(repo, text, from, to)(this) }.catch { ErrorRecoveryFlow(6)(this as FlowCollector<Any?>, it) }

 fun checkGrammarError(url: String): Flow<State> = flow { CheckGrammarFetch(repo, url)(this) }.catch { ErrorRecoveryFlow(2)(this as FlowCollector<Any?>, it) }

 fun checkWordSpelling(url: String): Flow<State> = flow { CheckSpellingFetch(repo, url)(this) }.catch { ErrorRecoveryFlow(3)(this as FlowCollector<Any?>, it) }

 fun getWordOfDay(): Flow<State> = flow { WordOfDayFetch()(this) }.catch { ErrorRecoveryFlow(7)(this as FlowCollector<Any?>, it) }

 fun getWordDetail(url: String): Flow<State> = flow { WordDetailFetch(repo, url)(this) }.catch { ErrorRecoveryFlow(5)(this as FlowCollector<Any?>, it) }

 fun getImages(url: String): Flow<State> = flow { ImagesFetch(repo, url)(this) }.catch { ErrorRecoveryFlow(4)(this as FlowCollector<Any?>, it) }

 companion object {

 // Joins the first item of every entry in the first nested array; returns what was read so far on a parse error.
 @JvmStatic
 fun parseResult(result: String):String{
     Log.d("TAG", "parseResult: ${result}")
     var definiton = ""
       try {
           val jsonarray = JSONArray(result)
           // Only the outer array's first element is read. If that element, or an entry, is not an
           // array, the result is empty or partial.
           val array = jsonarray.get(0) as JSONArray
           for(listitem in 0 until array.length()){
               definiton += (array.get(listitem) as JSONArray).get(0).toString()
           }
       }catch (e:Exception){
       }
     return definiton
     }
 }
}
