package app.callbacks

import android.app.Activity

/** The back-press interstitial's callbacks: kind 0 on its impression (nothing to do), 1 on close (leave the screen). */
class BackPressAction(private val activity: Activity, private val kind: Int) : NoArgAction {
    override fun invoke(): Any? {
        if (kind == 1) activity.finish()
        return Unit
    }
}
