// Stands in for WorkManager's logger (WorkManager is not a dependency of the app), named only by
// WorkConstraintsTracker for its log tag.
package androidx.work

object Logger {
    @JvmStatic
    fun tagWithPrefix(tag: String): String = tag
}
