/*
 * Suspending coroutine block that has the view model's repository delete the favourite
 * translations.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope

class DeleteFavTranslationsJob(private val viewModel: TranslateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteFavTranslations()
    }
}
