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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray

// AppRepo's network calls: each runs its app.fetch body as a flow of states. AppRepo sets repo.
class ResultParser {
 lateinit var repo: AppRepo

 fun translateLanguage(text: String, from: String, to: String): Flow<State> = flow { TranslateFetch(repo, text, from, to)(this) }

 fun checkGrammarError(url: String): Flow<State> = flow { CheckGrammarFetch(repo, url)(this) }

 fun checkWordSpelling(url: String): Flow<State> = flow { CheckSpellingFetch(repo, url)(this) }

 fun getWordOfDay(): Flow<State> = flow { WordOfDayFetch()(this) }

 fun getWordDetail(url: String): Flow<State> = flow { WordDetailFetch(repo, url)(this) }

 fun getImages(url: String): Flow<State> = flow { ImagesFetch(repo, url)(this) }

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
