// Stand-in for the AppLovin SDK: its full-screen activity, which the app only tests for (is-checks).
package com.applovin.adview;

public class AppLovinFullscreenActivity extends android.app.Activity {
}
