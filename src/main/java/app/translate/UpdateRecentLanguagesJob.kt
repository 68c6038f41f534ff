/*
 * Adds a language to the stored recent languages unless one with the same codeForSpeech is already
 * stored. When the count is anything but five, it inserts through InsertLanguageJob; at exactly
 * five, it rewrites the whole list.
 */
package app.translate

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import zc.l_2

class UpdateRecentLanguagesJob(private val viewModel: TranslateViewModel, private val language: LanguageModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val count = viewModel.repository.getCount()
        Log.d("TAG", "updateResents: insert called")
        if (viewModel.repository.findLanguage(language.codeForSpeech) != null) return
        if (count != 5) {
            Log.d("TAG", "updateResents: insert one")
            // This is launched in viewModelScope rather than the given scope, so the job can
            // return before the insert finishes.
            viewModel.viewModelScope.launch(block = InsertLanguageJob(viewModel, language))
        } else {
            Log.d("TAG", "updateResents: total 5")
            // Put the new language first and store the whole list again
            val list = ArrayList<LanguageModel>()
            list.addAll(viewModel.repository.getAllLanguages())
            // Example: stored languages A to E plus the new language F give the list F, A, B, C,
            // D, E before the rewrite.
            list.add(0, language)
            l_2.M(list)
            viewModel.repository.deleteAllLanguages()
            viewModel.repository.insertAllLanguages(list)
        }
    }
}
