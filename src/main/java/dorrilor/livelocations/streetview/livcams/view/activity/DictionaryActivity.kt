/*
 * Shows the dictionary screen and sets up its controls. Before the base class builds the screen,
 * it applies the stored app language as the locale. A MediaPlayer is created for pronunciation
 * audio and lives until onDestroy releases it. Searching starts from the IME action on the search
 * field. The audio button, back button and six copy buttons each get a DictionaryClickListener
 * that differs only in its integer.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.ads.AdPlacement
import app.dispatch.ClickDispatcher
import app.translate.TranslateViewModel
import app.translate2.DictionaryClickListener
import app.translate2.EditorActionHandler
import binding.DictionaryBinding
import f0.LocaleUtils
import i.k_2
import java.util.Locale
import ads.NetworkPrefs
import org.koin.android.ext.android.inject

/**
 * Dictionary lookup: a word typed in the search bar is looked up (IME search) and its phonetic,
 * audio, part of speech, examples, definitions, synonyms, antonyms and images are shown.
 */
class DictionaryActivity : k_2() {
    lateinit var binding: DictionaryBinding
    val viewModel: TranslateViewModel by inject()
    val nativeAd = AdPlacement.native_dictionary
    var mediaPlayer: MediaPlayer? = null
    var audioUrl: String? = null
    var synonymCount = 0
    var antonymCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stored 0 means no choice yet and maps to the index of "en"; stored 100 stands for index
        // 0. Any other value is itself the index. Example: stored 100 gives index 0, and stored 5
        // gives index 5.
        var index = NetworkPrefs(this).getLocalization()
        if (index == 0) {
            index = viewModel.repository.getAppLanguageCodeList().indexOf("en")
        }
        // Runs before super.onCreate and inflation, so the layout and strings are loaded after the
        // locale change.
        LocaleUtils.applyLocale(this, Locale(viewModel.repository.getAppLanguageCodeList()[if (index == 100) 0 else index]))
        super.onCreate(savedInstanceState)
        binding = DictionaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // One player per screen, reused for each word's audio and released with the activity.
        mediaPlayer = MediaPlayer()

        binding.searchView.searchInput.setOnEditorActionListener(EditorActionHandler(this, 0))
        // Shows the clear button only while the field holds text, including after a programmatic
        // clear.
        binding.searchView.searchInput.doAfterTextChanged {
            binding.clearButton.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.clearButton.setOnClickListener(ClickDispatcher(1, this, binding.searchView))
        binding.searchView.btnBack.setOnClickListener(DictionaryClickListener(this, 1))
        binding.audioButton.setOnClickListener(DictionaryClickListener(this, 0))
        binding.btnCopyWord.setOnClickListener(DictionaryClickListener(this, 2))
        binding.btnCopyPartOfSpeech.setOnClickListener(DictionaryClickListener(this, 3))
        binding.btnCopySentence.setOnClickListener(DictionaryClickListener(this, 4))
        binding.btnCopyDefinition.setOnClickListener(DictionaryClickListener(this, 5))
        binding.btnCopySynonyms.setOnClickListener(DictionaryClickListener(this, 6))
        binding.btnCopyAntonyms.setOnClickListener(DictionaryClickListener(this, 7))
    }

    /**
     * Releases the player before the activity is destroyed and nulls the field, so later calls on
     * it are skipped through the safe call instead of touching a released player.
     */
    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }
}
