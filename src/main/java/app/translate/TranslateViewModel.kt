package app.translate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.k0_2
import androidx.lifecycle.viewModelScope
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import events.ActionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The translator's view model: launches the app.translate jobs on the repository in
 * viewModelScope. state carries the translation states, languages the stored recent languages.
 */
class TranslateViewModel(val repository: AppRepo) : ViewModel() {

    val state = k0_2<State>()

    val languages = k0_2<List<LanguageModel>>()

    // One-off screen events (ActionEvent) for the screen's StateHandler.
    private val events = MutableSharedFlow<ActionEvent>()

    // Voice screen state: paused while the screen is paused, expiryMillis the conversation refresh
    // timer's length.
    var paused = false
    var expiryMillis = 30_000L
    var refreshConversationNative = false
    var textTimeDelay = 0L
    var pending = false
    var isEnabled = false
    var isBannerLoading = false

    fun observeState(): Flow<ActionEvent> = events

    fun pause() {
        stopSpeaking()
    }

    // The conversation's native ad slot is ready at once (ads go through the ad stand-ins).
    fun voiceAdRefresh(onReady: () -> Unit) {
        onReady()
    }

    // Whether the user has rated the app, as the repository stored it.
    suspend fun fetchAndSyncUserRatingStatus(): Boolean = repository.isUserGaveRating()

    fun resultLiveData(): LiveData<State> = state

    fun translate(text: String, fromCode: String, toCode: String) {
        viewModelScope.launch(block = TranslateTextJob(this, text, fromCode, toCode))
    }

    // Saves a translation unless the same one is stored already; callback gets the stored row or null.
    fun saveHistory(langFrom: String, langTo: String, primaryText: String, secondaryText: String, callback: (TranslateModel?) -> Unit) {
        viewModelScope.launch(block = CheckTranslationPresentJob(this, langFrom, langTo, primaryText, secondaryText, callback))
    }

    fun insertTranslation(model: TranslateModel, callback: (Long) -> Unit) {
        viewModelScope.launch(block = InsertTranslationJob(this, model, callback))
    }

    fun deleteTranslation(model: TranslateModel) {
        viewModelScope.launch(block = DeleteTranslationJob(this, model))
    }

    fun deleteAllTranslations() {
        viewModelScope.launch(block = DeleteAllTranslationsJob(this))
    }

    fun deleteHistoryTranslations() {
        viewModelScope.launch(block = DeleteHistoryTranslationsJob(this))
    }

    fun deleteFavTranslations() {
        viewModelScope.launch(block = DeleteFavTranslationsJob(this))
    }

    fun resetHistory() {
        viewModelScope.launch(block = ResetHistoryJob(this))
    }

    fun deleteAllChat() {
        viewModelScope.launch(block = DeleteAllChatJob(this))
    }

    fun setFavorite(id: Int, isFavorite: Boolean) {
        viewModelScope.launch(block = SetFavoriteJob(this, isFavorite, id))
    }

    fun setHistory(id: Int, isHistory: Boolean) {
        viewModelScope.launch(block = SetHistoryJob(this, isHistory, id))
    }

    fun messages(): LiveData<List<TranslateModel>> = repository.getChatTranslations()

    fun getAllLanguages() {
        viewModelScope.launch(block = GetAllLanguagesJob(this))
    }

    fun updateRecentLanguages(language: LanguageModel) {
        viewModelScope.launch(block = UpdateRecentLanguagesJob(this, language))
    }

    fun getSpeechCodeForSpeakTracer(code: String): String? = repository.getSpeechRecognitionCodeByCode(code)

    fun speak(code: String, text: String, onStart: () -> Unit, onDone: () -> Unit) {
        repository.speak(code, text, onStart, onDone)
    }

    fun stopSpeaking() {
        repository.stopSpeak()
    }
}
