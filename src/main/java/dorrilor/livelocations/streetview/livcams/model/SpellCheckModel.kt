/*
 * Immutable spell-check result: one word, a Boolean ud and suggested replacements.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

@Keep
data class SpellCheckModel(val word: String, val ud: Boolean, val suggestions: List<String>)
