package j8

import android.app.Activity
import android.util.Log
import ads.isNetworkConnected
import app.translate2.UpdateAvailableCallback
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/** Play's update manager and the update information it answers with. */
typealias e_2 = AppUpdateManager
typealias a_2 = AppUpdateInfo

/** Makes the manager; a test may hand in Play's FakeAppUpdateManager. */
var appUpdateManagerFactory: (Activity) -> AppUpdateManager = { AppUpdateManagerFactory.create(it) }

/** Asks Play whether an update exists; when it does, UpdateAvailableCallback starts the flow of type. */
fun checkInAppUpdate(activity: Activity, type: Int) {
    val appUpdateManager = appUpdateManagerFactory(activity)
    appUpdateManager.appUpdateInfo
        .addOnSuccessListener { UpdateAvailableCallback(type, appUpdateManager, activity).invoke(it) }
        .addOnFailureListener { Log.d("innapp_update_status", "no update: ${it.message}") }
}

/** Hands the connectivity state to callback, which loads the exit native ad when online. */
fun loadExitNativeAd(activity: Activity, callback: (Any?) -> Unit) {
    callback(activity.isNetworkConnected())
}
