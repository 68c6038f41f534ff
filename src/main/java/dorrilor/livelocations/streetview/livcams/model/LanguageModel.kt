/*
 * Describes one language with several nullable codes, a required speech code, and mutable id,
 * selection and status fields.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class LanguageModel @JvmOverloads constructor(
    var id : Int,
    val language: String?,
    val country: String?,
    val codeForSpeech: String,
    val code: String?,
    val isoCode: String?,
    val flag: String? = null,
    var isSelected: Boolean = false,
    var status: String = "offline"
) : Serializable
