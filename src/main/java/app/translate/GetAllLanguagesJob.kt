/*
 * Fetches all languages from the repository, then passes that list to k on the view model's
 * languages.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope

class GetAllLanguagesJob(private val viewModel: TranslateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.languages.k(viewModel.repository.getAllLanguages())
    }
}
