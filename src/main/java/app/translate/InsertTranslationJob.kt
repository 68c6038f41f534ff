/*
 * Stores a translation through the repository, then delivers the Long returned by that insert to
 * the caller's callback.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.model.TranslateModel

class InsertTranslationJob(
    private val viewModel: TranslateViewModel,
    private val model: TranslateModel,
    private val callback: (Long) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val insertResult = viewModel.repository.insertTranslation(model)
        // The result goes through SendInsertResultJob on Dispatchers.Main, so the callback runs on
        // the main thread.
        scope.launch(Dispatchers.Main, block = SendInsertResultJob(callback, insertResult))
    }
}
