/*
 * Calls showGdprForm twice on one host with Wi-Fi as the active network: the first call opens a
 * dialog whose positive button reports (true, true) and stores is_consent_done in NetworkPrefs,
 * while the second opens no dialog yet still calls back.
 */
package app.ads

import ads.NetworkPrefs
import ads.showGdprForm
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun consentFormOnFirstRunOnly() {
        val host = Robolectric.buildActivity(AdSlotsTest.Host::class.java).setup().get()
        val cm = host.getSystemService(ConnectivityManager::class.java)
        // Gives the active network Wi-Fi transport through Robolectric's shadows before any form
        // is requested.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val results = mutableListOf<Pair<Boolean, Boolean>>()

        showGdprForm(host) { shown, canRequestAds -> results.add(shown to canRequestAds) }
        shadowOf(Looper.getMainLooper()).idle()
        val form = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true to true), results)
        assertTrue(NetworkPrefs(app).prefs.getBoolean("is_consent_done", false))

        // Forgets the first dialog, so the null check below can only see one opened by the second
        // call.
        ShadowAlertDialog.reset()
        showGdprForm(host) { shown, canRequestAds -> results.add(shown to canRequestAds) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // Two results: the second call answered without a dialog being shown.
        assertEquals(2, results.size)
    }
}
