/*
 * Pairs a word and its suggestions with a reassignable IntRange position and a sentence that
 * defaults to empty.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

import kotlin.ranges.IntRange as i_2

@Keep
data class SpellingModel(val word:String,val suggestions:List<String>,var position: i_2,val sentence : String = "")
