/*
 * Pairs a phonetic text with an audio value; either one may be null.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

@Keep
data class PhoneticsModel(
    val text: String?,
    val audio: String?
)
