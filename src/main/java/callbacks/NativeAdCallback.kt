package callbacks

import android.widget.FrameLayout
import app.ads.NativeAdPresenter
import app.ads.fire
import kotlin.jvm.internal.Ref

/** A delivered native ad: the holder the ref points to draws it in container, then onShown runs. */
class NativeAdCallback(
    private val onShown: Any?,
    private val holderRef: Ref.ObjectRef<NativeAdPresenter>,
    private val container: FrameLayout?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        holderRef.element?.showNativeAd(container)
        onShown.fire()
        return Unit
    }
}
