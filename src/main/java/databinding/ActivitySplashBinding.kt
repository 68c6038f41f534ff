package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * View binding of layout activity_splash as the legacy splash screen (SplashActivity) uses it; the
 * screen looks its views up itself.
 */
class ActivitySplashBinding(
    val root: ConstraintLayout,
    val fabNext: ExtendedFloatingActionButton,
    val lottieLoadingAnimation: LottieAnimationView
)
