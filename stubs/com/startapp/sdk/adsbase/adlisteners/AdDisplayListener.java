// Stand-in for the StartApp (Start.io) ads SDK (not on Maven Central); no network: every request is
// filled on the main looper and a shown ad is at once displayed and hidden, as if the user closed it.
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
