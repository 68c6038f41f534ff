package html

import android.text.Html
import android.text.Spanned

object HtmlUtils {
    /** The given HTML as styled text with links (legacy mode: one blank line between blocks). */
    fun formatHtml(text: String): Spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
}
