/*
 * Suspending job that asks the repository to reset the history state for all entries.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope

class ResetHistoryJob(private val viewModel: TranslateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.resetHistoryForAll()
    }
}
