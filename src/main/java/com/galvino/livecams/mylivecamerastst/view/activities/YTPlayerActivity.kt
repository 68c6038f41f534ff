/*
 * Plays one YouTube video full screen, chosen by the "cam_id" intent extra, and may show an
 * interstitial ad before leaving. onCreate reads the ad settings from the injected repository, may
 * request an ad object, and starts player initialization. The YouTube initialization callbacks set
 * isInitializationComplete and cue the video, and the state listener starts playback once the
 * video has loaded. Back presses go through onBackPressed, which either shows a ready ad or calls
 * exitScreen. exitScreen does nothing until an initialization callback has run; after that it
 * clears the cache directory, releases a playing player and falls through to the default back
 * handling.
 */
package com.galvino.livecams.mylivecamerastst.view.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import com.galvino.livecams.mylivecamerastst.R
import com.example.librarieshub.data.repository.DataRepository
import com.example.librarieshub.utils.getInterstitialVsStartAppAdObject
import com.google.android.gms.ads.InterstitialAd
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import kotlin.KotlinNullPointerException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class YTPlayerActivity : YouTubeBaseActivity(), KoinComponent, YouTubePlayer.OnInitializedListener {

    private var cameraId: String? = null
    private val dataRepository: DataRepository by inject()
    /**
     * Holds either an AdMob InterstitialAd or a StartAppAd, so it is typed Any? and onBackPressed
     * checks its type before showing it.
     */
    var interstitialAd: Any? = null
    var player: YouTubePlayer? = null
    var isInitializationComplete: Boolean = false
    var isAutoAdsRemoved: Boolean = false
    /**
     * Limits onInitializationFailure to a single retry.
     */
    private var hasRetriedInitialization: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ytplayer)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Because the test is != false, a null setting counts as removed, so no ad is requested
        // when the value is unknown.
        isAutoAdsRemoved = dataRepository.isAutoAdsRemoved().value != false

        // An ad is requested only when the interstitial flag is exactly true and ads are not
        // removed. The first lambda stores the returned ad object, and the second lambda leaves
        // the screen.
        if (dataRepository.liveCamInterstitial.value == true && !isAutoAdsRemoved) {
            getInterstitialVsStartAppAdObject(this, getString(R.string.splash_interstitial),
                {
                    interstitialAd = it
                }, {
                    exitScreen()
                })
        }
        // The extra is passed unchanged to cueVideo as the video id and may be null.
        cameraId = intent.getStringExtra("cam_id")
        try {
            // Initializing video player with developer key
            findViewById<YouTubePlayerView>(R.id.youtubePlayerView)
                .initialize(getString(R.string.google_map_api_key), this)
        } catch (ex: IllegalStateException) {
            Timber.e("Ex: ${ex.message}")
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider?, player: YouTubePlayer?,
        wasRestored: Boolean
    ) {
        // This is set before the null check, so exitScreen is no longer blocked even when no
        // player was delivered.
        isInitializationComplete = true

        this.player = player
        if (this.player == null) return

        this.player?.setPlayerStateChangeListener(playerStateChangeListener)
        this.player?.setPlaybackEventListener(playbackEventListener)

        try {
            this.player?.setShowFullscreenButton(false)
            // The chromeless style hides the player controls.
            this.player?.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS)
            // cueVideo only loads the video; playback is started later in onLoaded.
            this.player?.cueVideo(cameraId)
        } catch (e: KotlinNullPointerException) {
            Timber.e("KotlinNullPointerException: ${e.message}")
        } catch (e: IllegalStateException) {
            Timber.e("IllegalStateException: ${e.message}")
        } catch (e: Exception) {
            Timber.e("Exception: ${e.message}")
        }
    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        result: YouTubeInitializationResult
    ) {
        // This flag is also set on failure, so back navigation still works when the player never
        // loads.
        isInitializationComplete = true
        val youTubeView = findViewById<YouTubePlayerView>(R.id.youtubePlayerView)
        // YouTube error
        if (!hasRetriedInitialization) {
            hasRetriedInitialization = true
            youTubeView?.initialize(getString(R.string.google_map_api_key), this)
        } else {
            Toast.makeText(this, result.toString(), Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        try {
            // A player is released only while it is playing, so a paused or cued player is not
            // released here.
            if (player != null && player?.isPlaying == true) {
                player?.release()
                player = null
            }
        } catch (e: IllegalStateException) {
            System.out.print(e)
        } catch (e: KotlinNullPointerException) {
            System.out.print(e)
        }
        super.onDestroy()
    }

    /**
     * YouTube Player Listener
     */
    private val playerStateChangeListener = object : YouTubePlayer.PlayerStateChangeListener {
        override fun onLoading() {
            Timber.e("Youtube onLoading")
        }

        override fun onLoaded(arg0: String) {
            Timber.e("Youtube onLoaded")
            // This starts playback automatically once the cued video has loaded.
            if (player != null && player?.isPlaying == false)
                player?.play()
        }

        override fun onAdStarted() {
            Timber.e("Youtube onAdStarted")
        }

        override fun onVideoStarted() {
            Timber.e("Youtube onVideoStarted")
        }

        override fun onVideoEnded() {
            Timber.e("Youtube onVideoEnded")
        }

        override fun onError(reason: YouTubePlayer.ErrorReason?) {
            //Do nothing
        }
    }

    private val playbackEventListener = object : YouTubePlayer.PlaybackEventListener {
        override fun onPlaying() {
            Timber.e("Youtube onPlaying")
        }

        override fun onPaused() {
            Timber.e("Youtube onPaused")
        }

        override fun onStopped() {
            Timber.e("Youtube onStopped")
        }

        override fun onBuffering(isBuffering: Boolean) {
            Timber.e("Youtube onBuffering: $isBuffering")
        }

        override fun onSeekTo(position: Int) {
            Timber.e("Youtube onSeekTo: $position")
        }
    }


    override fun onBackPressed() {
        // Check order: a loaded AdMob ad is shown and the screen stays open, because that branch
        // returns without calling exitScreen. A ready StartApp ad is shown, and the screen exits
        // when the ad is hidden. In every other case, including an ad that is not ready, the
        // screen exits immediately.
        if (interstitialAd != null) {
            if (interstitialAd is InterstitialAd) {
                if ((interstitialAd as InterstitialAd).isLoaded) {
                    (interstitialAd as InterstitialAd).show()
                    return
                }
            }
            if (interstitialAd is StartAppAd) {
                if ((interstitialAd as StartAppAd).isReady) {
                    (interstitialAd as StartAppAd).showAd(object :
                            AdDisplayListener {
                        // This is the only path where the StartApp ad leads to exitScreen.
                        override fun adHidden(ad: Ad?) {
                            exitScreen()
                        }

                        override fun adDisplayed(ad: Ad?) {
                            //Do nothing
                        }

                        override fun adClicked(ad: Ad?) {
                            //Do nothing
                        }

                        override fun adNotDisplayed(ad: Ad?) {
                            //Do nothing
                        }
                    })
                    return
                }
            }
            exitScreen()
        } else {
            exitScreen()
        }
    }

    private fun exitScreen() {
        // Until an initialization callback has run, back presses are swallowed, for example while
        // the player is still initializing.
        if (!isInitializationComplete) {
            return
        }
        try {
            // This removes the whole application cache directory, not only player data.
            applicationContext.cacheDir.deleteRecursively()
            if (player != null && player?.isPlaying == true) {
                player?.release()
                player = null
            }
            // This calls the base activity's back handling directly, which skips this class's
            // onBackPressed override and so avoids showing the ad again.
            super.onBackPressed()
        } catch (e: IllegalStateException) {
            System.out.print(e)
        } catch (e: KotlinNullPointerException) {
            System.out.print(e)
        }
    }
}
