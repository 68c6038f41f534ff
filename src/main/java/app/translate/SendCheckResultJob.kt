package app.translate

import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import kotlinx.coroutines.CoroutineScope

/**
 * Launch block that hands the "already saved?" result to the caller's callback.
 */
class SendCheckResultJob(
    private val callback: (TranslateModel?) -> Unit,
    private val model: TranslateModel?
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        callback(model)
    }
}
