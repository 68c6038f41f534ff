// Stand-in for the YouTube Android Player API (a jar in no Maven repository, which needs the YouTube
// app on the device); it plays nothing.
// initialize() reports success on the main looper with a player that keeps the cued video id and
// the playing state and tells its listeners as the real player would.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final Handler main = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        main.post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    /** The player this view hands out. */
    public final class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private String cuedVideoId;
        private boolean playing;
        private boolean released;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) { stateListener = listener; }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) { playbackListener = listener; }

        @Override
        public void setShowFullscreenButton(boolean show) {}

        @Override
        public void setPlayerStyle(PlayerStyle style) {}

        @Override
        public void cueVideo(String videoId) {
            checkNotReleased();
            cuedVideoId = videoId;
            if (stateListener != null) stateListener.onLoading();
            main.post(() -> {
                if (stateListener != null && !released) stateListener.onLoaded(videoId);
            });
        }

        public String getCuedVideoId() { return cuedVideoId; }

        @Override
        public boolean isPlaying() { return playing; }

        @Override
        public void play() {
            checkNotReleased();
            playing = true;
            if (stateListener != null) stateListener.onVideoStarted();
            if (playbackListener != null) playbackListener.onPlaying();
        }

        @Override
        public void release() {
            playing = false;
            released = true;
        }

        private void checkNotReleased() {
            if (released) throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }
}
