package dorrilor.livelocations.streetview.livcams.view.activity

import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.nativead.NativeAd
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** What the home screen reacts to. */
sealed class MainActivityState {
    object Idle : MainActivityState()

    sealed class Success : MainActivityState() {
        object TranslationSuccessState : Success()
    }
}

/** The home screen's view model: its events and the exit ad it keeps in the repository. */
class MainActivityViewModel(val appRepository: AppRepo) : ViewModel() {
    private val event = MutableStateFlow<MainActivityState>(MainActivityState.Idle)

    fun getEvent(): Flow<MainActivityState> = event

    fun setNativeAd(nativeAd: NativeAd?) {
        appRepository.setExitNativeAd(nativeAd)
    }
}
