// Stand-in for the YouTube Android Player API (a jar in no Maven repository, which needs the YouTube
// app on the device); it plays nothing.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
