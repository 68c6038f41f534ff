// Stands in for CardView's card delegate (the card view, its background and its padding setter),
// named only by CardBitmapPool's library part.
package camera

interface SurfaceReleaser {
    val cardView: Any
    val cardBackground: Any?

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int)
}
