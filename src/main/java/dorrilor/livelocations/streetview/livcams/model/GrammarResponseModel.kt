package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

/**
 * One mistake the grammar endpoint reports; callers only count them.
 */
@Keep
data class GrammarResponseModel(val message: String?)
