/*
 * The companion holds one wrapper at a time. getInstance reuses it while asked for the same
 * activity and builds a new one for a different activity. Callers set the content view and then
 * show it. Showing is skipped while the activity is finishing, and dismissing does nothing when
 * the dialog is not showing.
 */
package com.example.liveearthmap.utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * One reusable dialog per activity that shows whatever view it is given.
 */
class CustomDialog private constructor(val activity: Activity) {

    private val dialog = Dialog(activity).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    fun setContentView(view: View, cancelable: Boolean): CustomDialog? {
        dialog.setContentView(view)
        dialog.setCancelable(cancelable)
        return this
    }

    fun showDialog() {
        if (!activity.isFinishing) dialog.show()
    }

    fun dismissDialog() {
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        private var instance: CustomDialog? = null

        fun getInstance(activity: ComponentActivity): CustomDialog? {
            if (instance?.activity !== activity) {
                instance = CustomDialog(activity)
                activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        // Clears the shared wrapper only if it still belongs to this activity, so
                        // a destroyed screen does not wipe the one a newer activity has already
                        // made.
                        if (instance?.activity === activity) instance = null
                    }
                })
            }
            return instance
        }
    }
}
