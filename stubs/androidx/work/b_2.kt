// Stands in for WorkManager's default worker thread factory (WorkManager is not a dependency of the
// app), named only by MiscUtils.createWorkerExecutor: numbered worker threads, daemon or not.
package androidx.work

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class b_2(private val daemon: Boolean) : ThreadFactory {
    private val count = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, "worker-" + count.incrementAndGet())
        thread.isDaemon = daemon
        return thread
    }
}
