// Stand-in for the Pangle SDK: its full-screen activity, which the app only tests for (is-checks).
package com.bytedance.sdk.openadsdk.activity;

public class TTFullScreenExpressVideoActivity extends android.app.Activity {
}
