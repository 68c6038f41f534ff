/*
 * Groups small Android helpers: opening links and an email composer, a one-shot rotation animation
 * whose end goes to AnimationEndListener, keyboard hiding, visibility toggles, a guarded run on
 * live activities, a connectivity check, and Firebase event logging. showGdprForm relies on
 * isNetworkConnected. With a network, it asks the UMP SDK for a consent update and gives the
 * outcome to ConsentUpdateSuccessListener or IndexedCallback, which share one BooleanRef flag.
 * Offline, it reports (false, false) at once.
 */
@file:JvmName("ActivityExtensionsKt")

package ads

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.translate2.AdEventLogger
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import i.AdHostActivity
import kotlin.jvm.internal.Ref
import listeners.ConsentUpdateSuccessListener
import listeners.IndexedCallback
import dorrilor.livelocations.streetview.livcams.R

/**
 * Only ActivityNotFoundException is caught, so a URL that no installed app can open is logged
 * instead of crashing; other exceptions still propagate.
 */
fun FragmentActivity.openUrl(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

fun AdHostActivity.sendEmail(email_id: String?, subject: String) {
    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the recipient goes
    // in EXTRA_EMAIL as an array, and an empty subject is left out.
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    emailIntent.data = Uri.parse("mailto:")
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email_id))
    if (subject.isNotEmpty()) {
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    }
    if ("".isNotEmpty()) {
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
    }
    startActivity(Intent.createChooser(emailIntent, "Email"))
}

/**
 * The animation is loaded from the context parameter and starts only if both it and the view are
 * non-null; otherwise onEnd is never called.
 */
fun Activity.animateHalfRotation(context: Activity, view: ImageView?, onEnd: AdEventLogger) {
    val rotation = AnimationUtils.loadAnimation(context, R.anim.half_rotation_anim)
    if (view != null && rotation != null) {
        rotation.setAnimationListener(AnimationEndListener(onEnd))
        view.startAnimation(rotation)
    }
}

fun View.hideView() {
    visibility = View.GONE
}

fun Activity.hideKeyboard() {
    val imm: InputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = this.currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Skips block when the activity is finishing or destroyed, and prints but swallows any exception
 * it throws, so the caller learns of neither case.
 */
fun Activity.runIfActive(block: (Activity) -> Unit) {
    try {
        if (!isFinishing && !isDestroyed) block(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.isNetworkConnected(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // On API 29 and up, the active network counts only if it has cellular, Wi-Fi or Ethernet
    // transport; older releases use NetworkInfo.isConnected instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        if (capabilities != null) {
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    return true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    return true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    return true
                }
            }
        }
    } else {
        connectivityManager.activeNetworkInfo?.run {
            if (isConnected) return true
        }
    }
    return false
}

fun Context.logFirebaseEvent(eventName: String, value: String) {
    // Obtain the FirebaseAnalytics instance.
    val firebaseAnalytics = Firebase.analytics
    val bundle = Bundle()
    // The key is derived from the event name, e.g. eventName "ad_shown" stores value under
    // "ad_shown_param".
    bundle.putString("${eventName}_param", value)
    firebaseAnalytics.logEvent(eventName, bundle)
}

fun View.showView() {
    visibility = View.VISIBLE
}
    /**
     * Offline, consentChecked is set true before onConsentChecked(false, false), so the shared
     * flag reads as done on both paths.
     */
    fun showGdprForm(activity: FragmentActivity, onConsentChecked: (Boolean, Boolean) -> Any?) = with(activity) {
        val consentChecked = Ref.BooleanRef()
        val isConnected = isNetworkConnected()
        Log.d("TAG", "showGDPRScreen: $isConnected")
        if (isConnected) {
            val params =
                ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            Log.d("TAG", "showGDPRScreen: if")
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                ConsentUpdateSuccessListener(activity, consentInformation, consentChecked, onConsentChecked),
                IndexedCallback(18, consentChecked, onConsentChecked)
            )
        } else {
            Log.d("TAG", "showGDPRScreen: else")
            consentChecked.element = true
            onConsentChecked(false, false)
        }
    }
