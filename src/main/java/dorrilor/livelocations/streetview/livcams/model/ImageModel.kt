package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

/**
 * One image search hit; only its web-format URL is shown.
 */
@Keep
data class ImageModel(
    val webformatURL: String
)
