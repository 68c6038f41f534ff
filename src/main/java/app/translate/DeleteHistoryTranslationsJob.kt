/*
 * Suspending coroutine block that has the view model's repository delete the history translations.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope

class DeleteHistoryTranslationsJob(private val viewModel: TranslateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteHistoryTranslations()
    }
}
