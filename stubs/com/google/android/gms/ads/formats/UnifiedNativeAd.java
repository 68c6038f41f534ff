// Stand-in for Google Mobile Ads 19.x: formats.UnifiedNativeAd. A stand-in ad has a "Test Ad"
// headline, a body naming its ad unit, a call to action, a plain icon and main image; its
// AdListener hears the impression (when bound to a UnifiedNativeAdView) and clicks.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.StandIn;

public abstract class UnifiedNativeAd extends NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    abstract void recordImpression();

    abstract void performClick();

    /** Builds the stand-in ad that an AdLoader delivers for a filled request. */
    public static UnifiedNativeAd standIn(String adUnitId, AdListener listener) {
        MediaContent media = com.google.android.gms.ads.nativead.NativeAd.mediaOf(new ColorDrawable(Color.LTGRAY));
        Drawable iconDrawable = new ColorDrawable(Color.rgb(66, 133, 244));
        NativeAd.Image icon = new NativeAd.Image() {
            @Override public Drawable getDrawable() { return iconDrawable; }
            @Override public Uri getUri() { return null; }
            @Override public double getScale() { return 1.0; }
        };
        return new UnifiedNativeAd() {
            private boolean impression;
            private boolean destroyed;

            @Override public String getHeadline() { return "Test Ad"; }
            @Override public String getBody() { return "Stand-in native ad for " + adUnitId; }
            @Override public String getCallToAction() { return "Open"; }
            @Override public NativeAd.Image getIcon() { return icon; }
            @Override public MediaContent getMediaContent() { return media; }
            @Override public void destroy() { destroyed = true; }

            @Override void recordImpression() {
                if (impression || destroyed) return;
                impression = true;
                if (listener != null) StandIn.post(listener::onAdImpression);
            }

            @Override void performClick() {
                StandIn.log("click " + adUnitId);
                if (listener != null && !destroyed) listener.onAdClicked();
            }
        };
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
