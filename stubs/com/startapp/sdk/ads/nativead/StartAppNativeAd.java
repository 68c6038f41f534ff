// Stand-in for the StartApp (Start.io) ads SDK (not on Maven Central); no network: every request is
// filled on the main looper and a shown ad is at once displayed and hidden, as if the user closed it.
package com.startapp.sdk.ads.nativead;

import android.content.Context;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
        super(context);
    }

    public boolean loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        main.post(() -> {
            nativeAds.clear();
            for (int i = 0; i < preferences.adsNumber; i++) nativeAds.add(new NativeAdDetails("StartApp ad " + (i + 1)));
            if (listener != null) listener.onReceiveAd(this);
        });
        return true;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
