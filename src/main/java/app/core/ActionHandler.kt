/*
 * Bundles several unrelated callbacks into one Lambda, choosing its behaviour by caseId and
 * reading the three untyped slots with casts that must match that case. invoke sends ids 0, 1, 3
 * and 4 to handleError with the argument cast to Throwable. Id 2 shows a loaded native ad, and any
 * other id syncs a translation's favourite flag with the activity's button. invoke returns Unit in
 * every case.
 */
package app.core

import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.s0_2
import androidx.lifecycle.o1_2
import androidx.lifecycle.p_2
import app.ads.NativeAdPresenter
import app.callbacks.BinaryFunction
import app.callbacks.NoArgAction
import app.callbacks.UnaryFunction
import app.channels.GenericSyntaxException
import app.channels.MessageQueue
import app.channels.QueueOwner
import app.channels.QueueSymbols
import app.concurrency.TaskDispatcher
import app.runtime.CoroutineSupport
import app.support.MessageActor
import com.ironsource.sdk.controller.b0_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

@Suppress("UNCHECKED_CAST")
class ActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int
) : Lambda<Any?>(1), UnaryFunction {

    /**
     * Only case 0 uses the throwable; the other branches ignore it.
     */
    fun handleError(e: Throwable) {
        when(caseId) {
            0 -> {
                val onBufferOverflow: UnaryFunction = first as UnaryFunction
                onBufferOverflow.invoke(e)
                // The actor's queue is closed with the same throwable, then each value tryReceive
                // still yields is passed to third together with it.
                val actor = second as MessageActor
                (actor.messageQueue as MessageQueue).close(e)
                do {

                    val received = (actor.messageQueue as MessageQueue).tryReceive()
                    (if (received is GenericSyntaxException) {
                        null
                    } else {
                        received
                    })?.let {
                        (third as BinaryFunction).invoke(it, e)
                        Unit
                    } ?: break
                } while (true)
            }
            1 -> {
                val bufferConfig: TaskDispatcher = first as TaskDispatcher
                // When dispatch is needed, second and third are wrapped in an o1_2 that is
                // dispatched; otherwise second's b is called with third directly.
                if (bufferConfig.isDispatchNeeded(EmptyCoroutineContext)) {
                    val onEach: p_2 = second as p_2
                    val rootCoroutine: s0_2 = third as s0_2
                    bufferConfig.dispatch(EmptyCoroutineContext, o1_2(onEach, rootCoroutine, 0))
                } else {
                    (second as p_2).b(third as s0_2)
                }
            }
            3 -> {
                // The NO_VALUE sentinel means there is nothing to hand back, so nothing happens.
                if (first != QueueSymbols.NO_VALUE) {
                    val destination: QueueOwner = second as QueueOwner
                    val coroutine = destination.onUndelivered as UnaryFunction
                    b0_2.E(third)
                    // callUndelivered returns a failure instead of throwing it; a non-null one
                    // goes to handleFailure with third as the context.
                    val exception = CoroutineSupport.callUndelivered(coroutine, first, null)
                    if (exception != null) {
                        CoroutineSupport.handleFailure(third as CoroutineContext, exception)
                    }
                }
            }
            else -> {
                // Works like case 3 without the sentinel check: second is passed to the function
                // in first.
                val originalFun: UnaryFunction = first as UnaryFunction
                val blockedFrame: CoroutineContext = third as CoroutineContext
                val exception = CoroutineSupport.callUndelivered(originalFun, second, null)
                if (exception != null) {
                    CoroutineSupport.handleFailure(blockedFrame, exception)
                }
            }
        }
    }

    override fun invoke(e: Any?): Any? {
        when (caseId) {
            0, 1, 3, 4 -> handleError(e as Throwable)
            2 -> {
                // The presenter is read from the ObjectRef when the callback runs, so whatever
                // element is set by then is shown, after the optional action in first has run.
                Log.e("MonetizationPlanTag", "onAdLoaded")
                (first as NoArgAction?)?.invoke()
                ((second as Ref.ObjectRef<*>).element as NativeAdPresenter).showNativeAd(third as FrameLayout)

            }
            else -> {
                // A null first counts as not favourite. With a null binding the icon update is
                // skipped, but the flag still changes.
                val translation = first as TranslateModel?
                if (translation != null && translation.isFavorite) {
                    (second as TranslateModel).isFavorite = true
                    (third as TextTranslateActivity).binding?.btnFav?.setImageResource(
                        R.drawable.ic_fav_item_selected)
                } else {
                    (third as TextTranslateActivity).binding?.btnFav?.setImageResource(R.drawable.ic_fav_item)
                    (second as TranslateModel).isFavorite = false
                }

            }
        }
        return Unit
    }
}
