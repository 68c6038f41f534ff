package app.parsing

import android.util.Log
import org.json.JSONArray

object ResultParser {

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
