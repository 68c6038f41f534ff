/*
 * Suspending job that sets or clears the history flag of the item with the given id through the
 * repository.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope

class SetHistoryJob(
    private val viewModel: TranslateViewModel,
    private val isHistory: Boolean,
    private val itemId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.setHistory(isHistory, itemId)
    }
}
