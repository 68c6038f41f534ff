/*
 * Looks up every view of the dictionary screen once, when the binding is built from the inflated
 * root. These are the toolbar; the word, part-of-speech, sentence, definition, synonym and antonym
 * sections, each with a layout, a title and text views or a chip group; six copy buttons; three
 * images; a native-ad slot; and a loading spinner.
 */
package binding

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
 * View binding of layout activity_dictionary; searchView is its toolbar (layout dictionary_toolbar).
 */
class DictionaryBinding(val root: ConstraintLayout) {
    /**
     * The view with id searchView is handed to DictionaryToolbarBinding; if the id is missing,
     * construction fails, because the lookup is stored as non-null.
     */
    val searchView: DictionaryToolbarBinding = DictionaryToolbarBinding(root.findViewById(R.id.searchView))
    /**
     * Fields are set in declaration order while the object is built, and findViewById searches
     * every descendant of root, so ids inside included layouts are found too.
     */
    val contentLayout: LinearLayout = root.findViewById(R.id.contentLayout)
    val dictionaryNative: FrameLayout = root.findViewById(R.id.dictionaryNative)
    val clearButton: ImageView = root.findViewById(R.id.clearButton)
    val txtOrigin: TextView = root.findViewById(R.id.txtOrigin)
    /**
     * There is one copy button per section, matched by name: word, part of speech, sentence,
     * definition, synonyms and antonyms.
     */
    val btnCopyWord: ImageView = root.findViewById(R.id.btnCopyWord)
    val btnCopyPartOfSpeech: ImageView = root.findViewById(R.id.btnCopyPartOfSpeech)
    val btnCopySentence: ImageView = root.findViewById(R.id.btnCopySentence)
    val btnCopyDefinition: ImageView = root.findViewById(R.id.btnCopyDefinition)
    val btnCopySynonyms: ImageView = root.findViewById(R.id.btnCopySynonyms)
    val btnCopyAntonyms: ImageView = root.findViewById(R.id.btnCopyAntonyms)
    val txtSearchWord: TextView = root.findViewById(R.id.txtSearchWord)
    val wordLayout: LinearLayout = root.findViewById(R.id.wordLayout)
    val wordTitle: TextView = root.findViewById(R.id.wordTitle)
    val txtWord: TextView = root.findViewById(R.id.txtWord)
    val txtPhonetic: TextView = root.findViewById(R.id.txtPhonetic)
    val audioButton: ImageView = root.findViewById(R.id.audioButton)
    /**
     * Each content section pairs a containing layout with its title and content views, so the
     * whole section can be shown or hidden through the layout alone.
     */
    val partOfSpeechLayout: LinearLayout = root.findViewById(R.id.partOfSpeechLayout)
    val partOfSpeechTitle: TextView = root.findViewById(R.id.partOfSpeechTitle)
    val txtPartOfSpeech: TextView = root.findViewById(R.id.txtPartOfSpeech)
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
    val synonymsChipGroup: ChipGroup = root.findViewById(R.id.synonymsChipGroup)
    val antonymsLayout: LinearLayout = root.findViewById(R.id.antonymsLayout)
    val antonymsTitle: TextView = root.findViewById(R.id.antonymsTitle)
    val antonymsChipGroup: ChipGroup = root.findViewById(R.id.antonymsChipGroup)
    val firstImage: ImageView = root.findViewById(R.id.firstImage)
    val secondImage: ImageView = root.findViewById(R.id.secondImage)
    val thirdImage: ImageView = root.findViewById(R.id.thirdImage)
    val loadingView: ProgressBar = root.findViewById(R.id.loadingView)

    companion object {
        // No parent is passed, so the root's layout_ attributes are not resolved against one, and
        // the root comes back unattached, ready for setContentView(binding.root).
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DictionaryBinding =
            DictionaryBinding(inflater.inflate(R.layout.activity_dictionary, null, false) as ConstraintLayout)
    }
}
