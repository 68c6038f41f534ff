// Stand-in for Google Mobile Ads 19.x: the old InterstitialAd. loadAd() fills the request and
// reports onAdLoaded; show() reports opened, impression and then closed to the AdListener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() { return adUnitId; }

    /**
     * The id can be changed later here, while the SDK allows setting it only once.
     */
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public boolean isLoaded() { return loaded; }

    public boolean isLoading() { return loading; }

    /**
     * There is no unit-id check here, while the 19.x SDK throws IllegalStateException if loadAd
     * runs before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        LoadAdError error = StandIn.loadResult(adUnitId);
        StandIn.post(() -> {
            loading = false;
            loaded = error == null;
            if (adListener == null) return;
            if (error != null) adListener.onAdFailedToLoad(error);
            else adListener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        StandIn.log("show interstitial " + adUnitId);
        StandIn.post(() -> {
            if (adListener != null) {
                adListener.onAdOpened();
                adListener.onAdImpression();
            }
            StandIn.post(() -> {
                StandIn.log("closed interstitial " + adUnitId);
                if (adListener != null) adListener.onAdClosed();
            });
        });
    }
}
