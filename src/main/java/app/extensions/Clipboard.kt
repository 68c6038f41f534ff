package app.extensions

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context

// The text of the clipboard's first item, or null when it holds none
fun Activity.getClipboardText(): CharSequence? {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = clipboard.primaryClip ?: return null
    if (clip.itemCount == 0) return null
    return clip.getItemAt(0).coerceToText(this)
}
