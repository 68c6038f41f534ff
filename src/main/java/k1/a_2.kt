/*
 * Static tint helpers that forward to DrawableCompat: one color, a color list or a blend mode.
 */
package k1

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Obfuscated name of androidx.core's DrawableCompat: g setTint, h setTintList, i setTintMode. */
object a_2 {
    @JvmStatic
    fun g(drawable: Drawable, color: Int) = DrawableCompat.setTint(drawable, color)

    /**
     * A null drawable throws NullPointerException; a null tint list is passed on.
     */
    @JvmStatic
    fun h(drawable: Drawable?, tint: ColorStateList?) = DrawableCompat.setTintList(drawable!!, tint)

    /**
     * A null mode throws NullPointerException.
     */
    @JvmStatic
    fun i(drawable: Drawable, mode: PorterDuff.Mode?) = DrawableCompat.setTintMode(drawable, mode!!)
}
