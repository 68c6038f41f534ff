/*
 * Wraps either an ad-display step or a certificate-chain cleaning step in a no-argument function
 * picked by classId, and first, second and third hold that step's inputs. invoke sends classIds 0
 * to 3 to showAd and returns Unit. It returns the list from cleanedCertificates for every other
 * classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.k0_2
import androidx.appcompat.app.AppCompatActivity
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity
import utils.setAdShowing
import com.hm.admanagerx.AdConfig
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import java.security.cert.Certificate
import java.security.cert.X509Certificate

// Each classId selects a different action sharing this class
class AdShowLambda(val first: Any?, val second: Any?, val third: Any?, val classId: Int) : () -> Any? {

    /**
     * classId 4 cleans a raw certificate list for a host name given as a string. Any other classId
     * reads the chain from a Handshake and the host from an Address url.
     */
    fun cleanedCertificates(): List<Certificate> {
        when (classId) {
            4 -> {
                // Without a chain cleaner the given chain is used as is
                val cleaned = (first as CertificatePinner).certificateChainCleaner?.clean(second as List<Certificate>, third as String)
                // Every certificate must be an X509Certificate, or the map throws
                // ClassCastException.
                return (cleaned ?: second as List<Certificate>).map { it as X509Certificate }
            }
            else -> {
                // Above 4, the pinner's chain cleaner must be non-null, or the !! throws.
                return (first as CertificatePinner).certificateChainCleaner!!.clean((second as Handshake).peerCertificates, (third as Address).url.host)
            }
        }
    }

    fun showAd() {
        when (classId) {
            // The supplied function runs first. Only then is the ad-showing flag cleared and the
            // observer removed, so it gets no further lifecycle events.
            0 -> {
                (first as () -> Any?).invoke()
                val activity = second as AppCompatActivity
                activity.setAdShowing(false)
                activity.lifecycle.removeObserver(third as AdLifecycleObserver)
            }
            1 -> {
                val loader = first as AppOpenAdLoader
                // show returns Unit, so shown is null only when no app open ad is loaded. In that
                // case the fallback runs, if one was given.
                val shown = loader.appOpenAd?.show(second as Activity)
                if (shown == null) {
                    val fallback = third as k0_2<Unit>?
                    loader.adConfigManager.name
                    loader.adConfigManager.adData.adType
                    fallback?.k(Unit)
                }
            }
            2 -> {
                val loader = first as InterstitialAdLoader
                // As with the app open case, the fallback runs only when interstitialAd is null.
                if (loader.interstitialAd?.show(second as Activity) == null) {
                    val fallback = third as k0_2<Unit>?
                    loader.adConfigManager.name
                    loader.adConfigManager.adData.adType
                    fallback?.k(Unit)
                }
            }
            else -> {
                Log.i("MonetizationPlanTag", "loadExpBannerAd: onAdLoaded")
                // invoke reaches this branch only for classId 3. The banner-loading flag is
                // cleared before the banner is requested for the frame layout.
                val lovin = first as VoiceTranslateActivity
                lovin.viewModel.isBannerLoading = false

                BannerAdManager.loadBanner(second as AdConfig, third as FrameLayout)
            }
        }
    }

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                showAd()
                return Unit
            }
            1 -> {
                showAd()
                return Unit
            }
            2 -> {
                showAd()
                return Unit
            }
            3 -> {
                showAd()
                return Unit
            }
            4 -> {
                return cleanedCertificates()
            }
            else -> {
                return cleanedCertificates()
            }
        }
    }
}
