/*
 * Drives the splash and home screens under Robolectric and checks which activity or intent each
 * tile tap, back press, purchase tap or drawer item starts. Each test builds a fresh MainActivity
 * through home(), which runs the main looper until the action grid has its nine rows. The test
 * then reads the intent recorded by the activity's shadow. Koin is stopped after every test so the
 * next test's application can start it again.
 */
package com.example.liveearthmap

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.example.librarieshub.data.repository.DataRepository
import com.example.liveearthmap.view.activity.AddressFinderActivity
import com.example.liveearthmap.view.activity.CompassActivity
import com.example.liveearthmap.view.activity.EarthMapActivity
import com.example.liveearthmap.view.activity.FamousPlacesActivity
import com.example.liveearthmap.view.activity.GPSTrackerActivity
import com.example.liveearthmap.view.activity.MainActivity
import com.example.liveearthmap.view.activity.ReferralsActivity
import com.example.liveearthmap.view.activity.RouteFinderActivity
import com.example.liveearthmap.view.activity.SplashActivityNew
import com.example.liveearthmap.view.activity.VoiceSearchActivity
import com.galvino.livecams.mylivecamerastst.view.activities.LiveCamsMainActivity
import com.google.android.material.navigation.NavigationView
import dorrilor.livelocations.streetview.livcams.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /** The app starts Koin in ProApplication for every test; it outlives the test. */
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Returns the built home screen with its action grid. waitUntil keeps running the main looper,
     * so rows that are posted back later are in the adapter before any test reads positions or
     * view types.
     */
    private fun home(): Pair<MainActivity, RecyclerView> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = home.findViewById<RecyclerView>(R.id.rvMainActions)
        // eight tiles, then the native-ad row of a free user
        waitUntil { grid.adapter!!.itemCount == 9 }
        return home to grid
    }

    @Test
    fun splashOpensHomeAfterItsAd() {
        // setup() takes the splash through create, start and resume. The next screen is started
        // only afterwards, so the test polls the looper until the shadow has recorded an intent.
        val splash = Robolectric.buildActivity(SplashActivityNew::class.java).setup().get()
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // Unlike peekNextStartedActivity, nextStartedActivity removes the intent from the shadow's
        // queue.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeTilesOpenTheirScreens() {
        val (home, grid) = home()
        // Position 8 is the ninth row. Its view type must be 2, the same type that
        // removeAdsPurchaseStaysUnpaid expects for the last row.
        assertEquals(2, grid.adapter!!.getItemViewType(8))
        // The order follows adapter positions 0 to 7, so the tile at index i must start
        // screens[i].
        val screens = listOf(
            EarthMapActivity::class.java, LiveCamsMainActivity::class.java, RouteFinderActivity::class.java,
            VoiceSearchActivity::class.java, FamousPlacesActivity::class.java, AddressFinderActivity::class.java,
            GPSTrackerActivity::class.java, CompassActivity::class.java
        )
        // A RecyclerView binds only the rows in its visible range. Each tile is therefore scrolled
        // to, and the looper is run until a view holder exists at i, before the tile is clicked.
        screens.forEachIndexed { i, screen ->
            grid.scrollToPosition(i)
            waitUntil { grid.findViewHolderForAdapterPosition(i) != null }
            grid.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            // Each tile's intent is consumed here, so the next pass of the loop reads only the
            // intent of its own tile.
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun exitWithLowRatingOpensFeedbackMail() {
        val (home, _) = home()
        // The back press opens a rating dialog instead of closing the screen. Setting the bar to 3
        // stars is enough to start the mail intent, with no button pressed.
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.rating_bar).rating = 3f
        val mail = shadowOf(home).nextStartedActivity
        // The feedback intent must be a SENDTO whose first EXTRA_EMAIL entry is the feedback
        // address.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
    }

    @Test
    fun removeAdsPurchaseStaysUnpaid() {
        val (_, grid) = home()
        // the first start shows the purchase offer
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnRemoveAds).performClick()
        // A condition that is already true idles the main looper once, so work posted by the click
        // runs before the checks.
        waitUntil { true }
        // DataRepository is resolved from the Koin container that the application started for this
        // test.
        assertFalse(get<DataRepository>(DataRepository::class.java).isAutoAdsRemoved().value!!)
        assertEquals(2, grid.adapter!!.getItemViewType(grid.adapter!!.itemCount - 1))
    }

    @Test
    fun drawerLinksOpenThePolicyAndShareTheApp() {
        val (home, _) = home()
        val drawer = home.findViewById<NavigationView>(R.id.nav_view)
        // Drawer items are dispatched by calling the selection handler directly. Each item's
        // intent is read and consumed in turn: policy page, share, then referrals.
        home.onNavigationItemSelected(drawer.menu.findItem(R.id.nav_privacy_policy))
        assertEquals(Uri.parse("https://policy.example/privacy.html"), shadowOf(home).nextStartedActivity.data)
        home.onNavigationItemSelected(drawer.menu.findItem(R.id.nav_share))
        // The share item starts a chooser. The text to share is in the wrapped intent under
        // EXTRA_INTENT and ends with the store link built from this package name.
        val shared = shadowOf(home).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Live Earth Map\nhttps://play.google.com/store/apps/details?id=" + home.packageName, shared.getStringExtra(Intent.EXTRA_TEXT))
        home.onNavigationItemSelected(drawer.menu.findItem(R.id.nav_referral))
        assertEquals(ReferralsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
