/*
 * A one-argument callback for VoiceTranslateActivity whose behaviour is fixed by the branch passed
 * at construction, so one class serves as several listeners. invoke casts its argument according
 * to the branch. An Activity is forwarded to handleActivity, a List is added to the chat adapter,
 * and a State carries a translation result that is written into the activity's text fields and, on
 * one path, shown in the chat and saved. handleActivity reads the remote
 * HandleNativeBannerExperiment config to start a countdown, reload a refreshing native ad, or
 * choose which ad fills the top or bottom container.
 */
package app.translate2

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.callbacks.UnaryFunction
import app.core.AdCallback
import app.ads.AdManager2
import app.ads.AdPlacement
import ads.EmptyState
import ads.FailedState
import ads.SuccessState
import ads.runIfActive
import ads.showView
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.view.activity.VoiceTranslateActivity

/**
 * VoiceAdRefreshTask builds this with branches 0 and 1, and this class builds itself with 4 and 9.
 */
class TranslateActivityCallback(private val activity: VoiceTranslateActivity, private val branch: Int) : Lambda<Any>(1), UnaryFunction {
    override fun invoke(p1: Any?): Any {
        when (branch) {
            // Branches 0, 1 and 3, and every value without its own case such as 9, need an
            // Activity argument. A null or non-Activity argument makes the cast throw.
            0 -> handleActivity(p1 as Activity)
            1 -> handleActivity(p1 as Activity)
            2 -> {
                val list = p1 as List<*>
                // The work runs on the main dispatcher in the activity's lifecycleScope. Adapter
                // updates therefore happen on the UI thread and are dropped if that scope is
                // cancelled first.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    if (list.isNotEmpty()) {
                        // Elements that are not TranslateModel, including nulls, are skipped. A
                        // mixed list adds only its models, in list order.
                        val translateList = list.filterIsInstance<TranslateModel>()
                        translateList.forEach { activity.chatAdapter?.addMessage(it) }
                    }
                }
            }
            3 -> handleActivity(p1 as Activity)
            4 -> {
                // This branch is passed as onFailed when the refreshing native ad loads below, so
                // a failed load reruns whatever the activity stored in nativeAdRetry. If nothing
                // is stored, nothing happens.
                activity.nativeAdRetry?.invoke()
            }
            5 -> {
                activity.finish()
            }
            6 -> {
                activity.finish()
            }
            7 -> {
                activity.finish()
            }
            8 -> {
                // Only SuccessState changes the text fields. FailedState shows a message, and
                // EmptyState or any other State does nothing.
                val state = p1 as State
                if (state is SuccessState) {
                    println("onCreateViewHolderChatt isTranslateOwn " + activity.isTranslateOwn)
                    val model: TranslateModel
                    // The result overwrites the side it came from (fromText when useFromLanguage). The else
                    // path writes it to the opposite side instead.
                    if (activity.isTranslateOwn) {
                        val newBoolean: Int
                        val oldText: String?
                        if (activity.useFromLanguage) {
                            println("isTranslateOwn: isfrom")
                            // chatMode is 0 when the source is the from-language side and 1
                            // otherwise, and the second path uses the same mapping.
                            newBoolean = 0
                            // The old value is read before it is overwritten. For example,
                            // fromText "hola" and result "hello" give primaryText "hola" while
                            // fromText becomes "hello".
                            oldText = activity.fromText
                            activity.fromText = state.data.toString()

                        } else {
                            println("isTranslateOwn: else : " + state.data)
                            newBoolean = 1
                            oldText = activity.toText.toString()
                            activity.toText = state.data.toString()

                        }
                        // The flag is cleared after one use, so the next success takes the second
                        // path, which adds to the chat and saves.
                        activity.isTranslateOwn = false
                        val disPlayTextTranslated: String = state.data.toString()
                        // Built but neither shown nor stored in this branch.
                        model = TranslateModel(
                            id = 0,
                            primaryText = oldText ?: "",
                            secondaryText = disPlayTextTranslated,
                            codeFrom = activity.viewModel.repository.getLanguageCode(activity.fromLanguageId),
                            codeTo = activity.viewModel.repository.getLanguageCode(activity.toLanguageId),
                            langFrom = activity.viewModel.repository.getLanguageNameById(activity.fromLanguageId),
                            langTo = activity.viewModel.repository.getLanguageNameById(activity.toLanguageId),
                            chatMode = newBoolean
                        )

                    } else {


                        // Example: useFromLanguage true, fromText "hola" and result "hello" give
                        // primaryText "hola", secondaryText "hello", toText "hello" and chatMode
                        // 0. The result fills the other side and the source text is kept.
                        val newBoolean: Int
                        val oldText: String
                        if (activity.useFromLanguage) {
                            newBoolean = 0
                            oldText = activity.fromText.toString()
                            activity.toText = state.data.toString()
                        } else {
                            newBoolean = 1
                            oldText = activity.toText.toString()
                            activity.fromText = state.data.toString()

                        }

                        val disPlayTextTranslated: String = state.data.toString()

                        model = TranslateModel(
                            id = 0,
                            primaryText = oldText,
                            secondaryText = disPlayTextTranslated,
                            codeFrom = activity.viewModel.repository.getLanguageCode(activity.fromLanguageId),
                            codeTo = activity.viewModel.repository.getLanguageCode(activity.toLanguageId),
                            langFrom = activity.viewModel.repository.getLanguageNameById(activity.fromLanguageId),
                            langTo = activity.viewModel.repository.getLanguageNameById(activity.toLanguageId),
                            isFavorite = false,
                            isHistory = false,
                            chatMode = newBoolean
                        )
                        println("printingAllData settingModel $model")
                        activity.chatAdapter?.isPlaybackPending = false
                        // Nothing is added when the adapter or its list is null. Both inner paths
                        // hide the empty-chat view and add the model. With existing messages the
                        // list first scrolls to the last existing index, so for 3 messages it
                        // scrolls to position 2 before the new one is added.
                        if (activity.chatAdapter != null && activity.chatAdapter?.chatList != null) {
                            if (activity.chatAdapter?.chatList?.isNotEmpty() == true) {
                                activity.binding.noChatAvailable.setVisibility(View.GONE)
                                activity.binding.chatList.smoothScrollToPosition(activity.chatAdapter?.chatList!!.size - 1)
                                activity.chatAdapter?.addMessage(model)
                            } else {
                                activity.binding.noChatAvailable.visibility = View.GONE
                                activity.chatAdapter?.addMessage(model)
                            }
                        }
                        // This is checked after adding, so it reflects the list as addMessage left
                        // it.
                        if (activity.chatAdapter?.chatList?.isEmpty() == false) {
                            activity.showChatList(true)
                        }
                        activity.viewModel.insertTranslation(model) {}
                        // Posting queues the scroll task on the view's message queue, so it runs
                        // after this callback returns rather than during the adapter update.
                        activity.binding.chatList.post(
                            VoiceTranslateScrollTask(
                                activity,
                                1
                            )
                        )
                    }
                    println("resultresultCode response.data.toString(): " + state.data)
                } else if (state is FailedState) {
                    // A failure only shows a short Snackbar on the root view, and the text fields
                    // and chat stay as they were.
                    Snackbar.make(activity.binding.root, state.error, Snackbar.LENGTH_SHORT)
                        .show()
                } else if (state is EmptyState) {
                }
            }
            else -> handleActivity(p1 as Activity)
        }
        return Unit
    }
    /**
     * This method uses the argument only for the isFinishing checks in branches 0 and 1. All other
     * work acts on the activity given to the constructor.
     */
    fun handleActivity(activity2: Activity) {
        when (branch) {
            0 -> {
                if (activity2.isFinishing) return
                val config = AdPlacement.HandleNativeBannerExperiment.adConfig.fetchAdConfigFromRemote(
                    "HandleNativeBannerExperiment"
                )

                // The countdown starts only when the config and beforeAdLoadingTimeInMs are both
                // non-null. The delay is stored on the view model before startExpCountDownTimer is
                // called.
                config?.beforeAdLoadingTimeInMs?.let {
                    with(activity) {
                        viewModel.textTimeDelay = it
                        startExpCountDownTimer()
                    }
                }
            }

            1 -> {
                if (activity2.isFinishing) return
                // The ad reloads only while refreshConversationNative is true and the user is not
                // premium. VoiceAdRefreshTask sets that flag.
                if (activity.viewModel.refreshConversationNative && !activity.viewModel.repository.getPremium()) {
                    val screenDisplay =
                        AdPlacement.HandleNativeBannerExperiment.adConfig.fetchAdConfigFromRemote(
                            "HandleNativeBannerExperiment"
                        )
                    val nativeAdPlacement = AdPlacement.CONVERSATION_NATIVE_REFRESH_AD
                    activity.binding
                    val container =
                        if (screenDisplay?.adPosition == 0) activity.binding.adTopLayout else activity.binding.adBottomLayout
                    Log.i("MonetizationPlanTag", "expTimerCallBack translateViewModel.refreshConversationNative:" + activity.viewModel.refreshConversationNative)
                    // On failure, branch 4 reruns nativeAdRetry. On load, VoiceAdRefreshTask with
                    // 3 sets refreshConversationNative to true and invokes bannerRefreshAction.
                    AdManager2.loadAdWithDefaults(
                        lifecycleOwner = activity,
                        adConfigManager = nativeAdPlacement,
                        container = container,
                        onFailed = TranslateActivityCallback(activity, 4),
                        onLoaded = VoiceAdRefreshTask(activity, 3),
                        onClosed = AdCallback(container, 17)
                    )
                }

            }

            3 -> {
                // A new instance with branch 9 has no case of its own in either method, so invoke
                // forwards it here and it reaches the ad-display path below.
                activity.runIfActive { TranslateActivityCallback(activity, 9).invoke(it) }
            }

            5 -> activity.finish()
            6 -> activity.finish()
            7 -> activity.finish()

            else -> {
                // Nothing is shown unless the config exists and isAdShow is true.
                val screenDisplay =
                    AdPlacement.HandleNativeBannerExperiment.adConfig.fetchAdConfigFromRemote(
                        "HandleNativeBannerExperiment"
                    )

                if (screenDisplay != null && screenDisplay.isAdShow) {
                    val container =
                        if (screenDisplay.adPosition == 0) activity.binding.adTopLayout else activity.binding.adBottomLayout
                    activity.binding
                    container.showView()
                    container.setVisibility(View.VISIBLE)

                    // Placements are checked in priority order: refreshing banner, non-refreshing
                    // banner, refreshing native, then non-refreshing native. Only the first one
                    // already loaded is shown.
                    when {
                        AdManager2.isAdLoaded2(AdPlacement.CONVERSATION_BANNER_REFRESH_AD) -> AdManager2.showNativeAd(
                            AdPlacement.CONVERSATION_BANNER_REFRESH_AD,
                            container
                        )


                        AdManager2.isAdLoaded2(AdPlacement.CONVERSATION_BANNER_NO_REFRESH_AD) -> AdManager2.showNativeAd(
                            AdPlacement.CONVERSATION_BANNER_NO_REFRESH_AD,
                            container
                        )

                        AdManager2.isNativeAdLoaded(AdPlacement.CONVERSATION_NATIVE_REFRESH_AD) -> AdManager2.showNativeAdCached(
                            AdPlacement.CONVERSATION_NATIVE_REFRESH_AD,
                            container
                            ,
                        )

                        AdManager2.isNativeAdLoaded(AdPlacement.CONVERSATION_NATIVE_NO_REFRESH_AD) -> AdManager2.showNativeAdCached(
                            AdPlacement.CONVERSATION_NATIVE_NO_REFRESH_AD,
                            container,
                        )


                        else -> if (screenDisplay.adType == 1
                        ) {
                            // When no ad is loaded, adType 1 loads a banner and any other adType
                            // loads a native ad. isAdLoadAgain picks the refreshing or
                            // non-refreshing placement, and the matching retry lambda, which
                            // branch 4 reruns for natives, is stored before loading starts.
                            activity.bannerAdRetry = VoiceTranslateAdLambda(screenDisplay, activity, container, 0)
                            VoiceTranslateActivity.loadExpBannerAd(
                                activity,
                                container,
                                if (screenDisplay.isAdLoadAgain) {
                                    AdPlacement.CONVERSATION_BANNER_REFRESH_AD
                                } else {
                                    AdPlacement.CONVERSATION_BANNER_NO_REFRESH_AD
                                },
                                false
                            )
                        } else {
                            activity.nativeAdRetry = VoiceTranslateAdLambda(screenDisplay, activity, container, 1)
                            VoiceTranslateActivity.showExpBannerAd(
                                activity,
                                container,
                                if (screenDisplay.isAdLoadAgain) {
                                    AdPlacement.CONVERSATION_NATIVE_REFRESH_AD
                                } else {
                                    AdPlacement.CONVERSATION_NATIVE_NO_REFRESH_AD
                                },
                                false
                            )
                        }
                    }
                }
            }
        }
    }
}
