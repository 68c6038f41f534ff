/*
 * Holds one dated word with font, audio, three image strings, and paired sentence and definition
 * strings, each defaulting to empty text.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

@Keep
data class WordModel(
    val word: String,
    val date: String,
    var font: String = "",
    var audio: String = "",
    var imageO: String = "",
    var imageT: String = "",
    var imageTh: String = "",
    var sentenceO: String = "",
    var sentenceT: String = "",
    var definitionO: String = "",
    var definitionT: String = "",
)
