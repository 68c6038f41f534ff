package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

/**
 * One definition of a meaning, in the shape dictionaryapi.dev answers.
 */
@Keep
data class DefinitionsModel(
    val definition: String?,
    val example: String?,
    val synonyms: List<String>?,
    val antonyms: List<String>?
)
