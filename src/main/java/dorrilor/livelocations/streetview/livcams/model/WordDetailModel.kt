/*
 * Describes a word entry with phonetics, origin and meanings; every field is nullable, so missing
 * data stays null.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

@Keep
data class WordDetailModel(
    val word: String?,
    val phonetic: String?,
    val phonetics: List<PhoneticsModel>?,
    val origin: String?,
    val meanings: List<MeaningsModel>?
)
