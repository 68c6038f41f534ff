/*
 * Turns one of three kinds of source into a Flow, with switch deciding what target must be and how
 * collect uses it. In mode 0 target is an upstream Flow whose values pass through a StateHandler
 * in mode 0. In mode 1 it is an array of flows fed to a combine block. In any other mode it is a
 * suspend lambda run on a wrapped collector. A target that does not match its mode fails its cast
 * when collect runs.
 */
package app.core

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import transforms.CombineTransform

class CollectingFlow(val target: Any, val switch: Int): Flow<Any> {

    /**
     * Lambda-built flows take mode 2, which lands in the else branch of collect.
     */
    constructor(target : suspend FlowCollector<Any>.() -> Unit) : this(target, 2)

    override suspend fun collect(collector : FlowCollector<Any>) {
        when(switch){
            0 -> (target as Flow<Any>).collect(StateHandler(collector, 0))
            1 -> {
                val flows = target as Array<Flow<Any>>

                val arrayFactory = AdCallback(flows, 3)
                val transform = CombineTransform(0, null)
                val block = zd.t_2(null, arrayFactory, transform, collector, flows)

                // Starts the combine block in a flow scope bound to this call's continuation
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val scope = zd.v_2(continuation, continuation.context)
                    yd.c0_2.P(scope, scope, block)
                }

                    }
            else -> {
                val safeCollector = zd.a0_2(collector, coroutineContext)
                try {
                    (target as suspend FlowCollector<Any>.() -> Unit)(safeCollector)
                } finally {
                    // This is in finally so the wrapper is released even when the lambda throws.
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
