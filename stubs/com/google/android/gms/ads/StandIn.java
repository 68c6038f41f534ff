// Stand-in for Google Mobile Ads: shared plumbing of the stand-in ads (no network; results are
// delivered on the main looper like the SDK's callbacks).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.function.Supplier;

public final class StandIn {
    static final String TAG = "GmaStandIn";

    /** Test hook: while true every ad request fails with "no fill". */
    public static volatile boolean loadsFail = false;

    private StandIn() {}

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The error a failing request reports, or null when the request is filled. */
    public static LoadAdError loadResult(String adUnitId) {
        if (loadsFail) {
            Log.i(TAG, "no fill for " + adUnitId);
            return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
        }
        Log.i(TAG, "filled " + adUnitId);
        return null;
    }

    /**
     * Runs a full-screen show: showed, impression, then (after the optional reward step) dismissed,
     * each on the main looper, as if the user looked at the ad and closed it. The ad's callback is
     * read when each event fires, so one set right after show() still hears them.
     */
    public static void showFullScreen(String what, Supplier<FullScreenContentCallback> callback, Runnable whileShown) {
        log("show " + what);
        post(() -> {
            FullScreenContentCallback cb = callback.get();
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            if (whileShown != null) whileShown.run();
            post(() -> {
                log("dismissed " + what);
                FullScreenContentCallback last = callback.get();
                if (last != null) last.onAdDismissedFullScreenContent();
            });
        });
    }

    /** Reports a second show of the same full-screen ad as a failure to show. */
    public static void failShow(Supplier<FullScreenContentCallback> callback) {
        post(() -> {
            FullScreenContentCallback cb = callback.get();
            if (cb != null) cb.onAdFailedToShowFullScreenContent(alreadyShown());
        });
    }

    /** The error a second show of the same full-screen ad reports. */
    public static AdError alreadyShown() {
        return new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN);
    }

    public static void log(String what) {
        Log.i(TAG, what);
    }
}
