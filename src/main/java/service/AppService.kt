package service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.k0_2
import ads.NetworkPrefs
import com.google.android.gms.ads.nativead.NativeAd
import dorrilor.livelocations.streetview.livcams.repo.AppRepo

/**
 * What the legacy splash screen and the app-open manager ask of the app: premium, whether ads are
 * enabled, the stored flags, and the language screen's native ad.
 */
class AppService(private val appRepo: AppRepo, prefs: NetworkPrefs) {
    val repository = Repository(prefs, !appRepo.getPremium())
    val settings = Settings(prefs, appRepo.isAppOpenEnable())

    fun isPremium(): Boolean = appRepo.getPremium()

    class Repository(val preferences: NetworkPrefs, adsOn: Boolean) {
        val nativeAd = k0_2<NativeAd?>()
        val adsEnabled: LiveData<Boolean> = MutableLiveData(adsOn)
    }

    class Settings(val preferences: NetworkPrefs, val adsEnabled: Boolean?)
}
