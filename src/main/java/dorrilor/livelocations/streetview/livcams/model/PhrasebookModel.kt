/*
 * Serializable phrasebook entry with id, name, icon and start and end phrases; itemCounts defaults
 * to 0 when omitted.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class PhrasebookModel(
    val id: Int,
    val name: String,
    val icon: String,
    val startPhrase: String,
    val endPhrase: String,
    val itemCounts: Int = 0
) : Serializable
