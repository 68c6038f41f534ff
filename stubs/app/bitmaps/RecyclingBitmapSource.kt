// Stands in for Glide's bitmap pool interface, implemented by CardBitmapPool (the no-pooling pool).
package app.bitmaps

import android.graphics.Bitmap

interface RecyclingBitmapSource {
    fun obtain(width: Int, height: Int, config: Bitmap.Config?): Bitmap

    fun obtainDirty(width: Int, height: Int, config: Bitmap.Config?): Bitmap

    fun release(bitmap: Bitmap?)

    fun clear()

    fun trim(n: Int)
}
