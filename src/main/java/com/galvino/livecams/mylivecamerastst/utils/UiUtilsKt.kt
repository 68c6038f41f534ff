/*
 * Dialog and status helpers for screens. Each dialog builder sets up a layout, wires its buttons
 * to callbacks from the caller, and shows it. The two checks ask system services whether a network
 * is connected and whether a location provider is enabled.
 */
@file:JvmName("UiUtilsKt")

package com.galvino.livecams.mylivecamerastst.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import com.galvino.livecams.mylivecamerastst.R
import com.galvino.livecams.mylivecamerastst.callbacks.DialogClickCallBack
import com.galvino.livecams.mylivecamerastst.callbacks.EnableGPSCallBack

fun showPermissionDialog(
    context: Context,
    title: String = "",
    message: String = "",
    onPermissionContinue: () -> Unit,
    onPermissionCancel: () -> Unit
) {
    val dialogPermission = Dialog(context)
    dialogPermission.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialogPermission.setCancelable(true)
    dialogPermission.setContentView(R.layout.layout_permission_dialog)

    // Each button closes the dialog before calling back, so callbacks run with it already
    // cancelled. Because the dialog is cancelable, back-press or an outside touch closes it
    // without either callback.
    dialogPermission.findViewById<Button>(R.id.btn_notnow).setOnClickListener {
        if (dialogPermission.isShowing)
            dialogPermission.cancel()
        onPermissionCancel()

    }
    dialogPermission.findViewById<Button>(R.id.btn_continue).setOnClickListener {
        if (dialogPermission.isShowing)
            dialogPermission.cancel()
        onPermissionContinue()
    }

    // A transparent window background lets the layout's own shape show instead of the default
    // dialog frame.
    dialogPermission.window!!.setBackgroundDrawableResource(android.R.color.transparent)

    // Needs the context to be an Activity; if that Activity is finishing, the dialog is built but
    // never shown.
    if ((context as Activity).isFinishing) {
        return
    }
    dialogPermission.show()
}


fun showNoInternetDialog(
    context: Context,
    tryAgainListner: DialogClickCallBack
) {
    val tryAgainDialog = android.app.AlertDialog.Builder(context).create()
    tryAgainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    tryAgainDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

    val dialogLayout =
        LayoutInflater.from(context).inflate(R.layout.no_internet_dialog, null, false)

    tryAgainDialog.setView(dialogLayout)
    // Not cancelable, so the user has to press one of the two buttons.
    tryAgainDialog.setCancelable(false)

    dialogLayout.findViewById<View>(R.id.btnCancel).setOnClickListener {
        tryAgainDialog.dismiss()
        tryAgainListner.onCancelClick()
    }
    // Continue leaves the dialog open and hands it to the callback, which decides when to dismiss
    // it.
    dialogLayout.findViewById<View>(R.id.btnContinue).setOnClickListener {
        tryAgainListner.onClick(tryAgainDialog)

    }

    tryAgainDialog.show()
}


/**
 * Yes only notifies the listener and relies on the builder's automatic dismissal; No cancels the
 * dialog first and then notifies.
 */
fun messageNoGps(context: Context, listner: EnableGPSCallBack) {
    val builder = AlertDialog.Builder(context)
    builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
        .setCancelable(false)
        .setPositiveButton("Yes") { dialog, id ->
            listner.onYesClick()
        }
        .setNegativeButton("No") { dialog, id -> //  Action for 'NO' Button
            dialog.cancel()
            listner.onCancelClick()
        }
    val alert = builder.create()
    alert.show()
}

fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as (ConnectivityManager)
    val networkInfo = connectivityManager.activeNetworkInfo
    // Returns false when there is no active network, or when one exists but is not yet connected.
    return networkInfo != null && networkInfo.isConnected
}

fun isGPSEnabled(context: Context): Boolean {
    val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    // Location counts as on if either the GPS or the network provider is enabled, so network-only
    // mode also returns true.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
        LocationManager.NETWORK_PROVIDER)
}
