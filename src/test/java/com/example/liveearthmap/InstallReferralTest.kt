/*
 * Checks how MainActivity handles the install referrer it gets from a Play Store package
 * registered in the shadow package manager. A referrer naming a user must add one to that user's
 * count under AppInstalls in Firebase Realtime Database and set the repository's referrer flag. A
 * referrer that cannot be decoded must be dropped without stopping the start. playStoreReferrer
 * registers the package, its referrer service with the matching intent filter, and the binder
 * returned on binding, and it runs before the activity is built.
 */
package com.example.liveearthmap

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import com.example.librarieshub.data.repository.DataRepository
import com.example.liveearthmap.view.activity.MainActivity
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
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

@RunWith(RobolectricTestRunner::class)
class InstallReferralTest {
    /** The app starts Koin in ProApplication for every test; it outlives the test. */
    @After
    fun tearDown() {
        stopKoin()
    }

    /** The run's Play Store: installed, and its referrer service answers with [referrer]. */
    private fun playStoreReferrer(referrer: String) {
        val app = RuntimeEnvironment.getApplication()
        // Binding is resolved against this component and the intent filter action below. Without
        // either of them, the shadow finds no service to bind.
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            @Suppress("DEPRECATION")
            versionCode = 90000000
        })
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // Any bind to this component receives this stub. Its override answers every request with a
        // bundle that holds referrer under install_referrer.
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle): Bundle = Bundle().apply { putString("install_referrer", referrer) }
        })
    }

    @Test
    fun anInstallFromAReferralLinkCountsForTheReferrer() {
        // The count is seeded at 4, so a single added install shows as 5 rather than as a fresh
        // write.
        FirebaseDatabase.getInstance().reference.child("AppInstalls").child("friend42").setValue(4)
        playStoreReferrer("utm_source=share&user_id=friend42")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        var installs: Int? = null
        // The repository flag turns true once the app has handled the referral. Only then is the
        // stored count read back.
        waitUntil { get<DataRepository>(DataRepository::class.java).isReferrerInserted() }
        FirebaseDatabase.getInstance().reference.child("AppInstalls").child("friend42")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { installs = snapshot.getValue(Int::class.java) }
                override fun onCancelled(error: DatabaseError) {}
            })
        waitUntil { installs != null }
        assertEquals(5, installs)
        assertTrue(get<DataRepository>(DataRepository::class.java).isReferrerInserted())
    }

    @Test
    fun aReferrerWithABrokenEscapeIsDroppedAndTheStartGoesOn() {
        // In %of, the percent sign is not followed by two hex digits, so URL decoding of this
        // referrer throws. The start must still finish, and no referral may be recorded.
        playStoreReferrer("utm_content=50%off&user_id=friend42")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        // An unbound connection shows that the app finished with the referrer service.
        waitUntil { shadowOf(app).unboundServiceConnections.isNotEmpty() }
        assertFalse(get<DataRepository>(DataRepository::class.java).isReferrerInserted())
    }
}
