package dorrilor.livelocations.streetview.livcams.view.activity

/** The legacy splash screen's interstitial callbacks: loaded keeps the ad for showing. */
class OnAdLoaded(private val activity: SplashActivity) : (Any?) -> Unit {
    override fun invoke(ad: Any?) {
        activity.interstitialAd = ad as r5.a_2?
    }
}

/** No ad: the splash screen moves on when its timer ends. */
class OnAdFailed(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.interstitialAd = null
    }
}

/** The ad was closed: the splash screen moves on. */
class OnAdClosed(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.interstitialAd = null
        activity.showAdOrNavigate()
    }
}
