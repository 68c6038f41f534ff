// Stands in for kotlinx.coroutines' internal CompletableDeferred implementation class, named only
// by CoroutineHolder: a CompletableDeferred under its own class name.
package app.concurrency

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

class CompletableResultImpl(parent: Job? = null) : CompletableDeferred<Any?> by CompletableDeferred(parent)
