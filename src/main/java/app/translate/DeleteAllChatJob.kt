/*
 * Suspending job that has the view model's repository delete every chat entry.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope

class DeleteAllChatJob(private val viewModel: TranslateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteAllChat()
    }
}
