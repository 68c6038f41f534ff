// Stands in for CardView's package-private rounded shadow background and its padding arithmetic,
// named only by CardBitmapPool's library part.
package app.cardshape

import android.graphics.Rect
import android.graphics.drawable.Drawable

abstract class RoundedCardBackground : Drawable() {
    var elevation: Float = 0f
    var radius: Float = 0f
    var useCompatPadding: Boolean = false
    var preventCornerOverlap: Boolean = false

    abstract fun updateBounds(bounds: Rect?)
}

object ShadowPadding {
    private val COS_45 = Math.cos(Math.toRadians(45.0))

    /** The side inset: the shadow, plus the part of the corner that overlaps when asked. */
    fun horizontal(shadow: Float, radius: Float, addCorner: Boolean): Float =
        if (addCorner) (shadow + (1 - COS_45) * radius).toFloat() else shadow

    /** The top/bottom inset: one and a half shadows, plus the corner part when asked. */
    fun vertical(shadow: Float, radius: Float, addCorner: Boolean): Float =
        if (addCorner) (shadow * 1.5f + (1 - COS_45) * radius).toFloat() else shadow * 1.5f
}
