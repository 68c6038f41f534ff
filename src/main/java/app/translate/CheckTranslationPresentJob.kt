/*
 * Looks up whether a translation for this text, language pair and code is already stored, then
 * hands the result, which may be null, to the caller's callback.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.model.TranslateModel

class CheckTranslationPresentJob(
    private val viewModel: TranslateViewModel,
    private val fromCode: String,
    private val toCode: String,
    private val text: String,
    private val code: String,
    private val callback: (TranslateModel?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val model = viewModel.repository.isTranslationPresent(fromCode, toCode, text, code)
        // The lookup result reaches the callback through SendCheckResultJob, launched on
        // Dispatchers.IO in the caller's scope as a separate coroutine.
        scope.launch(Dispatchers.IO, block = SendCheckResultJob(callback, model))
    }
}
