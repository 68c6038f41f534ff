package app.concurrency

/** The name ActionHandler uses for kotlinx.coroutines' CoroutineDispatcher. */
typealias TaskDispatcher = kotlinx.coroutines.CoroutineDispatcher
