/*
 * Gives the word screen typed fields for its views. The constructor looks each one up by id under
 * the given root a single time, so later uses are plain field reads with no view-tree search. The
 * companion's inflate builds the layout and wraps it, and a caller that already holds an inflated
 * root can pass it to the constructor directly. All lookups happen during construction, so the
 * views must exist under root before the object is made.
 */
package bindings

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.ChipGroup
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout activity_word (word of the day).
 */
class WordBinding(val root: ConstraintLayout) {
    val topContainer: LinearLayout = root.findViewById(R.id.topContainer)
    val btnBack: ImageView = root.findViewById(R.id.btnBack)
    val txtDateDay: TextView = root.findViewById(R.id.txtDateDay)
    val noInternetLayout: LinearLayout = root.findViewById(R.id.noInternetLayout)
    /**
     * A FrameLayout container rather than a content view, so what it shows is whatever child views
     * are put into it.
     */
    val wordNative: FrameLayout = root.findViewById(R.id.wordNative)
    val imgCopyPW: ImageView = root.findViewById(R.id.imgCopyPW)
    val imgCopyPPS: ImageView = root.findViewById(R.id.imgCopyPPS)
    val imgCopyPS: ImageView = root.findViewById(R.id.imgCopyPS)
    val imgCopyPD: ImageView = root.findViewById(R.id.imgCopyPD)
    val imgCopyPSyn: ImageView = root.findViewById(R.id.imgCopyPSyn)
    val imgCopyPAnt: ImageView = root.findViewById(R.id.imgCopyPAnt)
    val imagesPlaceholder: TextView = root.findViewById(R.id.imagesPlaceholder)
    val imagesContainer: LinearLayout = root.findViewById(R.id.imagesContainer)
    val txtSearchWord: TextView = root.findViewById(R.id.txtSearchWord)
    val wordLayout: LinearLayout = root.findViewById(R.id.wordLayout)
    val wordTitle: TextView = root.findViewById(R.id.wordTitle)
    val txtWord: TextView = root.findViewById(R.id.txtWord)
    val txtPhonetic: TextView = root.findViewById(R.id.txtPhonetic)
    val audioButton: ImageView = root.findViewById(R.id.audioButton)
    val partOfSpeechLayout: LinearLayout = root.findViewById(R.id.partOfSpeechLayout)
    val partOfSpeechTitle: TextView = root.findViewById(R.id.partOfSpeechTitle)
    val txtPartOfSpeech: TextView = root.findViewById(R.id.txtPartOfSpeech)
    /**
     * Sections share one shape: a LinearLayout, a title TextView and one or more content views.
     */
    val sentenceLayout: LinearLayout = root.findViewById(R.id.sentenceLayout)
    val sentenceTitle: TextView = root.findViewById(R.id.sentenceTitle)
    val txtSentenceO: TextView = root.findViewById(R.id.txtSentenceO)
    val txtSentenceT: TextView = root.findViewById(R.id.txtSentenceT)
    val definitionLayout: LinearLayout = root.findViewById(R.id.definitionLayout)
    val definitionTitle: TextView = root.findViewById(R.id.definitionTitle)
    val txtDefinitionO: TextView = root.findViewById(R.id.txtDefinitionO)
    val txtDefinitionT: TextView = root.findViewById(R.id.txtDefinitionT)
    val synonymsLayout: LinearLayout = root.findViewById(R.id.synonymsLayout)
    val synonymsTitle: TextView = root.findViewById(R.id.synonymsTitle)
    /**
     * A ChipGroup arranges any number of Chip children and wraps them onto further rows when they
     * do not fit.
     */
    val synonymsChipGroup: ChipGroup = root.findViewById(R.id.synonymsChipGroup)
    val antonymsLayout: LinearLayout = root.findViewById(R.id.antonymsLayout)
    val antonymsTitle: TextView = root.findViewById(R.id.antonymsTitle)
    val antonymsChipGroup: ChipGroup = root.findViewById(R.id.antonymsChipGroup)
    val firstImage: ImageView = root.findViewById(R.id.firstImage)
    val secondImage: ImageView = root.findViewById(R.id.secondImage)
    val thirdImage: ImageView = root.findViewById(R.id.thirdImage)
    val loadingView: ProgressBar = root.findViewById(R.id.loadingView)

    companion object {
        // @JvmStatic lets Java call WordBinding.inflate without going through Companion. Inflating
        // with a null parent drops the root's layout_ attributes, because there is no parent to
        // build layout params from. The cast throws ClassCastException if the layout's root is not
        // a ConstraintLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WordBinding =
            WordBinding(inflater.inflate(R.layout.activity_word, null, false) as ConstraintLayout)
    }
}
