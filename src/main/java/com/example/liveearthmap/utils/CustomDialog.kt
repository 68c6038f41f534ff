package com.example.liveearthmap.utils

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window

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

        private val clearOnDestroy = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                if (instance?.activity === a) {
                    instance = null
                    a.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        }

        fun getInstance(activity: Activity): CustomDialog? {
            if (instance?.activity !== activity) {
                instance = CustomDialog(activity)
                activity.application.unregisterActivityLifecycleCallbacks(clearOnDestroy)
                activity.application.registerActivityLifecycleCallbacks(clearOnDestroy)
            }
            return instance
        }
    }
}
