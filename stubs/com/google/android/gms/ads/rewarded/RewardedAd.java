// Stand-in for Google Mobile Ads: rewarded.RewardedAd. show() reports showed and impression,
// grants one reward item to the listener, then reports dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandIn;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Context and request are ignored; StandIn picks fill or failure.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        LoadAdError error = StandIn.loadResult(adUnitId);
        StandIn.post(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(new RewardedAd(adUnitId));
        });
    }

    public String getAdUnitId() { return adUnitId; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }

    /**
     * Fixed amount 1 of type "reward"; the SDK takes these from the ad unit's settings.
     */
    public RewardItem getRewardItem() {
        return new RewardItem() {
            @Override public int getAmount() { return 1; }
            @Override public String getType() { return "reward"; }
        };
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            StandIn.failShow(this::getFullScreenContentCallback);
            return;
        }
        shown = true;
        StandIn.showFullScreen("rewarded " + adUnitId, this::getFullScreenContentCallback, () -> {
            if (listener != null) listener.onUserEarnedReward(getRewardItem());
        });
    }
}
