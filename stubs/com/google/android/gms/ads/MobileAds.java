// Stand-in for Google Mobile Ads: MobileAds (SDK start-up; the stand-in has nothing to start).
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static final InitializationStatus READY = new InitializationStatus() {};

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandIn.log("initialize");
        if (listener != null) {
            // Reports ready on the next main-looper turn without starting any adapters.
            StandIn.post(() -> listener.onInitializationComplete(READY));
        }
    }
}
