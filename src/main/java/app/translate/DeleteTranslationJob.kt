/*
 * Suspending job that deletes one translation model through the view model's repository, using the
 * model given when the job was built.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope
import dorrilor.livelocations.streetview.livcams.model.TranslateModel

class DeleteTranslationJob(private val viewModel: TranslateViewModel, private val model: TranslateModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.deleteTranslation(model)
    }
}
