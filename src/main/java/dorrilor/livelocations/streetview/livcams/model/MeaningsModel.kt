/*
 * Pairs a nullable part of speech with its nullable list of DefinitionsModel entries.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

@Keep
data class MeaningsModel(
    val partOfSpeech: String?,
    val definitions: List<DefinitionsModel>?
)
