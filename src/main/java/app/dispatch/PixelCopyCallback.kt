package app.dispatch

import android.view.PixelCopy
import com.inmobi.media.C9
import kotlin.jvm.internal.s_2

// Forwards the PixelCopy result to C9.
class PixelCopyCallback(val target: s_2, val ad: C9) : PixelCopy.OnPixelCopyFinishedListener {
    /**
     * i is the PixelCopy result code, passed on unchanged.
     */
    override fun onPixelCopyFinished(i: Int) {
        C9.a(target, ad, i)
    }
}
