/*
 * Routes each value that a flow emits to one of several handlers, chosen by kind when the
 * collector is built. Kinds 0 and 1 pass the item on to objects held in activity. Kind 2 and every
 * other kind cast the item to State and draw dictionary results into DictionaryActivity or
 * WordActivity. Both renderers handle three states: EmptyState shows loading, SuccessState fills
 * word, phonetic, part-of-speech, example, definition, synonym and antonym views from a list of
 * WordDetailModel, and FailedState shows the error text. Views are filled only while empty, so the
 * first usable value in the list wins, and activity fields such as audioUrl, mediaPlayer,
 * synonymCount and antonymCount carry state between steps.
 */
package app.constraints

import app.ads.AdManager2
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import callbacks.IndexedAction
import com.google.android.material.chip.Chip
import ads.EmptyState
import ads.FailedState
import ads.SuccessState
import ads.hideView
import ads.isNetworkConnected
import ads.showView
import app.translate2.DictionaryNativeAdCallback
import app.translate2.FetchImagesJob
import app.translate2.WordImagesLoader
import kotlinx.coroutines.flow.FlowCollector
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.DefinitionsModel
import dorrilor.livelocations.streetview.livcams.model.MeaningsModel
import dorrilor.livelocations.streetview.livcams.model.PhoneticsModel
import dorrilor.livelocations.streetview.livcams.model.WordDetailModel
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity

/**
 * kind is fixed at construction and picks the branch in both emit methods. activity is typed Any
 * and is cast to whatever class that branch needs, so a kind that does not match its activity
 * fails with ClassCastException on the first emission, not at construction.
 */
class StateCollector(
    val kind: Int,
    val activity: Any,
    val value: Any?,
) : FlowCollector<Any?> {

    /**
     * Runs once per flow element. For kind 2 and for any kind outside 0 to 2, the item must be a
     * State; a null or other item throws ClassCastException before any view is touched.
     */
    override suspend fun emit(item: Any?) {
        when (kind) {
            // Kind 0 casts value, item and activity to the types that e takes. Kind 1 ignores
            // value, and the State kinds read value as the search word.
            0 -> (activity as e_2).e(value as v3.s_2, item as c_2)
            // This branch suspends on the downstream collector held in activity, so this emission
            // does not finish until that collector has taken the value.
            1 -> {
                // Reads the stored value under the key and passes it on to the downstream collector
                val preferences = item as d2.h_2
                (activity as FlowCollector<Any?>).emit(ob.q_2(preferences.a(ob.b0_2.a) as String?))
            }
            // Because item is cast to State, this call resolves to the private State overload
            // below and does not recurse into this method. The else branch does the same, so
            // unlisted kinds reach the WordActivity renderer.
            2 -> emit(item as State)
            else -> emit(item as State)
        }
    }

    /**
     * Draws one State into an activity. Only kind 2 uses DictionaryActivity, and every other kind
     * that reaches here uses WordActivity. Neither renderer clears text views, chip groups or
     * counters first, so a second SuccessState on the same activity adds chips to those already
     * present and keeps texts already set.
     */
    private suspend fun emit(state: State) {
        when (kind) {
            2 -> {
                with(activity as DictionaryActivity) {
                    // EmptyState only shows the loading view. Content, images and the ad slot keep
                    // whatever visibility they already had.
                    if (state is EmptyState) {
                        binding.loadingView.visibility = View.VISIBLE
                    } else if (state is SuccessState) {
                        // contentLayout is shown on every success, even when the list below turns
                        // out empty; in that case only the loading view and the ad slot are hidden
                        // again.
                        binding.contentLayout.visibility = View.VISIBLE
                        binding.loadingView.visibility = View.GONE

                        // value must be a non-null String or this cast throws. It supplies both
                        // the image query and the heading text.
                        val wordToSearch = value as String
                        // All three image views start hidden on each success; the query below sets
                        // per_page=3, the same number as these views.
                        binding.firstImage.visibility = View.GONE
                        binding.thirdImage.visibility = View.GONE
                        binding.secondImage.visibility = View.GONE

                        // Example: for the word "ice cream", Uri.encode gives ice%20cream, so the
                        // URL ends with
                        // &q=ice%20cream&image_type=photo&orientation=horizontal&per_page=3 after
                        // the key read from the image_api string resource.
                        val url = (app.translate2.DictionaryUrls.images + "?key="
                                + resources.getString(R.string.image_api)
                                + "&q=" + Uri.encode(wordToSearch) + "&image_type=photo&orientation=horizontal&per_page=3")

                        // The image job is built inside the block given to v3.h_2.x(this).a and
                        // gets the activity and the finished URL. It starts before the word list
                        // is checked, so images are requested even when no word data came back.
                        v3.h_2.x(this).a {
                            FetchImagesJob(this@with, url).execute()
                        }

                        // The cast to List<WordDetailModel>? does not check the element type. A
                        // list of some other type passes here and fails only when the loop reads
                        // an element, and null data takes the same path as an empty list.
                        var theData = state.data as List<WordDetailModel>?
                        if (theData == null || theData.isEmpty()) {
                            // When data is missing or empty, the loading view and the native ad
                            // slot are hidden. The no_data_found string is then passed with the
                            // root view to d8.l_2.f, and g is called on the result.
                            binding.loadingView.visibility = View.GONE
                            binding.dictionaryNative.hideView()
                            d8.l_2.f(binding.root, getString(R.string.no_data_found))
                                .g()
                        } else {
                            // Show Ad
                            if (isNetworkConnected() && !viewModel.repository.getPremium()) {
                                // Ads are handled only when there is a network connection and the
                                // repository does not report premium. They are handled only on
                                // this non-empty data path.
                                if (AdManager2.isNativeAdLoaded(nativeAd)) {
                                    // If an ad is loaded, the slot's visibility decides what
                                    // happens. A visible slot is refilled from the cached ad,
                                    // while a hidden slot is only revealed with showView and gets
                                    // no new content here.
                                    if (binding.dictionaryNative.visibility == View.VISIBLE) {
                                        AdManager2.showNativeAdCached(
                                            nativeAd,
                                            binding.dictionaryNative)
                                    } else {
                                        binding.dictionaryNative.showView()
                                    }
                                } else {
                                    // If no ad is loaded, a load starts only when
                                    // nativeAd.config.isAdShow is true; otherwise the slot keeps
                                    // its current visibility.
                                    if (nativeAd.config.isAdShow) {
                                        // The load targets dictionaryNative and gets
                                        // IndexedAction(this, 13) and
                                        // DictionaryNativeAdCallback(this, 0), both tied to this
                                        // activity.
                                        AdManager2.loadAdWithDefaults(
                                            this@with,
                                            nativeAd,
                                            binding.dictionaryNative,
                                            IndexedAction(this@with, 13),
                                            DictionaryNativeAdCallback(this@with, 0)
                                        )
                                    }

                                }
                            }
                            // The heading shows the searched word from value, not the word field
                            // of any entry.
                            binding.txtSearchWord.visibility = View.VISIBLE
                            binding.txtSearchWord.text = wordToSearch
                            // Entries are walked in order. Every field below is set only while its
                            // view is empty, so the first entry that has a value wins, and later
                            // entries can only fill views that are still blank.
                            for (wordDetails: WordDetailModel in theData) {

                                // This uses the entry's own word. Example: with entries whose
                                // words are null and then "run", the first pass hides wordLayout
                                // and the second shows "Definition: run".
                                if (TextUtils.isEmpty(binding.txtWord.text)
                                    && !TextUtils.isEmpty(wordDetails.word)
                                    && wordDetails.word!!.length > 0
                                ) {
                                    binding.wordLayout.visibility = View.VISIBLE
                                    binding.wordTitle.visibility = View.VISIBLE
                                    val definitionText = "Definition: " + wordDetails.word
                                    binding.txtWord.text = definitionText

                                } else if (TextUtils.isEmpty(binding.txtWord.text)) {
                                    // This hides the layout only while no entry so far has given a
                                    // word; once txtWord has text, this branch is skipped.
                                    binding.wordLayout.visibility = View.GONE
                                }

                                // Entries with null or empty phonetics are skipped, because the
                                // empty then branch does nothing.
                                if (wordDetails.phonetics == null || wordDetails.phonetics!!.isEmpty()) {
                                } else {
                                    // Trace: for phonetics [text "run" with no audio, text "run"
                                    // with audio], the first item sets txtPhonetic to /run/ and
                                    // hides audioButton. The second item is passed over because
                                    // txtPhonetic already has text, so its audio is not loaded.
                                    for (phonetics1: PhoneticsModel in wordDetails.phonetics!!) {

                                        if (TextUtils.isEmpty(binding.txtPhonetic.text)
                                            && !TextUtils.isEmpty(phonetics1.text)
                                            && phonetics1.text!!.length > 0
                                        ) {
                                            binding.txtPhonetic.visibility = View.VISIBLE
                                            // The phonetic text is wrapped in slashes, so run
                                            // shows as /run/.
                                            val audioText = "/" + phonetics1.text + "/"
                                            binding.txtPhonetic.text = audioText
                                            // audioUrl and mediaPlayer are activity fields, and
                                            // only the phonetic that sets txtPhonetic can give
                                            // them an audio source. A null mediaPlayer skips both
                                            // player calls through the safe calls.
                                            if (!TextUtils.isEmpty(phonetics1.audio)
                                                && phonetics1.audio!!.length > 0
                                            ) {
                                                binding.audioButton.visibility = View.VISIBLE
                                                try {
                                                    // Joining with an empty string turns the nullable
                                                    // audio value into a plain String before it is
                                                    // stored in audioUrl.
                                                    audioUrl = "" + phonetics1.audio
                                                    mediaPlayer?.setDataSource(audioUrl)
                                                    // prepareAsync returns without waiting for the
                                                    // player to become ready.
                                                    mediaPlayer?.prepareAsync()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }

                                            } else {
                                                // A phonetic that has text but no audio hides the
                                                // button at once.
                                                binding.audioButton.visibility = View.GONE
                                            }

                                        } else if (TextUtils.isEmpty(binding.txtPhonetic.text)) {
                                            // The phonetic label stays hidden while no phonetic
                                            // seen so far has had text.
                                            binding.txtPhonetic.visibility = View.GONE
                                        }
                                        // This code never clears audioUrl, so a value left over
                                        // from an earlier success stops this check from hiding the
                                        // button.
                                        if (audioUrl == null) {
                                            binding.audioButton.visibility = View.GONE
                                        }
                                    }
                                }


                                // Meanings are walked in order across all entries, so the part of
                                // speech comes from the first meaning anywhere in the list that
                                // has one.
                                if (wordDetails.meanings == null || wordDetails.meanings!!.isEmpty()) {
                                } else {

                                    for (meaningsModel: MeaningsModel in wordDetails.meanings!!) {
                                        // Example: for meanings with partOfSpeech null and then
                                        // "verb", the first hides partOfSpeechLayout and the
                                        // second shows it with verb; a later "noun" is ignored.
                                        // Only the layout is hidden in the else branch, not
                                        // partOfSpeechTitle.
                                        if (TextUtils.isEmpty(binding.txtPartOfSpeech.text)
                                            && !TextUtils.isEmpty(meaningsModel.partOfSpeech)
                                            && meaningsModel.partOfSpeech!!.length > 0
                                        ) {
                                            binding.partOfSpeechTitle.visibility = View.VISIBLE
                                            binding.partOfSpeechLayout.visibility = View.VISIBLE
                                            binding.txtPartOfSpeech.text = meaningsModel.partOfSpeech

                                        } else if (TextUtils.isEmpty(binding.txtPartOfSpeech.text)) {
                                            binding.partOfSpeechLayout.visibility = View.GONE


                                        }

                                        // Null or empty definition lists add nothing. The checks
                                        // below run once per definition, not once per meaning.
                                        if (meaningsModel.definitions == null || meaningsModel.definitions!!.isEmpty()) {
                                        } else {
                                            for (definition: DefinitionsModel in meaningsModel.definitions!!) {


                                                // Examples go into two slots. The first usable
                                                // example fills txtSentenceO and shows the sentence
                                                // section, the next fills txtSentenceT, and later
                                                // ones are dropped; examples A, B and C give O=A and
                                                // T=B.
                                                if (TextUtils.isEmpty(binding.txtSentenceO.text)
                                                    && !TextUtils.isEmpty(definition.example)
                                                    && definition.example!!.length > 0
                                                ) {

                                                    println("LinearLayoutVIsibiltyissue")


                                                    binding.sentenceLayout.visibility = View.VISIBLE
                                                    binding.sentenceTitle.visibility = View.VISIBLE
                                                    binding.txtSentenceO.text = definition.example

                                                } else if (TextUtils.isEmpty(binding.txtSentenceT.text)
                                                    && !TextUtils.isEmpty(definition.example)
                                                ) {

                                                    binding.txtSentenceT.text = definition.example

                                                }


                                                // Definitions follow the same two-slot rule as
                                                // examples but are checked separately. A definition
                                                // with no example can still fill txtDefinitionO, and
                                                // only the first two non-empty definitions are
                                                // shown.
                                                if (
                                                    TextUtils.isEmpty(binding.txtDefinitionO.text)
                                                    && !TextUtils.isEmpty(definition.definition)
                                                    && definition.definition!!.length > 0

                                                ) {
                                                    binding.definitionLayout.visibility = View.VISIBLE
                                                    binding.definitionTitle.visibility = View.VISIBLE
                                                    binding.txtDefinitionO.text = definition.definition
                                                } else {
                                                    if (TextUtils.isEmpty(binding.txtDefinitionT.text)
                                                        && !TextUtils.isEmpty(definition.definition)

                                                    ) {

                                                        binding.txtDefinitionT.text = definition.definition
                                                    }

                                                }


                                                // synonymCount is an activity field shared by all
                                                // entries, meanings and definitions, and this method
                                                // only ever increments it. Chips are added only
                                                // while it is below 10. Example: definitions with 6
                                                // and then 7 synonyms add 6 chips and then 4,
                                                // leaving the count at 10.
                                                if (synonymCount < 10) {
                                                    if (definition.synonyms == null || definition.synonyms!!.isEmpty()) {
                                                    } else {
                                                        // The section is shown only after the outer cap test
                                                        // passes, so it stays hidden if the cap is reached
                                                        // before any synonym is seen.
                                                        binding.synonymsLayout.visibility = View.VISIBLE
                                                        binding.synonymsTitle.visibility = View.VISIBLE
                                                        for (syn: String in definition.synonyms!!) {
                                                            // This inner check stops adding chips once the cap
                                                            // is reached partway through one definition's list;
                                                            // the loop still runs over the remaining synonyms
                                                            // but does nothing.
                                                            if (synonymCount < 10
                                                            ) {
                                                                // Each chip is a non-clickable label with black text
                                                                // on the grey color resource, created with this
                                                                // activity as its context.
                                                                val chip = Chip(this@with, null)
                                                                chip.text = syn
                                                                chip.isClickable = false
                                                                chip.setTextColor(
                                                                    ResourcesCompat.getColor(
                                                                        resources,
                                                                        R.color.black,
                                                                        null
                                                                    )
                                                                )
                                                                chip.setBackgroundColor(
                                                                    ResourcesCompat.getColor(
                                                                        resources,
                                                                        R.color.grey,
                                                                        null
                                                                    )
                                                                )
                                                                // Chips are appended to the group and this method
                                                                // never removes them.
                                                                binding.synonymsChipGroup.addView(chip)
                                                                synonymCount++
                                                            }
                                                        }
                                                    }
                                                }
                                                // Antonyms have the same ten-chip cap but count with
                                                // the separate antonymCount field, so the two caps
                                                // do not affect each other.
                                                if (antonymCount < 10) {
                                                    if (definition.antonyms == null || definition.antonyms!!.isEmpty()) {
                                                    } else {
                                                        binding.antonymsLayout.visibility = View.VISIBLE
                                                        binding.antonymsTitle.visibility = View.VISIBLE
                                                        for (ant: String in definition.antonyms!!) {
                                                            if (antonymCount < 10) {
                                                                val chip = Chip(this@with, null)
                                                                chip.text = ant
                                                                chip.isClickable = false
                                                                chip.setTextColor(
                                                                    ResourcesCompat.getColor(
                                                                        resources,
                                                                        R.color.black,
                                                                        null
                                                                    )
                                                                )
                                                                chip.setBackgroundColor(
                                                                    ResourcesCompat.getColor(
                                                                        resources,
                                                                        R.color.grey,
                                                                        null
                                                                    )
                                                                )
                                                                // The antonym count grows only when a chip is
                                                                // actually added, so skipped antonyms do not use up
                                                                // the cap.
                                                                binding.antonymsChipGroup.addView(chip)
                                                                antonymCount++
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (state is FailedState) {
                        println("snackbarshown seconflast")
                        // On failure, the loading view, the ad slot and the whole content layout
                        // are hidden. state.error is then passed with the root view to d8.l_2.f,
                        // and g is called on the result.
                        binding.loadingView.visibility = View.GONE
                        binding.dictionaryNative.hideView()
                        binding.contentLayout.visibility = View.GONE
                        val dictionaryText = state.error
                        d8.l_2.f(binding.root, dictionaryText)
                            .g()
                    }

                }
            }
            else -> {
                // The WordActivity renderer differs from the dictionary one: it has no ad handling
                // and no contentLayout changes, it clears requested on success and failure, it
                // loads images through WordImagesLoader, and it builds the heading from the
                // searched word for every entry.
                with(activity as WordActivity) {
                    if (state is EmptyState) {
                        // As in the dictionary branch, only the loading view changes here, and
                        // requested keeps its value.
                        binding.loadingView.visibility = View.VISIBLE
                    } else if (state is SuccessState) {
                        // requested is cleared on success and on failure, but not on EmptyState.
                        requested = false
                        binding.loadingView.visibility = View.GONE

                        // value must be a non-null String or this cast throws, and by then
                        // requested has already been cleared.
                        val wordToSearch = value as String
                        println("gettingWOrdHereCheckk: Success")
                        binding.firstImage.visibility = View.GONE
                        binding.thirdImage.visibility = View.GONE
                        binding.secondImage.visibility = View.GONE

                        // The query has the same shape as in the dictionary branch; only the image
                        // loader that uses it is different.
                        val url = (app.translate2.DictionaryUrls.images + "?key="
                                + resources.getString(R.string.image_api)
                                + "&q=" + Uri.encode(wordToSearch) + "&image_type=photo&orientation=horizontal&per_page=3")

                        // WordImagesLoader gets the activity and the URL inside the block given to
                        // v3.h_2.x(this).a. Its load starts before the data check below.
                        v3.h_2.x(this).a {
                            WordImagesLoader(this@with, url).load()
                        }


                        // Null data and empty data both take the no-data path; the element type is
                        // checked only when the loop runs.
                        var theData = state.data as List<WordDetailModel>?
                        if (theData == null || theData.isEmpty()) {
                            binding.loadingView.visibility = View.GONE
                            // Unlike the dictionary branch, the message here is a fixed English
                            // string rather than a resource, and no ad slot is hidden.
                            d8.l_2.f(binding.root, "No data found")
                                .g()
                        } else {
                            binding.txtSearchWord.visibility = View.VISIBLE
                            binding.txtSearchWord.text = wordToSearch
                            for (wordDetails: WordDetailModel in theData) {



                                // Every entry sets the same heading, so after the loop txtWord
                                // reads "Definition: " plus the searched word, whatever word
                                // fields the entries carry; searching run gives Definition: run.
                                binding.wordLayout.visibility = View.VISIBLE
                                binding.wordTitle.visibility = View.VISIBLE
                                val definitionText = "Definition: " + wordToSearch
                                binding.txtWord.text = definitionText


                                if (wordDetails.phonetics == null || wordDetails.phonetics!!.isEmpty()) {
                                } else {
                                    for (phonetics1: PhoneticsModel in wordDetails.phonetics!!) {
                                        // First-wins rule: only the first phonetic with text sets
                                        // the label and the audio source on audioUrl and mediaPlayer.
                                        if (TextUtils.isEmpty(binding.txtPhonetic.text)
                                            && !TextUtils.isEmpty(phonetics1.text)
                                            && phonetics1.text!!.length > 0
                                        ) {
                                            binding.txtPhonetic.visibility = View.VISIBLE
                                            val audioText = "/" + phonetics1.text + "/"
                                            binding.txtPhonetic.text = audioText
                                            if (!TextUtils.isEmpty(phonetics1.audio)
                                                && phonetics1.audio!!.length > 0
                                            ) {
                                                binding.audioButton.visibility = View.VISIBLE
                                                // Any exception from the player calls is printed and
                                                // swallowed. The audio button stays visible and
                                                // audioUrl is already set.
                                                try {
                                                    audioUrl = "" + phonetics1.audio
                                                    mediaPlayer?.setDataSource(audioUrl)
                                                    mediaPlayer?.prepareAsync()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }

                                            } else {
                                                // When the first phonetic with text has no audio,
                                                // the button is hidden. Later phonetics cannot show
                                                // it, because their text check fails once
                                                // txtPhonetic is filled.
                                                binding.audioButton.visibility = View.GONE
                                            }

                                        } else if (TextUtils.isEmpty(binding.txtPhonetic.text)) {
                                            binding.txtPhonetic.visibility = View.GONE
                                        }
                                        // The button stays hidden until some phonetic has stored
                                        // an audio source in audioUrl.
                                        if (audioUrl == null) {
                                            binding.audioButton.visibility = View.GONE
                                        }
                                    }
                                }


                                // Meanings, examples and definitions follow the same first-filled
                                // rules as the dictionary branch: part of speech from the first
                                // meaning that has one, two example slots and two definition
                                // slots.
                                if (wordDetails.meanings == null || wordDetails.meanings!!.isEmpty()) {
                                } else {

                                    for (meaningsModel: MeaningsModel in wordDetails.meanings!!) {
                                        if (TextUtils.isEmpty(binding.txtPartOfSpeech.text)
                                            && !TextUtils.isEmpty(meaningsModel.partOfSpeech)
                                            && meaningsModel.partOfSpeech!!.length > 0
                                        ) {
                                            binding.partOfSpeechTitle.visibility = View.VISIBLE
                                            binding.partOfSpeechLayout.visibility = View.VISIBLE
                                            binding.txtPartOfSpeech.text = meaningsModel.partOfSpeech

                                        } else if (TextUtils.isEmpty(binding.txtPartOfSpeech.text)) {
                                            binding.partOfSpeechLayout.visibility = View.GONE


                                        }

                                        if (meaningsModel.definitions == null || meaningsModel.definitions!!.isEmpty()) {
                                        } else {
                                            for (definition: DefinitionsModel in meaningsModel.definitions!!) {


                                                if (TextUtils.isEmpty(binding.txtSentenceO.text)
                                                    && !TextUtils.isEmpty(definition.example)
                                                    && definition.example!!.length > 0
                                                ) {

                                                    println("linearLayout6 VisibilityCheck")


                                                    binding.sentenceLayout.visibility = View.VISIBLE
                                                    binding.sentenceTitle.visibility = View.VISIBLE
                                                    binding.txtSentenceO.text = definition.example

                                                } else if (TextUtils.isEmpty(binding.txtSentenceT.text)
                                                    && !TextUtils.isEmpty(definition.example)
                                                ) {

                                                    binding.txtSentenceT.text = definition.example

                                                }


                                                if (
                                                    TextUtils.isEmpty(binding.txtDefinitionO.text)
                                                    && !TextUtils.isEmpty(definition.definition)
                                                    && definition.definition!!.length > 0

                                                ) {
                                                    binding.definitionLayout.visibility = View.VISIBLE
                                                    binding.definitionTitle.visibility = View.VISIBLE
                                                    binding.txtDefinitionO.text = definition.definition
                                                } else {
                                                    if (TextUtils.isEmpty(binding.txtDefinitionT.text)
                                                        && !TextUtils.isEmpty(definition.definition)

                                                    ) {

                                                        binding.txtDefinitionT.text = definition.definition
                                                    }

                                                }

                                                // These prints show the shared synonymCount and the
                                                // raw synonym list before the cap test; they do not
                                                // change what is drawn.
                                                System.out.println("definitionsynonymssize totalSyn $synonymCount")
                                                System.out.println("definitionsynonymssize definition.synonyms:  " + definition.synonyms)
                                                // The same ten-chip cap on the shared synonymCount
                                                // applies here as in the dictionary branch.
                                                if (synonymCount < 10) {
                                                    if (definition.synonyms == null || definition.synonyms!!.isEmpty()) {
                                                    } else {
                                                        System.out.println("linearLayout6 linearLayout5")
                                                        binding.synonymsLayout.visibility = View.VISIBLE
                                                        binding.synonymsTitle.visibility = View.VISIBLE
                                                        System.out.println("definitionsynonymssize " + definition.synonyms!!.size)
                                                        for (syn: String in definition.synonyms!!) {
                                                            if (synonymCount < 10
                                                            ) {
                                                                val chip = Chip(this@with, null)
                                                                chip.text = syn
                                                                chip.isClickable = false
                                                                chip.setTextColor(
                                                                    ResourcesCompat.getColor(
                                                                        resources,
                                                                        R.color.black,
                                                                        null
                                                                    )
                                                                )
                                                                // Synonym chips here use the chip_background_color
                                                                // resource. Antonym chips in this branch and all
                                                                // chips in the dictionary branch use grey.
                                                                chip.setBackgroundColor(
                                                                    ResourcesCompat.getColor(
                                                                        resources,
                                                                        R.color.chip_background_color,
                                                                        null
                                                                    )
                                                                )
                                                                // Only the synonym chips in this branch get explicit
                                                                // layout params, built by p7.g_2 with wrap-content
                                                                // width and height. Antonym chips and all chips in
                                                                // the dictionary branch are added without them.
                                                                val params = p7.g_2(
                                                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                                                )
                                                                // The margin arguments are 0, 0, 4, 4, and each
                                                                // synonym chip gets its own params object.
                                                                params.setMargins(0, 0, 4, 4)
                                                                chip.layoutParams = params
                                                                binding.synonymsChipGroup.addView(chip)
                                                                synonymCount++
                                                            }
                                                        }
                                                    }
                                                }
                                                // Antonyms keep their separate antonymCount cap of
                                                // ten here too, and their chips are added without
                                                // explicit layout params.
                                                if (antonymCount < 10) {
                                                    if (definition.antonyms == null || definition.antonyms!!.isEmpty()) {
                                                    } else {
                                                        binding.antonymsLayout.visibility = View.VISIBLE
                                                        binding.antonymsTitle.visibility = View.VISIBLE
                                                        for (ant: String in definition.antonyms!!) {
                                                            if (antonymCount < 10) {
                                                                val chip = Chip(this@with, null)
                                                                chip.text = ant
                                                                chip.isClickable = false
                                                                chip.setTextColor(
                                                                    ResourcesCompat.getColor(
                                                                        resources,
                                                                        R.color.black,
                                                                        null
                                                                    )
                                                                )
                                                                chip.setBackgroundColor(
                                                                    ResourcesCompat.getColor(
                                                                        resources,
                                                                        R.color.grey,
                                                                        null
                                                                    )
                                                                )
                                                                binding.antonymsChipGroup.addView(chip)
                                                                antonymCount++
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (state is FailedState) {

                        requested = false
                        // Failure hides the loading view and shows state.error, but leaves any
                        // content already on screen in place.
                        binding.loadingView.visibility = View.GONE
                        val wordmsg = state.error
                        d8.l_2.f(binding.root, wordmsg)
                            .g()
                    }
                }
            }
        }

    }


}
