package i1

import android.content.res.TypedArray

/** Obfuscated name of androidx.core's TypedArray type lookup (TypedArray.getType). */
object d_2 {
    @JvmStatic
    fun a(typedArray: TypedArray, index: Int): Int = typedArray.getType(index)
}
