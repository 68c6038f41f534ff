/*
 * Translates the text from fromCode to toCode by collecting the flow the repository returns.
 */
package app.translate

import app.core.StateHandler
import kotlinx.coroutines.CoroutineScope

class TranslateTextJob(
    private val viewModel: TranslateViewModel,
    private val text: String,
    private val fromCode: String,
    private val toCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // collect suspends this job until the flow completes and passes each emission to a
        // StateHandler built from the view model and 6.
        viewModel.repository.translateText(text, fromCode, toCode)
            .collect(StateHandler(viewModel, 6))
    }
}
