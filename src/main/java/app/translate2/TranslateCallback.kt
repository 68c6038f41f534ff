/*
 * Runs one of many TextTranslateActivity callbacks, chosen by the integer action fixed at
 * construction. invoke is the entry point and casts its argument by action. Actions 0 and 1 pass
 * an InterstitialAd to onInterstitialLoaded, 2 hides the banner container, 9 stores a model id and
 * 10 applies a translation State. Actions 3–8 and 11–15, and any value not listed, pass an
 * Activity to onActivityReady. That method loads the top banner, toggles a speaker button against
 * its animation, starts a background fetch, or sets up the paste button. A caller must pass the
 * argument type its action expects, or the cast throws ClassCastException.
 */
package app.translate2

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager2
import app.ads.AdPlacement
import callbacks.LambdaCallback
import ads.EmptyState
import ads.FailedState
import ads.SuccessState
import ads.hideView
import ads.logFirebaseEvent
import ads.runIfActive
import app.callbacks.UnaryFunction
import app.extensions.getClipboardText
import databinding.ActivityTranslateAllBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity

// One callback type for TextTranslateActivity; [action] selects what it does.
class TranslateCallback(
    val activity: TextTranslateActivity,
    val action: Int
) : Function1<Any?, Unit>, UnaryFunction {

    /**
     * Action 0 clears the repository's text-interstitial loading flag and puts the ad into the
     * holder returned by getTranslationInt. Any other action, which is 1 when reached through
     * invoke, clears the loading-already flag and stores the ad as the back interstitial.
     */
    fun onInterstitialLoaded(interstitialAd: InterstitialAd) {
        val activity = activity
        when (action) {
            0 -> {
                activity.viewModel.repository.setTextIntLoading(false)
                activity.viewModel.repository.getTranslationInt().value = interstitialAd
                Log.e(
                    "TAG",
                    "loadAd: AdLoaded   $interstitialAd "
                )
                return
            }


            else -> {
                Log.e("MonetizationPlanTag", " BPInt Ad Loaded")

                val repo = activity.viewModel.repository
                repo.setLoadingAlready(false)
                repo.setInterstitialBackAd(interstitialAd)
            }
        }
    }

    fun onActivityReady(activity: Activity) {
        // The parameter named activity shadows the property, so this.activity is needed to reach
        // the TextTranslateActivity. The passed Activity is not used below.
        val translateActivity = this.activity
        
        when (action) {
            3 -> {
                Log.e("MonetizationPlanTag", ":text_translator loadBannerAd call")

                // The nested TranslateCallback with action 2 is the one whose invoke hides
                // adContainer and logs a banner failure. The two TextTranslateAdAction instances,
                // with actions 5 and 6, are handled elsewhere.
                AdManager2.loadSplashBanner(
                    translateActivity,
                    AdPlacement.TRANSLATE_TOP_BANNER_AD,
                    translateActivity.binding?.adContainer,
                    TextTranslateAdAction(translateActivity, 5),
                    TranslateCallback(translateActivity, 2),
                    { AdEventLogger.textBannerImpression() },
                    { AdEventLogger.textBannerClicked() },
                    TextTranslateAdAction(translateActivity, 6)
                )
            }

            // The "from" speaker keeps fabTranslateSpeakF and speakeLottieOne in alternation: one
            // is visible while the other is not. Actions 4, 7, 8 and 11 restore the idle state:
            // button deselected and shown, animation hidden.
            4 -> {
                val view: ImageView? = translateActivity.binding?.fabTranslateSpeakF
                if (view != null) {
                    view.setSelected(false)
                }
                val speakerAnimation: View? = translateActivity.binding?.speakeLottieOne
                if (speakerAnimation != null) {
                    speakerAnimation.visibility = View.INVISIBLE
                }
                val view2: ImageView? = translateActivity.binding?.fabTranslateSpeakF
                if (view2 != null) {
                    view2.visibility = View.VISIBLE
                }
            }

            5 -> {
                val viewys: ActivityTranslateAllBinding? = translateActivity.binding
                if (viewys != null) {
                    viewys.fabTranslateSpeakT.setSelected(false)
                    viewys.speakeLottieTwo.setVisibility(View.INVISIBLE)
                    viewys.fabTranslateSpeakT.setVisibility(View.VISIBLE)
                }
            }

            // This is the reverse of the idle state. The button is selected and made invisible,
            // and speakeLottieOne is shown where the button was.
            6 -> {
                val view3: ImageView? = translateActivity.binding?.fabTranslateSpeakF
                if (view3 != null) {
                    view3.setSelected(true)
                }
                val cl: View? = translateActivity.binding?.speakeLottieOne
                if (cl != null) {
                    cl.visibility = View.VISIBLE
                }
                val view4: ImageView? = translateActivity.binding?.fabTranslateSpeakF
                if (view4 != null) {
                    view4.visibility = View.INVISIBLE
                }
            }

            7, 8, 11 -> {
                val panZoomImageView: ImageView? = translateActivity.binding?.fabTranslateSpeakF
                if (panZoomImageView != null) {
                    panZoomImageView.setSelected(false)
                }
                val cl2: View? = translateActivity.binding?.speakeLottieOne
                if (cl2 != null) {
                    cl2.visibility = View.INVISIBLE
                }
                val view5: ImageView? = translateActivity.binding?.fabTranslateSpeakF
                if (view5 != null) {
                    view5.visibility = View.VISIBLE
                }
            }

            // Actions 12 and 13 do the same toggling on the "to" side, using fabTranslateSpeakT
            // and speakeLottieTwo. Action 5 performs the same reset as 13.
            12 -> {
                val view6: ImageView? = translateActivity.binding?.fabTranslateSpeakT
                if (view6 != null) {
                    view6.setSelected(true)
                }
                val view7: View? = translateActivity.binding?.speakeLottieTwo
                if (view7 != null) {
                    view7.visibility = View.VISIBLE
                }
                val view8: ImageView? = translateActivity.binding?.fabTranslateSpeakT
                if (view8 != null) {
                    view8.visibility = View.INVISIBLE
                }
            }

            13 -> {
                val view9: ImageView? = translateActivity.binding?.fabTranslateSpeakT
                if (view9 != null) {
                    view9.setSelected(false)
                }
                val view10: View? = translateActivity.binding?.speakeLottieTwo
                if (view10 != null) {
                    view10.visibility = View.INVISIBLE
                }
                val view11: ImageView? = translateActivity.binding?.fabTranslateSpeakT
                if (view11 != null) {
                    view11.visibility = View.VISIBLE
                }
            }

            14 -> {
                // lifecycleScope ties the coroutine to the activity's lifecycle, so the fetch is
                // cancelled once the activity is destroyed. Dispatchers.IO keeps the work off the
                // main thread, and the CoroutineScope is passed on to fetch.
                translateActivity.lifecycleScope.launch(Dispatchers.IO) {
                    TranslationFetcher(translateActivity).fetch(this)
                }
            }

            // Resets both speakers to idle at once: neither button is selected, both animations
            // are hidden and both buttons are shown.
            15 -> {
                val binding = translateActivity.binding
                if (binding != null) {
                    binding.fabTranslateSpeakT.isSelected = false
                    binding.fabTranslateSpeakF.isSelected = false
                    binding.speakeLottieTwo.visibility = View.INVISIBLE
                    binding.speakeLottieOne.visibility = View.INVISIBLE
                    binding.fabTranslateSpeakF.visibility = View.VISIBLE
                    binding.fabTranslateSpeakT.visibility = View.VISIBLE
                }
            }
            else -> {

                // Sets up the paste button from the current clipboard. An empty or null clipboard
                // always hides the button. The click listener is still attached afterwards in
                // every case where binding exists.
                val clipboardText: CharSequence? = translateActivity.getClipboardText()
                System.out.println("pasteText: 2")
                val binding = translateActivity.binding
                if (binding != null) {
                    println("pasteText 3 pasteTestIs: ${clipboardText}")
                    val pasteButton = binding.pasteButton
                    if (clipboardText != null && clipboardText.length != 0) {
                        println("pasteText: 4")
                        val intent = translateActivity.intent

                        val fromPasteClick = intent.getBooleanExtra("fromPasteClick", false)
                        val inputText = binding.edtFrom
                        // The auto-paste runs only when the launching intent set fromPasteClick
                        // and translationFlag is still false. Setting the flag first means a later
                        // pass through this branch takes the else path and does not append the
                        // clipboard a second time.
                        if (fromPasteClick && !translateActivity.translationFlag) {
                            translateActivity.translationFlag = true
                            inputText.append(clipboardText)
                            pasteButton.visibility = View.GONE
                            TextTranslateActivity.setInputExpanded(translateActivity, false)
                            println("pasteText: $clipboardText")
                        } else {
                            val text = inputText.text
                            // The button is shown only while the input is empty. For example, an
                            // empty edtFrom with "hi" on the clipboard shows it, while "abc"
                            // already typed hides it.
                            if (text != null
                                && text.length == 0
                            ) {
                                pasteButton.visibility = View.VISIBLE
                            } else {
                                pasteButton.visibility = View.GONE
                            }
                            println("pasteText: $clipboardText")
                        }
                    } else {
                        println("pasteText: 5")
                        pasteButton.visibility = View.GONE
                    }
                    pasteButton.setOnClickListener(TranslationClickListener(binding, clipboardText, translateActivity, 0))
                }
            }
        }
    }

    /**
     * Actions 0 and 1 both forward the ad; onInterstitialLoaded tells them apart by reading action
     * again.
     */
    override fun invoke(p1: Any?): Unit {
        when (action) {
            0 -> {
                onInterstitialLoaded(p1 as InterstitialAd)
                return
            }

            1 -> {
                onInterstitialLoaded(p1 as InterstitialAd)
                return
            }

            2 -> {
                // Action 2 is the banner-failure path: it collapses the ad container, if the
                // binding exists, and logs the failure.
                val container = activity.binding?.adContainer
                if (container != null) {
                    container.hideView()
                }
                Log.e("MonetizationPlanTag", "text_translator banner failed")
                return
            }

            // Actions 9 and 10 are left out of this list because their arguments are not
            // Activities. A value such as 16 still reaches onActivityReady through the else below
            // and ends up in the paste setup.
            3, 4, 5, 6, 7, 8, 11, 12, 13, 14, 15,
            -> {
                onActivityReady(p1 as Activity)
                return
            }

            9 -> {
                // Converting through Number accepts either an Int or a Long argument.
                activity.translationModelId = (p1 as Number).toLong()
                return
            }

            10 -> {
                val state = p1 as State?
                if (state != null) {
                    if (state is SuccessState) {
                        val data = state.data
                        if (data != null) {
                            // A blank result, for example "   ", is ignored entirely. The UI is
                            // not updated, the loading indicator is left as it was, and nothing is
                            // saved to history.
                            if (data.toString().trim().toString().length > 0) {
                                // The two try blocks are separate, so a failure while updating the
                                // UI is logged but does not stop the history save, and the reverse
                                // also holds.
                                try {

                                    activity.binding?.fabTranslate?.text = activity.getString(R.string.fab_translate)
                                    activity.binding?.btnLoadingResults?.visibility = View.GONE
                                    activity.binding?.translateLayout?.visibility = View.VISIBLE
                                    TextTranslateActivity.setInputExpanded(activity, true)
                                    activity.binding?.txtTranslateT?.text = state.data.toString()
                                } catch (e: Exception) {
                                    activity.logFirebaseEvent(
                                        "live_observer_error_success_text",
                                        "text live error success"
                                    )
                                }
                                try {
                                    // The history entry uses id 0, the trimmed source text from
                                    // edtFrom, the result text, and the language codes and names
                                    // looked up by the activity's from and to ids.
                                    val model = TranslateModel(
                                        0,
                                        activity.binding?.edtFrom?.text?.trim().toString(),
                                        state.data.toString(),
                                        false,
                                        codeFrom = activity.viewModel.repository.getLanguageCode(
                                            activity.fromLanguageId
                                        ),
                                        codeTo = activity.viewModel.repository.getLanguageCode(
                                            activity.toLanguageId
                                        ),
                                        activity.viewModel.repository.getLanguageNameById(
                                            activity.fromLanguageId
                                        ),
                                        activity.viewModel.repository.getLanguageNameById(
                                            activity.toLanguageId
                                        )
                                    )
                                    activity.viewModel.saveHistory(
                                        model.langFrom,
                                        model.langTo,
                                        model.primaryText,
                                        model.secondaryText,
                                        LambdaCallback(10,
                                            activity,
                                            model
                                        )
                                    )
                                    // This runs after saveHistory returns and is skipped if
                                    // building the model or saving throws.
                                    TextTranslateActivity.checkTranslationAdCount(activity)
                                } catch (e: Exception) {
                                    activity.logFirebaseEvent(
                                        "live_observer_error_success_history",
                                        "text live error success"
                                    )
                                }
                            }
                        }
                    } else if (state is FailedState) {
                        // A failure restores the same controls as a success: the button text is
                        // reset, the loading indicator hidden and the translate layout shown. A
                        // short Snackbar follows only when the error message is non-empty.
                        activity.binding?.fabTranslate?.text = activity.getString(R.string.fab_translate)
                        activity.binding?.btnLoadingResults?.visibility = View.GONE
                        activity.binding?.translateLayout?.visibility = View.VISIBLE

                        val error = state.error
                        if (error != null && error.isNotEmpty()) {
                            Snackbar.make(
                                activity.binding?.root!!,
                                error,
                                Snackbar.LENGTH_SHORT
                            ).show()

                        }
                    } else {
                        // An EmptyState, like a null state, leaves the screen unchanged.
                        if (state is EmptyState) {
                            // this state needs no UI update
                        }
                    }
                }
                return
            }

            else -> {
                onActivityReady(p1 as Activity)
                return
            }
        }
    }
}
