// Stand-in for Google Mobile Ads: AdLoader for native ads, both the current forNativeAd and the
// 19.x forUnifiedNativeAd form. Each filled request delivers one stand-in ad to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        unifiedListener = builder.unifiedListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        // Each call asks for at least one fill: 0 gives one ad and 8 gives eight, while the SDK
        // documents at most five per call.
        for (int i = 0; i < Math.max(1, maxNumberOfAds); i++) {
            pending++;
            LoadAdError error = StandIn.loadResult(adUnitId);
            StandIn.post(() -> {
                pending--;
                if (error != null) {
                    if (adListener != null) adListener.onAdFailedToLoad(error);
                    return;
                }
                if (nativeListener != null) nativeListener.onNativeAdLoaded(NativeAd.standIn(adUnitId, adListener));
                if (unifiedListener != null) unifiedListener.onUnifiedNativeAdLoaded(UnifiedNativeAd.standIn(adUnitId, adListener));
            });
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored here, so choices such as image loading or ad-choices placement
         * have no effect, unlike the SDK.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
