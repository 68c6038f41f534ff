/*
 * Lifecycle observer whose role is fixed by its constructor. Kind 0 empties an ad container on
 * destroy and unregisters the observer held in ref from the owner's lifecycle. Kind 1 pauses and
 * resumes an animator held in ref. On destroy, kind 1 also clears the ad-running flag, drops the
 * animator's update listeners and empties the owner ref.
 */
package app.ads

import android.view.KeyEvent
import android.widget.FrameLayout
import i.AdHostActivity
import app.ads2.AdPreferences
import app.anim.AnimationHolder
import kotlin.jvm.internal.Ref

class LifecycleHandler : androidx.lifecycle.e_2 {
    val kind: Int
    val host: KeyEvent.Callback?
    val ref: Ref.ObjectRef<*>
    val owner: Any

    /**
     * The parameter order matters: survivorCallback becomes ref, and callback becomes owner, whose
     * element onDestroy sets to null.
     */
    constructor(survivorCallback: Ref.ObjectRef<*>, host: AdHostActivity, callback: Ref.ObjectRef<*>) {
        kind = 1
        this.ref = survivorCallback
        this.host = host
        this.owner = callback
    }

    constructor(host: FrameLayout?, ref: Ref.ObjectRef<*>, owner: androidx.lifecycle.z_2) {
        kind = 0
        this.host = host
        this.ref = ref
        this.owner = owner
    }

    override fun onStart(owner: androidx.lifecycle.z_2) {
        // no-op
    }

    override fun c(owner: androidx.lifecycle.z_2) {
        // no-op
    }

    /**
     * ref.element is read on each call, so an animator placed into the ref after construction is
     * still reached; a null element skips the call.
     */
    override fun onResume(owner: androidx.lifecycle.z_2) {
        when (kind) {
            0 -> {
                // no-op
            }
            else -> {
                (this.ref.element as AnimationHolder?)?.animator?.resume()
            }
        }
    }

    override fun onPause(owner: androidx.lifecycle.z_2) {
        when (kind) {
            0 -> {
                // no-op
            }
            else -> {
                (this.ref.element as AnimationHolder?)?.animator?.pause()
            }
        }
    }

    override fun onStop(owner: androidx.lifecycle.z_2) {
        // no-op
    }

    override fun onDestroy(owner: androidx.lifecycle.z_2) {
        when (kind) {
            0 -> {
                val layout = this.host as FrameLayout?
                layout?.removeAllViews()

                // The observer is looked up in ref at destroy time and removed from the owner's
                // lifecycle; if the ref is still empty, nothing is removed.
                val observer = this.ref.element as androidx.lifecycle.e_2?
                if (observer != null) {
                    (this.owner as androidx.lifecycle.z_2).lifecycle.removeObserver(observer)
                }
            }
            else -> {
                AdPreferences.setAdRunning((this.host as AdHostActivity), false)

                (this.ref.element as AnimationHolder?)?.animator?.removeAllUpdateListeners()

                @Suppress("UNCHECKED_CAST")
                (this.owner as Ref.ObjectRef<Any?>).element = null
            }
        }
    }
}
