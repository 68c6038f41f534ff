package app.translate

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import dorrilor.livelocations.streetview.livcams.repo.AppRepo

/**
 * The home screen's view of AppRepo (appData, also reached as repository): its ads and the
 * language last picked there.
 */
class AppRepository(val appData: AppRepo) {
    val repository: AppRepo get() = appData

    /** The language most recently picked on the home screen. */
    val languageModel = MutableLiveData<LanguageModel?>()

    fun setExitNativeAd(nativeAd: NativeAd?) = appData.setExitNativeAd(nativeAd)

    fun setInterstitialAd(interstitialAd: InterstitialAd?) = appData.setInterstitialBackAd(interstitialAd)

    fun setLanguageModel(model: LanguageModel?) {
        languageModel.value = model
    }

    /** Swaps the source and target languages held for the text screen. */
    fun swapLanguages() {
        val from = appData.getTextFromLanguage().value
        appData.getTextFromLanguage().value = appData.getTextToLanguage().value
        appData.getTextToLanguage().value = from
    }
}
