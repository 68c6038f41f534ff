package app.concurrency

/** The name ScopedBlockCoroutine uses for kotlinx.coroutines' CoroutineScope. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
