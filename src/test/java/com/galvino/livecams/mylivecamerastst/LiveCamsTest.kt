/*
 * Exercises the live camera list, the camera player, the screenshot action and the offline path of
 * LiveCamsMainActivity. The camera list and the ad flags come from the app's own sources: the
 * database that fills the list and the DataRepository that Koin provides. Connectivity is set
 * through the shadow ConnectivityManager before the screen is built. Each test reads the outcome
 * from started intents, dialogs, files written to external storage or view state, and waits on
 * asynchronous work with waitUntil.
 */
package com.galvino.livecams.mylivecamerastst

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.librarieshub.data.repository.DataRepository
import com.example.liveearthmap.waitUntil
import com.galvino.livecams.mylivecamerastst.view.activities.LiveCamsMainActivity
import com.galvino.livecams.mylivecamerastst.view.activities.YTPlayerActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.youtube.player.YouTubePlayerView
import dorrilor.livelocations.streetview.livcams.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LiveCamsTest {
    /** The app starts Koin in ProApplication for every test; it outlives the test. */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun camerasFromTheDatabaseAreListedAndATapOpensThePlayer() {
        val cams = Robolectric.buildActivity(LiveCamsMainActivity::class.java).setup().get()
        val tabs = cams.findViewById<TabLayout>(R.id.tabLayout)
        // Only the single "All Cams" tab is expected.
        assertEquals(1, tabs.tabCount)
        assertEquals("All Cams", tabs.getTabAt(0)!!.text.toString())
        // The list lives in the tab's page, which attaches after setup. So the RecyclerView is
        // looked up only once it exists.
        waitUntil { cams.findViewById<RecyclerView>(R.id.rc) != null }
        val list = cams.findViewById<RecyclerView>(R.id.rc)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // A RecyclerView binds only rows on screen, so each position is scrolled to and awaited
        // before its title is read. Rows without a tvName give null and are dropped by mapNotNull.
        val titles = (0 until list.adapter!!.itemCount).mapNotNull {
            list.scrollToPosition(it)
            waitUntil { list.findViewHolderForAdapterPosition(it) != null }
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvName)?.text?.toString()
        }
        assertEquals(listOf("Harbour", "Mountain Pass", "City Square"), titles)
        list.scrollToPosition(0)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first camera must open the player with that camera's id as the cam_id extra.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val player = shadowOf(cams).nextStartedActivity
        assertEquals(YTPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("standin-harbour", player.getStringExtra("cam_id"))
    }

    @Test
    fun playerCuesTheCameraAndBackLeavesThroughTheInterstitial() {
        // Fetches the DataRepository from the Koin container that the app started, so its flags
        // are the ones the player reads.
        val repository = get<DataRepository>(DataRepository::class.java)
        repository.setAutoAdsRemoved(false)
        // Both values update asynchronously. The test waits until the interstitial is on and ad
        // removal is off, so the player is built with ads allowed.
        waitUntil { repository.liveCamInterstitial.value == true && repository.isAutoAdsRemoved().value == false }

        val intent = Intent().putExtra("cam_id", "standin-city-square")
        val player = Robolectric.buildActivity(YTPlayerActivity::class.java, intent).setup().get()
        waitUntil { player.player?.isPlaying == true }
        // The cued video id must equal the cam_id passed in the intent.
        assertEquals("standin-city-square", (player.player as YouTubePlayerView.Player).cuedVideoId)
        waitUntil { player.interstitialAd != null }

        // Back does not finish at once. The activity finishes later, once the interstitial path
        // has run.
        player.onBackPressed()
        assertFalse(player.isFinishing)
        waitUntil { player.isFinishing }
        assertTrue(player.isFinishing)
    }

    @Test
    fun screenshotIsSavedAsPng() {
        // Storage permission is granted so the screenshot can be written under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val cams = Robolectric.buildActivity(LiveCamsMainActivity::class.java).setup().get()
        cams.screenShot(cams.findViewById(R.id.toolbar))
        // Exactly one file must land in the screenShots folder, with a .png name and a non-zero
        // size.
        val shots = File(Environment.getExternalStorageDirectory(), "screenShots").listFiles()!!
        assertEquals(1, shots.size)
        assertTrue(shots[0].name.endsWith(".png") && shots[0].length() > 0)
    }

    @Test
    fun offlineTheNoInternetDialogRetriesAndThenShowsTheTabs() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so it can be restored before retrying.
        val online = connectivity.activeNetworkInfo
        // With no active network at creation, the no-internet dialog shows and no tab is built.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val cams = Robolectric.buildActivity(LiveCamsMainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(0, cams.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // Connectivity is restored before Continue is tapped. The retry must then close the dialog
        // and build the one tab.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        dialog.findViewById<android.view.View>(R.id.btnContinue).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, cams.findViewById<TabLayout>(R.id.tabLayout).tabCount)
    }
}
