// Stand-in for Google Mobile Ads: AdActivity, the activity that hosts a full-screen ad.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
