// Stand-in for the Vungle SDK: its full-screen activity, which the app only tests for (is-checks).
package com.vungle.ads.internal.ui;

public class VungleActivity extends android.app.Activity {
}
