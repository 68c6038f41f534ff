/*
 * A process-wide event bus. send pushes any object onto a shared broadcast channel from a
 * coroutine. subscribe opens a filtered channel that passes only events of the requested type to a
 * callback, until unSubscribe cancels that channel.
 */
package com.galvino.livecams.mylivecamerastst.utils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.launch

object EventBusKTX {
    /**
     * Buffers up to 100 events; when the buffer is full, send suspends inside its coroutine
     * instead of blocking the caller.
     */
    var bus = BroadcastChannel<Any>(100)

    fun send(o: Any) {
        GlobalScope.launch {
            bus.send(o)
        }
    }

    inline fun <reified E> subscribe(noinline action: (E) -> Unit): ReceiveChannel<E> {
        // Only events of type E are passed on to this subscriber
        val subscription = GlobalScope.produce { bus.openSubscription().consumeEach { if (it is E) send(it) } }

        GlobalScope.launch {
            subscription.consumeEach {
                action(it)
            }
        }

        return subscription
    }

    /**
     * A null channel is ignored. Cancelling the channel ends the subscription returned by
     * subscribe and stops its callbacks.
     */
    fun <E> unSubscribe(eventChannel: ReceiveChannel<E>?) {
        eventChannel?.cancel()
    }
}
