/*
 * Starts collecting a spec's constraint states on the given dispatcher under a fresh Job and
 * returns that Job, so cancelling the Job stops the collection; the log tag gets WorkManager's
 * Logger prefix.
 */
package app.constraints

import androidx.work.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tracking.ConstraintTracker
import work.WorkItemSpec

fun ConstraintTracker.trackConstraints(spec:WorkItemSpec, dispatcher:CoroutineDispatcher, listener:StateHandler): Job {
    val job = Job()
    CoroutineScope(dispatcher + job).launch { ConstraintFilterCollector(this@trackConstraints,spec,listener = listener)() }
    return job
}
val tag: String = Logger.tagWithPrefix("WorkConstraintsTracker")
