package app.translate

import kotlinx.coroutines.CoroutineScope

/**
 * Launch block that hands the new row id to the caller's callback.
 */
class SendInsertResultJob(
    private val callback: (Long) -> Unit,
    private val rowId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        callback(rowId)
    }
}
