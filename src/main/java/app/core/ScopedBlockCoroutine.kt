/*
 * Suspend lambda that calls block once with receiver as its first argument and returns the block's
 * result, whether it arrives at once or after a suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.core

import app.callbacks.BinaryFunction
import app.concurrency.TaskScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class ScopedBlockCoroutine(
    val receiver: Any?,
    completion: Continuation<Any?>?,
    val block: BinaryFunction
) :
    SuspendLambda(2, completion), BinaryFunction {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScopedBlockCoroutine(receiver, completion as Continuation<Any?>, block) as Continuation<Unit>
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first as TaskScope, second as Continuation<*>) as ScopedBlockCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // label 0 runs the block, and label 1 means the block suspended so the resume result is
        // its value; any other label throws.
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return result.getOrThrow()
        }
        result.getOrThrow()
        // label is set before the call, so a resume after suspension returns the value instead of
        // running the block again.
        this.label = 1
        val value = block.invoke(receiver, this)
        if (value === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return value
    }
}
