package r5

/** The app's name for the interstitial ad. */
typealias a_2 = com.google.android.gms.ads.interstitial.InterstitialAd
