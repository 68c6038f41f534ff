package app.anim

import android.animation.ValueAnimator

/** The ad loading animation of a screen, paused and resumed with it. */
class AnimationHolder {
    var animator: ValueAnimator? = null
}
