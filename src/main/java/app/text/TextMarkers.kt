package app.text

/**
 * Markers the translate request treats specially: lineBreak is sent as "~~" and comes back as a
 * line break.
 */
object TextMarkers {
    const val lineBreak: String = "\n"
}
