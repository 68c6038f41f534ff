package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * View binding of layout activity_app_language (AppLanguageActivity); built by
 * AppLanguageBindingLambda kind 0.
 */
class AppLanguageBinding(
    val root: ConstraintLayout,
    val btnCallAction: TextView,
    val btnLanguageDone: TextView,
    val imgAppIcon: AppCompatImageView,
    val languageRecyclerView: RecyclerView,
    val media: MediaView,
    val nativeAdView: NativeAdView,
    val txtBody: TextView,
    val txtDesc: TextView,
    val view: View
)
