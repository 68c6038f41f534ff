package app.translate2

import app.core.StateHandler
import kotlinx.coroutines.CoroutineScope
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import viewmodel.TextTranslateViewModel
import viewmodel.TranslateFlowBlock

class TextTranslateCoroutine(private val activity: TextTranslateActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reading value creates the lazy instance on first use. It must be a
        // TextTranslateViewModel, or the cast throws.
        val value = activity.extraLazy.value as TextTranslateViewModel
        // Builds the view model's translation flow and hands its values to the activity
        val flowBlock = TranslateFlowBlock(value)
        val flow = u6.n_2.o(yd.c_2(flowBlock, cd.k_2.b, -2, 1))
        val collector = StateHandler(activity, 4)
        flow.b(collector)
    }
}
