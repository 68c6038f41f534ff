/*
 * Suspending job that stores one language through the repository; UpdateRecentLanguagesJob
 * launches it whenever the stored count is not five.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope
import dorrilor.livelocations.streetview.livcams.model.LanguageModel

class InsertLanguageJob(private val viewModel: TranslateViewModel, private val language: LanguageModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.insertLanguage(language)
    }
}
