/*
 * Suspending coroutine block that clears all stored translations through the view model's
 * repository.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope

class DeleteAllTranslationsJob(private val viewModel: TranslateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteAllTranslations()
    }
}
