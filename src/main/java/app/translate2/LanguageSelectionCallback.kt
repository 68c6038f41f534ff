/*
 * Turns one callback object into several actions on LanguageSelectionActivity, chosen by mode.
 * Modes 0 to 3 take a LanguageModel and end the screen with that language's id, modes 4 to 6 take
 * an Activity and handle leaving the screen, and any other mode takes a nullable list of
 * LanguageModel and refreshes the list. Back handling can build new callbacks of mode 4 or 5 and
 * run them through runIfActive. State shared with the activity is selectedLanguage and the
 * isSelected flags on languageList.
 */
package app.translate2

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.ads.AdManager2
import app.ads.AdPlacement
import ads.isNetworkConnected
import ads.runIfActive
import kotlin.jvm.internal.Lambda
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity

class LanguageSelectionCallback(
    val activity: LanguageSelectionActivity,
    val mode: Int
) : Lambda<Any>(1), (Any?) -> Any {

    /**
     * Casts the argument to what the mode expects, so a wrong type throws ClassCastException;
     * every path returns Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> onLanguageSelected(p1 as LanguageModel)
            1 -> onLanguageSelected(p1 as LanguageModel)
            2 -> onLanguageSelected(p1 as LanguageModel)
            3 -> onLanguageSelected(p1 as LanguageModel)
            4 -> handleBackPressed(p1 as Activity)
            5 -> handleBackPressed(p1 as Activity)
            6 -> handleBackPressed(p1 as Activity)

            else -> {
                // Modes outside 0 to 6 land here. The cast is unchecked and allows null; null
                // refreshes only the activity's own list.
                val list = p1 as List<LanguageModel>?

                if (list == null) {

                    // Falls back to an English entry when nothing is selected, so the code match
                    // below has a selection to compare with.
                    if (activity.selectedLanguage == null) {
                        activity.selectedLanguage =
                            LanguageModel(19, "English", "En", "en", "en-US", "eng")
                    }

                    val existingList = activity.languageList
                    // Marks only the first entry whose code matches; flags already set on other
                    // entries stay as they are.
                    for (locallang in existingList) {
                        if (locallang.code == activity.selectedLanguage?.code) {
                            locallang.isSelected = true
                            break
                        }
                    }

                    // Posted to the list view, so LanguageFilterTask with code 3 runs on the UI
                    // thread after the current work.
                    activity.binding.languageList
                        .post(LanguageFilterTask(activity, existingList, 3))

                    // Returning here keeps the null case out of the two-list path below.
                    return Unit
                }

                if (activity.selectedLanguage == null) {
                    activity.selectedLanguage =
                        LanguageModel(19, "English", "En", "en", "en-US", "eng")
                }

                val existingList = activity.languageList

                for (locallang in existingList) {
                    if (locallang.code == activity.selectedLanguage?.code) {
                        locallang.isSelected = true
                        break
                    }
                }

                // The same match runs on the given list, so a language in both lists is marked in
                // each; with selection "en", each list's "en" entry gets isSelected = true.
                for (newLang in list) {
                    if (newLang.code == activity.selectedLanguage?.code) {
                        newLang.isSelected = true
                        break
                    }
                }

                // Posting on the list runs the refresh on the UI thread after the current layout
                // pass, with both lists already marked; the given list holds the recent languages.
                activity.binding.languageList
                    .post(
                        LanguageFilterTask(
                            activity,
                            existingList,
                            12,
                            list
                        )
                    )
            }
        }

        return Unit
    }


    /**
     * Acts on the activity field. Mode 4 defers to handlePremiumBack and mode 5 finishes. Mode 6
     * sends premium users through a new mode-4 callback, shows others the interstitial if ready,
     * else opens the subscription screen when online, else finishes through a mode-5 callback.
     */
    fun handleBackPressed(activity: Activity) {
        when (mode) {

            4 -> {
                LanguageSelectionActivity.handlePremiumBack(this.activity)
            }

            5 -> {
                this.activity.finish()
            }

            else -> {
                // 🔹 Premium users skip the interstitial

                if (this.activity.viewModel.repository.getPremium()) {
                    this.activity.runIfActive {
                        LanguageSelectionCallback(
                            this.activity,
                            4
                        ).invoke(it)
                    }
                } else {

                    if (!this.activity.viewModel.repository.getPremium() &&
                        AdManager2.isInterstitialReady(
                            AdPlacement.TRANSLATION_LANG_BP_Interstitial
                        )
                    ) {
                        // The two LanguageBackAction instances, modes 1 and 2, go to the ad
                        // manager as follow-up actions for this placement.
                        AdManager2.showAdForActivity(
                            this.activity,
                            AdPlacement.TRANSLATION_LANG_BP_Interstitial,
                            LanguageBackAction(
                                this.activity,
                                1,
                            ),
                            LanguageBackAction(
                                this.activity,
                                2,
                            ),
                        )

                    } else {
                        Log.e("MonetizationPlanTag", "onBackPressed ad not loaded")

                        // 🔹 Network available & not premium → open subscription
                        if (this.activity.isNetworkConnected()
                            && !this.activity.viewModel.repository.getPremium()
                        ) {
                            Intent(
                                this.activity,
                                SubscriptionActivity::class.java
                            ).apply {
                                // CLEAR_TOP closes anything above an existing SubscriptionActivity
                                // in the task, and EXCLUDE_FROM_RECENTS keeps it out of the
                                // recent-apps list.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS

                                putExtra(
                                    "ON_AD_FAILED_FROM_LANG_SELECTION",
                                    true
                                )
                            }.let {
                                this.activity.startActivity(it)
                                this.activity.finishAfterTransition()
                            }

                        } else {
                            // Offline, or premium by now: a mode-5 callback only finishes the
                            // screen.
                            this.activity.runIfActive {
                                LanguageSelectionCallback(
                                    this.activity,
                                    5
                                ).invoke(it)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Each branch clears the tapped model's isSelected flag, puts its id under "language", sets
     * result code 100 and finishes. Mode 1 does this only for a code other than the current one,
     * so tapping the selected "en" keeps the screen open while "fr" returns its id. Mode 3 takes
     * the logging branch.
     */
    fun onLanguageSelected(lang: LanguageModel) {
        when (mode) {
            1 -> {
                // 🔹 Only return a language different from the current one
                if (activity.selectedLanguage?.code != lang.code) {
                    lang.isSelected = false
                    val data = Intent().putExtra("language", lang.id)
                    activity.setResult(100, data)
                    activity.finish()
                }
            }

            2 -> {
                // 🔹 Return the selected language
                lang.isSelected = false
                val data = Intent().putExtra("language", lang.id)
                activity.setResult(100, data)
                activity.finish()
            }

            0 -> {
                // 🔹 Return the selected language
                lang.isSelected = false
                val data = Intent().putExtra("language", lang.id)
                activity.setResult(100, data)
                activity.finish()
            }

            else -> {
                // 🔹 Return the selected language
                Log.e("asdasdadasd", "-99-${lang.id}")
                lang.isSelected = false
                val data = Intent().putExtra("language", lang.id)
                activity.setResult(100, data)
                activity.finish()
            }
        }
    }
}
