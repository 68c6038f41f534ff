package app.concurrency

/** The name CoroutineHolder uses for kotlinx.coroutines' CompletableDeferred. */
typealias CompletableResult = kotlinx.coroutines.CompletableDeferred<Any?>
