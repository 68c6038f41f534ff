// Stand-in for Google Mobile Ads: nativead.NativeAd. A stand-in native ad carries a "Test Ad"
// headline, a body naming its ad unit, a call to action, a plain icon and a plain main image;
// its AdListener hears the impression (when bound to a NativeAdView) and clicks.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.StandIn;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    /** Reports the first impression of this ad to its listener. */
    abstract void recordImpression();

    abstract void performClick();

    /** Builds the stand-in ad that an AdLoader delivers for a filled request. */
    public static NativeAd standIn(String adUnitId, AdListener listener) {
        return new NativeAd() {
            private boolean impression;
            private boolean destroyed;
            private final Image icon = Image.of(new ColorDrawable(Color.rgb(66, 133, 244)));
            private final MediaContent media = mediaOf(new ColorDrawable(Color.LTGRAY));

            @Override public String getHeadline() { return "Test Ad"; }
            @Override public String getBody() { return "Stand-in native ad for " + adUnitId; }
            @Override public String getCallToAction() { return "Open"; }
            @Override public Image getIcon() { return icon; }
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

    public static MediaContent mediaOf(Drawable image) {
        return new MediaContent() {
            @Override public float getAspectRatio() { return 16f / 9f; }
            @Override public Drawable getMainImage() { return image; }
            @Override public boolean hasVideoContent() { return false; }
        };
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();

        static Image of(Drawable drawable) {
            return new Image() {
                @Override public Drawable getDrawable() { return drawable; }
                @Override public Uri getUri() { return null; }
                @Override public double getScale() { return 1.0; }
            };
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
