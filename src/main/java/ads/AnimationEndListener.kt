/*
 * Adapts an AdEventLogger to Animation.AnimationListener, invoking it each time the animation ends
 * and ignoring start and repeat events.
 */
package ads

import android.view.animation.Animation
import app.translate2.AdEventLogger

class AnimationEndListener(private val onEnd: AdEventLogger) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        onEnd()
    }
}
