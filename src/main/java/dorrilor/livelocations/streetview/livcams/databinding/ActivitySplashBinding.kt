/*
 * Resolves the start screen's views by id from the inflated activity_splash layout, once at
 * construction. inflate casts the layout root to ConstraintLayout. Several fields are typed as
 * plain View, so callers see only View methods on them. Every id must exist in the layout, since
 * each non-null field is checked when it is assigned.
 */
package dorrilor.livelocations.streetview.livcams.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout activity_splash as the start screen (StartScreenActivity) uses it.
 */
class ActivitySplashBinding(val root: ConstraintLayout) {
    val blackScreen: View = root.findViewById(R.id.blackScreen)
    val btnGetStarted: Button = root.findViewById(R.id.btnGetStarted)
    val layoutGetStarted: View = root.findViewById(R.id.layoutGetStarted)
    val concentLoading: View = root.findViewById(R.id.concentLoading)
    val lottieLoadingAnimation: LottieAnimationView = root.findViewById(R.id.lottieLoadingAnimation)
    val textView110: TextView = root.findViewById(R.id.textView110)
    val splashBanner: FrameLayout = root.findViewById(R.id.splashBanner)

    companion object {
        // @JvmStatic lets Java call ActivitySplashBinding.inflate without the Companion qualifier.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySplashBinding =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false) as ConstraintLayout)
    }
}
