/*
 * Implements many small interfaces in one class. Bitmaps are created on each request and recycled
 * on release, with no pooling. Open helpers are built from a config, and analytics components are
 * delegated to the registrar. Card shadow padding is recomputed from a SurfaceReleaser whose card
 * view and background are cast to CardView and RoundedCardBackground. runAllCatching runs one
 * update step and then each collected cleanup.
 */
package app.core

import android.animation.ValueAnimator
import android.graphics.Bitmap
import androidx.cardview.widget.CardView
import app.bitmaps.RecyclingBitmapSource
import app.cachekey.KeyUpdater
import app.cardshape.RoundedCardBackground
import app.cardshape.ShadowPadding
import app.components.DependencyContainer
import app.components.InstanceFactory
import app.database.PlatformOpenHelper
import app.dialogs.DialogButton
import app.dialogs.ConfirmDialogBuilder
import app.handlers.PassiveHandler
import app.hooks.PassiveHook
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperConfig
import app.sqlite.OpenHelperFactory
import camera.SurfaceReleaser
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import java.security.MessageDigest
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

class CardBitmapPool : LanguageFlowCallback, OpenHelperFactory, PassiveHook, KeyUpdater, PassiveHandler, InstanceFactory, RecyclingBitmapSource, DialogButton, CoroutineContext.Key<CoroutineContext.Element> {
    constructor()

    /**
     * The arguments are not stored, so the object behaves like one made with the no-argument
     * constructor.
     */
    constructor(values: IntArray?, animator: ValueAnimator?) {
    }

    /**
     * A new bitmap is created on each call; a null config throws NullPointerException at the !!
     * before anything is allocated.
     */
    override fun obtain(
        width: Int,
        height: Int,
        config: Bitmap.Config?
    ): Bitmap {
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun release(bitmap: Bitmap?) {
        bitmap!!.recycle()
    }

    override fun updateKey(bytes: ByteArray?, value: Any?, digest: MessageDigest?) {
    }

    override fun createOpenHelper(cacheStrategyFactory: OpenHelperConfig?): OpenHelper {
        return PlatformOpenHelper(
            cacheStrategyFactory!!.context,
            cacheStrategyFactory.name,
            cacheStrategyFactory.callback,
            cacheStrategyFactory.useNoBackupDirectory,
            cacheStrategyFactory.allowDataLossOnRecovery
        )
    }

    override fun create(registry: DependencyContainer?): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(registry)
    }

    /**
     * Identical to obtain, since nothing is held for reuse.
     */
    override fun obtainDirty(
        width: Int,
        height: Int,
        config: Bitmap.Config?
    ): Bitmap {
        return Bitmap.createBitmap(width, height, config!!)
    }

    fun checkTypeArguments(
        kClass: KClass<*>,
        typeArgumentsSerializers: List<*>
    ) {
    }

    /**
     * Without compat padding the shadow takes no space, so padding is zeroed. Otherwise both
     * offsets come from elevation, radius and preventCornerOverlap and are rounded up: a
     * horizontal value of 3.2 becomes 4 on both the left and the right.
     */
    fun updatePadding(n: SurfaceReleaser) {
        if (!(n.cardView as CardView).getUseCompatPadding()) {
            n.setShadowPadding(0, 0, 0, 0)
            return
        }
        val e = (n.cardBackground as RoundedCardBackground).elevation
        val a = (n.cardBackground as RoundedCardBackground).radius
        val hOffset = Math.ceil(ShadowPadding.horizontal(e, a, (n.cardView as CardView).getPreventCornerOverlap()).toDouble())
            .toInt()
        val vOffset = Math.ceil(ShadowPadding.vertical(e, a, (n.cardView as CardView).getPreventCornerOverlap()).toDouble())
            .toInt()
        n.setShadowPadding(hOffset, vOffset, hOffset, vOffset)
    }

    fun setCardElevation(e: Float, n: SurfaceReleaser) {
        val bg = n.cardBackground as RoundedCardBackground?
        val useCompatPadding: Boolean = (n.cardView as CardView).getUseCompatPadding()
        val preventCornerOverlap: Boolean = (n.cardView as CardView).getPreventCornerOverlap()
        // The background is changed only when the elevation or one of the two card flags differs
        // from what it holds, which avoids bounds updates and redraws when nothing changed;
        // padding is recomputed either way.
        if (e != bg!!.elevation || bg!!.useCompatPadding != useCompatPadding || bg!!.preventCornerOverlap != preventCornerOverlap) {
            bg!!.elevation = e
            bg!!.useCompatPadding = useCompatPadding
            bg!!.preventCornerOverlap = preventCornerOverlap
            bg!!.updateBounds(null)
            bg!!.invalidateSelf()
        }
        updatePadding(n)
    }

    /**
     * No bitmaps are retained, so clear and trim have nothing to drop.
     */
    override fun clear() {

    }

    override fun trim(n: Int) {

    }

    /**
     * The corruption is rethrown unchanged, so the caller sees the original exception; a null
     * argument becomes a NullPointerException.
     */
    override fun handleCorruption(ioException: CorruptionException?): Any? {
        throw ioException!!
    }

    override fun onDialogAction(dialog: ConfirmDialogBuilder) {
        dialog.dismiss()
    }
}

suspend fun CardBitmapPool.runAllCatching(actions: List<*>, api: InitializerApi) {
    val cleanUps = ArrayList<suspend () -> Unit>()
    // cleanUps starts empty. Only entries present after updateData returns are run, and if
    // updateData throws, none of them run.
    api.updateData(MigrationStep(actions, cleanUps, null))

    // every cleanup runs; the first failure is thrown with the later ones suppressed into it
    var failure: Throwable? = null
    for (cleanUp in cleanUps) {
        try {
            cleanUp()
        } catch (e: Throwable) {
            if (failure == null) {
                failure = e
            } else {
                failure.addSuppressed(e)
            }
        }
    }

    failure?.let { throw it }
}
