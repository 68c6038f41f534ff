/*
 * Loads the translation whose id is the activity's translationModelId on the caller's context,
 * then launches FavoriteIconUpdate with it on the main dispatcher in the given outer scope,
 * without waiting for that update.
 */
package app.translate2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

class TranslationFetcher(private val activity: TextTranslateActivity) {
    suspend fun fetch(outerScope: CoroutineScope) {
        val repository = activity.viewModel.repository
        val translationId = activity.translationModelId
        val translateModel = repository.getTranslation(translationId)
        outerScope.launch(Dispatchers.Main) { FavoriteIconUpdate(translateModel, activity, null).invoke(this, null) }
    }
}
