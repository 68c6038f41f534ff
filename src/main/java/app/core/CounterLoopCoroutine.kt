/*
 * Suspendable loop that takes messages from an actor's queue and passes each one to the actor's
 * consume block until the shared remainingMessages counter reaches zero. label records where to
 * resume: 0 is the first run, 1 is a pending receive whose message arrives as the resume result,
 * and 2 is a pending consume call. action keeps the consume block alive across a suspended
 * receive.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import app.callbacks.BinaryFunction
import app.channels.MessageQueue
import app.channels.ReceiveQueue
import app.concurrency.TaskScope
import app.runtime.CoroutineSupport
import app.support.MessageActor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class CounterLoopCoroutine(
    val state: MessageActor,
    completion: Continuation<Any?>?,
) :
    SuspendLambda(2, completion), BinaryFunction {

    var action: BinaryFunction? = null

    var label = 0

    /**
     * create and invoke build a fresh instance on the same actor, so each start begins at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CounterLoopCoroutine(state, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first as TaskScope, second as Continuation<*>) as CounterLoopCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
            } else {
                // resumed with a received message that still has to be consumed
                val block = action
                val received = result.getOrThrow()
                action = null
                this.label = 2
                if (block!!.invoke(received, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Each consumed message counts down once. Starting from 2, the first message leaves 1
            // and the loop continues; the second leaves 0 and the coroutine completes with Unit.
            if ((state.remainingMessages as AtomicInteger).decrementAndGet() == 0) {
                return Unit
            }
        } else {
            result.getOrThrow()
            // A first run with no messages left throws instead of receiving.
            if ((state.remainingMessages as AtomicInteger).get() <= 0) {
                throw IllegalStateException("Check failed.".toString())
            }
        }

        while (true) {
            val actor = state
            CoroutineSupport.ensureActive((actor.scope as TaskScope).scopeContext())
            val block = actor.consumeMessage as BinaryFunction
            val queue: ReceiveQueue = actor.messageQueue as MessageQueue
            action = block
            // label and action are set before receive, so that if it suspends, resumption enters
            // the label 1 branch with the block still available.
            this.label = 1
            val message = queue.receive(this)
            if (message === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            action = null
            this.label = 2
            if (block.invoke(message, this) === COROUTINE_SUSPENDED) {
                // A suspended consume call leaves the loop; the resume lands in label 2, which
                // does the countdown there.
                break
            }
            if ((state.remainingMessages as AtomicInteger).decrementAndGet() == 0) {
                return Unit
            }
        }
        return COROUTINE_SUSPENDED
    }
}
