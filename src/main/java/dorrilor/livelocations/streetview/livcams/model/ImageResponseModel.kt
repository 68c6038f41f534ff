/*
 * Wraps a response of two nullable counts and a nullable list of ImageModel hits.
 */
package dorrilor.livelocations.streetview.livcams.model

import androidx.annotation.Keep

@Keep
data class ImageResponseModel(
    val total: Long?,
    val totalHits: Long?,
    val hits: List<ImageModel>?
)
