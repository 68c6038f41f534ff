// Stand-in for the StartApp (Start.io) ads SDK (not on Maven Central); no network: every request is
// filled on the main looper and a shown ad is at once displayed and hidden, as if the user closed it.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    protected final Context context;
    protected final Handler main = new Handler(Looper.getMainLooper());

    protected Ad(Context context) {
        this.context = context;
    }
}
