/*
 * Dispatches many unrelated callbacks through one function type. Each instance holds an integer
 * kind, a target and an extra value fixed at construction. invoke casts the incoming value, target
 * and extra to the types that kind expects before acting. The kinds cover future completion and
 * cancellation, cancellation-signal cleanup, view callback removal, permission denial, OCR results
 * with interstitial pacing, splash and banner ad loading, saving translations, and updating the
 * history and word-of-day screens. A kind not matched falls to the last branch, and a wrong
 * pairing of kind and argument types fails at a cast.
 */
package callbacks

import app.core.ActionHandler
import app.ads.AdPlacement
import app.ads.AdsProvider
import app.ads.FullScreenAdCallback
import android.app.Activity
import android.os.CancellationSignal
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import ce.EventSink
import com.hm.admanagerx.AdConfig
import app.translate.InsertTranslationJob
import hb.VisionResult
import hf.RequestLock
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.model.WordModel
import dorrilor.livelocations.streetview.livcams.view.activity.PreviewImageActivity
import dorrilor.livelocations.streetview.livcams.view.activity.ScanCameraActivity
import dorrilor.livelocations.streetview.livcams.view.activity.StartScreenActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity
import ads.hideView
import ads.runIfActive
import ads.showView
import vd.ResultWrapper
import w0.PendingCallback
import app.translate2.AdBannerLoader
import app.translate2.PreviewImageCallback
import app.translate2.SplashAdCallbacks
import app.translate2.StartScreenAdHandler
import app.translate2.TranslateCallback
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Callers choose the branch through kind, while target and extra carry whatever objects that
 * branch needs, so only the callers keep the pairing of kind with argument types.
 */
class LambdaCallback(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value is the failure, or null on success.
                val error = value as Throwable?
                if (error == null) {
                    // On success the result travels in extra, not in value, and is unwrapped from
                    // the ResultWrapper before being passed on.
                    val event = extra as ResultWrapper
                    (target as PendingCallback).onResult(event.value)
                    return
                }
                // Cancellation is handled apart from other errors: the callback is flagged
                // cancelled and any pending child task is cancelled with interruption.
                if (error is CancellationException) {
                    val instance = target as PendingCallback
                    instance.cancelled = true
                    val childFuture = instance.pending
                    if (childFuture != null) {
                        val task = childFuture.task
                        // Fields are cleared only when cancel reports success, so a task that
                        // cannot be cancelled keeps its pending, result and callback references.
                        if (task.cancel(true)) {
                            instance.pending = null
                            instance.result = null
                            instance.callback = null
                        }
                    }
                    return
                }
                // Any other throwable is forwarded to onError.
                val callback = target as PendingCallback
                callback.onError(error)
            }

            3 -> {
                // The throwable is never inspected: both paths complete the completer with null,
                // and a non-null signal is cancelled first.
                val exception = value as Throwable?
                val signal = target as CancellationSignal?
                if (signal != null) {
                    signal.cancel()
                    val completer = extra as vd.Completer
                    completer.complete(null)
                    return
                }
                val completer2 = extra as vd.Completer
                completer2.complete(null)
            }

            4 -> {
                // Removes the runnable from the wrapped view's queue so that it does not run
                // later.
                val view = (target as wd.ViewWrapper).view
                val runnable = extra as Runnable
                view.removeCallbacks(runnable)
            }

            5 -> {
                // Only the cast is checked; the event accepted is always extra, whatever the
                // throwable is.
                value as Throwable?
                (target as EventSink).accept(extra)
            }

            6 -> {
                val deniedList = value as List<*>
                // The callback from extra runs once per denied permission, so two denials invoke
                // it twice; the toast is shown once after the loop, even for an empty list.
                for (permission in deniedList) {
                    val perm = permission as String
                    android.util.Log.d("TAG", "requestAllPermissions: onDenied  $perm")
                    val callback = extra as () -> Unit
                    callback.invoke()
                }
                val action = target as Activity
                val ctx = action.applicationContext
                android.widget.Toast.makeText(ctx, "Permission denied", android.widget.Toast.LENGTH_LONG).show()
            }

            7 -> {
                val visionText = value as VisionResult
                val activity = target as PreviewImageActivity
                activity.runIfActive(PreviewImageCallback(activity, 1))
                // Premium users lose the loaded interstitial here, so the later null check sends
                // them straight to the result.
                if (activity.viewModel.repository.getPremium()) {
                    activity.interstitialAd = null
                }
                // The counter defaults to 1 when nothing is stored.
                activity.ocrCount = activity.prefs.sharedPreferences.getInt("OCR_COUNT", 1)
                if (visionText.text.isNotEmpty()) {
                    Log.e("MonetizationPlanTag", "OCR mOCRCount " + activity.ocrCount)
                    val adConfig = extra as AdConfig?
                    if (adConfig != null) {
                        // Example with adCount 3: a stored count of 3 passes the check and becomes
                        // 4, and since 4 exceeds 3, an available ad resets the count to 1. With no
                        // ad the count stays at 4, later scans skip the increment, and the result
                        // opens directly.
                        if (activity.ocrCount <= adConfig.adCount) {
                            activity.ocrCount++
                            activity.prefs.setInt("OCR_COUNT", activity.ocrCount)
                        }
                        // Shows the interstitial once the scan count passes the configured ad count
                        if (activity.interstitialAd != null && activity.ocrCount > adConfig.adCount) {
                            activity.ocrCount = 1
                            activity.prefs.setInt("OCR_COUNT", activity.ocrCount)
                            activity.interstitialAd?.show(activity)
                            // The scan is stored on the activity on every path that has text,
                            // including this one where the ad is shown instead of opening the
                            // result.
                            activity.visionText = visionText
                            activity.interstitialAd?.fullScreenContentCallback = FullScreenAdCallback(activity, 4)
                        } else {
                            activity.visionText = visionText
                            PreviewImageActivity.openResult(activity)
                        }
                    } else {
                        // With no ad configuration, results open without any scan counting.
                        activity.visionText = visionText
                        PreviewImageActivity.openResult(activity)
                    }
                } else {
                    // An empty recognition result only shows a toast, and the counter read above
                    // is left unchanged.
                    Toast.makeText(activity.applicationContext, "No text found", Toast.LENGTH_SHORT).show()
                }
            }

            8 -> {
                val granted = value as Boolean
                val activity = target as ScanCameraActivity
                // The permission result and the ad configuration go to a loader that runs only
                // while the activity is active.
                activity.runIfActive(AdBannerLoader(granted, activity, extra as AdConfig))
            }

            9 -> {
                // The activity in value is only cast; the splash ad loads against the start screen
                // from target.
                value as Activity
                Log.e("MonetizationPlanTag", "splash full screen called ")
                val manager = AdsProvider.manager
                val activity = target as StartScreenActivity
                val adConfigManager = extra as AdPlacement
                val firstAction = SplashAdCallbacks(activity, 1)
                val resultAction = StartScreenAdHandler(activity, 1)
                val secondAction = SplashAdCallbacks(activity, 2)
                Log.e("MonetizationPlanTag", "adConfigManager: " + adConfigManager.name)
                // Two splash callbacks with different modes and one start-screen handler are
                // passed in this order, along with the placement from extra.
                manager.loadSplashAd(activity, adConfigManager, firstAction, resultAction, secondAction)
            }

            10 -> {
                // Null when the text is not stored yet.
                val model = value as TranslateModel?
                val activity = target as TextTranslateActivity
                // Extra is the translation to insert, and it is also handed to the UI action
                // together with the stored lookup.
                val translateModel = extra as TranslateModel
                // The UI task is handed to runIfActive, on the main thread, before the insert job is
                // launched.
                activity.runOnUiThread { activity.runIfActive(ActionHandler(model, translateModel, activity, 5)::invoke) }
                val viewModel = activity.viewModel
                val onSaved = TranslateCallback(activity, 9)
                // Runs the translation job in the view model's scope
                viewModel.viewModelScope.launch(block = InsertTranslationJob(viewModel, translateModel, onSaved))
            }

            11 -> {
                // The value is only cast; the list to show comes from extra.
                value as Activity
                val activity = target as TranslationHistoryActivity
                val binding = activity.binding
                // Nothing changes while the binding is null.
                if (binding != null) {
                    val list = extra as ArrayList<*>?
                    Log.e(
                        "MonetizationPlanTag",
                        "updateUi: it?.isEmpty():" + list?.isEmpty() + ",isEmpty: " + list?.isEmpty()
                    )
                    val listHeader = binding.titleText
                    val emptyView = binding.emptyText
                    val historyList = binding.recyclerView
                    // Only a non-null empty list hides the history; a null list takes the visible
                    // branch, the same as a filled one.
                    if (list != null && list.isEmpty()) {
                        historyList.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                        activity.binding.adFrame.hideView()
                        listHeader.visibility = View.GONE
                    } else {
                        historyList.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                        // The native ad frame is shown only when that placement is enabled, but an
                        // empty list hides it regardless.
                        if (AdsProvider.manager.isAdEnabled(AdPlacement.TRANSLATION_HISTORY_NATIVE_AD)) {
                            activity.binding.adFrame.showView()
                        }
                        listHeader.visibility = View.VISIBLE
                    }
                }
            }

            12 -> {
                val wordsList = value as ArrayList<*>
                val activity = target as WordActivity
                // The loading view is hidden first, even if no word matches.
                activity.binding.loadingView.visibility = View.GONE
                // Picks the first word whose date equals the date string in extra, and the break
                // skips later matches; if none match, the current word is left unchanged.
                for (model in wordsList as ArrayList<WordModel>) {
                    val currentDate = extra as String
                    Log.d("TAG", "onCreatecurrent date $currentDate \n ${model.date} \n ${model.word}")
                    if (model.date != currentDate) {
                        continue
                    }
                    activity.fetchWordDefinition(model.word)
                    activity.currentWord = model
                    activity.viewModel.repository.setWordOfDay(model)
                    Log.d("TAG", "onCreateSettingWord: " + activity.currentWord?.word)
                    break
                }
            }

            else -> {
                // Every kind not matched above lands here, and the value must be an IOException or
                // the cast fails.
                value as IOException
                val lock = target as RequestLock
                val editor = extra as com.bumptech.glide.k_2
                // The editor call runs while holding the request lock, so it is serialized with
                // other code that synchronizes on the same lock.
                synchronized(lock) {
                    editor.e()
                }
            }
        }
    }
}
