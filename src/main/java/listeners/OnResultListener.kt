package listeners

/** Told the rating chosen on a CustomRatingView, in stars. */
interface OnResultListener {
    fun OnResult(rating: Float)
}
