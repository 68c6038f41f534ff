// Stand-in for Google Mobile Ads 19.x: formats.MediaView; the same view as the current API's
// nativead.MediaView (shows the main image of the media content as a child ImageView).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class MediaView extends com.google.android.gms.ads.nativead.MediaView {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
