package i1

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** Obfuscated name of androidx.core's ResourcesCompat: a = getDrawable. */
object i_2 {
    @JvmStatic
    fun a(res: Resources, id: Int, theme: Resources.Theme?): Drawable? = ResourcesCompat.getDrawable(res, id, theme)
}
