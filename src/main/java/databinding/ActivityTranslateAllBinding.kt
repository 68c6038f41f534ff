/*
 * Holds the views of the text translation screen, looked up once by id when the binding is built.
 * inflate inflates the layout without a parent; bind wraps a view that already exists. Both need
 * the layout's root to be a FrameLayout, or the cast in bind throws ClassCastException. Every
 * field is non-null, so each id must exist under the root. Otherwise the null that findViewById
 * returns fails Kotlin's check when the property is assigned.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import dorrilor.livelocations.streetview.livcams.R

// View binding of activity_translate_all (the text translation screen)
class ActivityTranslateAllBinding(val root: FrameLayout) {
    val AdsLoadingLayout: FrameLayout = root.findViewById(R.id.AdsLoadingLayout)
    val adContainer: FrameLayout = root.findViewById(R.id.adContainer)
    val edtFrom: EditText = root.findViewById(R.id.edtFrom)
    val txtTranslateFrom: TextView = root.findViewById(R.id.txtTranslateFrom)
    val txtTranslateTo: TextView = root.findViewById(R.id.txtTranslateTo)
    val txtTranslateT: TextView = root.findViewById(R.id.txtTranslateT)
    val btnFav: ImageView = root.findViewById(R.id.btnFav)
    val translateLayout: LinearLayout = root.findViewById(R.id.translateLayout)
    val btnHistory: ImageView = root.findViewById(R.id.btnHistory)
    val imageView7: ImageView = root.findViewById(R.id.imageView7)
    val mainLanguageLayout: LinearLayout = root.findViewById(R.id.mainLanguageLayout)
    val mainLanguageLayout2: LinearLayout = root.findViewById(R.id.mainLanguageLayout2)
    val fabTranslate: Button = root.findViewById(R.id.fabTranslate)
    val fabTranslateClear: ImageView = root.findViewById(R.id.fabTranslateClear)
    val fabTranslateCopyT: ImageView = root.findViewById(R.id.fabTranslateCopyT)
    val fabTranslateDeleteT: ImageView = root.findViewById(R.id.fabTranslateDeleteT)
    val fabTranslateShareT: ImageView = root.findViewById(R.id.fabTranslateShareT)
    val fabTranslateMic: ImageView = root.findViewById(R.id.fabTranslateMic)
    val fabTranslateSpeakF: ImageView = root.findViewById(R.id.fabTranslateSpeakF)
    val fabTranslateSpeakT: ImageView = root.findViewById(R.id.fabTranslateSpeakT)
    val speakeLottieOne: LottieAnimationView = root.findViewById(R.id.speakeLottieOne)
    val speakeLottieTwo: LottieAnimationView = root.findViewById(R.id.speakeLottieTwo)
    val imgSwap: ImageView = root.findViewById(R.id.imgSwap)
    val btnLoadingResults: ProgressBar = root.findViewById(R.id.btnLoadingResults)
    val pasteButton: TextView = root.findViewById(R.id.pasteButton)

    companion object {
        // With a null parent, the root's layout_ attributes from XML are not applied until the
        // root is added to a container.
        fun inflate(inflater: LayoutInflater): ActivityTranslateAllBinding =
            bind(inflater.inflate(R.layout.activity_translate_all, null, false))

        // Casts the given view, so a layout whose root is not a FrameLayout throws here.
        fun bind(view: View): ActivityTranslateAllBinding = ActivityTranslateAllBinding(view as FrameLayout)
    }
}
