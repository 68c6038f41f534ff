/*
 * Carries one translated text pair with its language codes and names, plus mutable pin, favorite
 * and history flags.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

/**
 * dateTime defaults to the creation instant in epoch milliseconds.
 */
@Keep
data class TranslateModel(
    val id: Int,
    val primaryText: String,
    val secondaryText: String,
    var isPinned: Boolean = false,
    val codeFrom: String,
    val codeTo: String,
    val langFrom: String,
    val langTo: String,
    var isFavorite: Boolean = false,
    var isHistory: Boolean = true,
    var chatMode: Int = -1,
    val dateTime: Long = Date().time
): Serializable
