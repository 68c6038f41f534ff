// Stand-in for the StartApp (Start.io) ads SDK (not on Maven Central); no network: every request is
// filled on the main looper and a shown ad is at once displayed and hidden, as if the user closed it.
// A stand-in native ad carries a title and no images; it opens nothing when clicked.
package com.startapp.sdk.ads.nativead;

import android.view.View;
import java.util.List;

public class NativeAdDetails {
    public enum CampaignAction {
        LAUNCH_APP,
        OPEN_MARKET
    }

    private final String title;

    NativeAdDetails(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }

    public String getDescription() { return null; }

    public String getImageUrl() { return null; }

    public String getSecondaryImageUrl() { return null; }

    public CampaignAction getCampaignAction() { return CampaignAction.OPEN_MARKET; }

    public boolean isApp() { return true; }

    public void registerViewForInteraction(View view, List<View> clickableViews) {}
}
