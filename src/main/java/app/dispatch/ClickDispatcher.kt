/*
 * Routes a view click to one of eight actions picked by kind, casting target and argument to
 * whatever that branch expects. A wrong pairing throws ClassCastException only when the click
 * happens, and any kind above 7 is treated as a language list click. Most branches forward to an
 * adapter callback or a static handler. Kind 2 runs the start screen flow itself, choosing between
 * a full screen ad, the next screen and a delayed task.
 */
package app.dispatch

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.inmobi.media.N7
import com.inmobi.media.m7_2
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import dorrilor.livelocations.streetview.livcams.model.PhrasebookModel
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.StartScreenActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity
import dorrilor.livelocations.streetview.livcams.view.adapter.PhraseBookAdapter
import ads.hideKeyboard
import ads.isNetworkConnected
import androidx.activity.result.ActivityResultLauncher
import app.translate2.StartScreenTask
import app.translation2.LanguageAdapter2
import app.translation2.PhrasebookAdapter
import app.translation2.TranslationAdapter
import app.translation2.ChatAdapter
import app.translation2.VoiceTranslateViewHolder
import dorrilor.livelocations.streetview.livcams.databinding.ActivitySplashBinding
import binding.DictionaryToolbarBinding

// Click handler whose action is selected by kind.
class ClickDispatcher(val kind: Int, val target: Any, val argument: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                N7.a(target as N7, argument as m7_2, v)
            }
            1 -> {
                // Clears the search field

                val activity = target as DictionaryActivity
val toolBarDicBinding = argument as DictionaryToolbarBinding
// 8 is View.GONE. The clear button hides, then the input loses focus before its text is emptied.
activity.binding.clearButton.setVisibility(8)
(toolBarDicBinding.searchInput as EditText).clearFocus()
(toolBarDicBinding.searchInput as EditText).setText(null as String?)
            }
            2 -> {
                val newActivity = target as StartScreenActivity
                val chatLayoutBinding = argument as ActivitySplashBinding
                System.out.println("btnGetStartedClicked")
                // The flag is stored before the premium check, so it is saved for every user who
                // taps the button.
                newActivity.preferences.setBoolean("FirstTimeDisplayed", true)
                (chatLayoutBinding.layoutGetStarted as ConstraintLayout).setVisibility(8)
                // For premium users nothing more runs after the layout is hidden, and no ad or
                // next screen is started from here.
                if (!newActivity.userData.repository.getPremium()) {
                    val hasInternet = newActivity.isNetworkConnected()
                    val adContainer = chatLayoutBinding.splashBanner
                    if (hasInternet) {
                        (chatLayoutBinding.lottieLoadingAnimation as LottieAnimationView).setVisibility(8)
                        (adContainer as FrameLayout).setVisibility(0)
                        Log.d(
                            "MonetizationPlanTag",
                            "loadFullScreen: btnGetStartedClicked isSplashAdLoaded:" + newActivity.isFullScreenLoaded + ", isFullScreenLoading:" + newActivity.isFullScreenLoading
                        )
                        val isSplashAdLoaded = newActivity.isFullScreenLoaded
                        // The full screen ad is shown only when it is loaded and no load is in
                        // progress. Loaded true with loading true still goes straight to
                        // continueToNextScreen.
                        if (isSplashAdLoaded && !newActivity.isFullScreenLoading) {
                            Log.d("MonetizationPlanTag", "loadFullScreen: ")
                            newActivity.showSplashFullScreenAd()
                        } else {
                            newActivity.continueToNextScreen()
                        }
                    } else {
                        // Offline, the ad container is hidden and the loading animation is shown
                        // instead.
                        Log.d("MonetizationPlanTag", "loadFullScreen: btnGetStartedClicked no internet")
                        (adContainer as FrameLayout).setVisibility(8)
                        (chatLayoutBinding.lottieLoadingAnimation as LottieAnimationView).setVisibility(0)
                        // Handler() binds to the clicking thread's Looper, so StartScreenTask with
                        // kind 0 runs on that thread 3000 ms later.
                        Handler().postDelayed(StartScreenTask(newActivity, 0), 3000)
                    }
                }
            }
            3 -> {
                // Opens the translation history
                val activity = target as TextTranslateActivity
val resultLauncher = argument as ActivityResultLauncher<Intent>
activity.hideKeyboard()
// Launching through the registered launcher sends the history screen's result to the launcher's
// callback rather than to onActivityResult.
resultLauncher.launch(Intent(activity, TranslationHistoryActivity::class.java))
            }
            4 -> {
                val chatAdapter = target as ChatAdapter
val voiceTranslateViewHolder = argument as VoiceTranslateViewHolder
// getAdapterPosition returns -1 (NO_POSITION) when the holder has no current position. The whole
// list is then refreshed so every row rebinds against the new speakingPosition.
chatAdapter.speakingPosition = voiceTranslateViewHolder.getAdapterPosition()
chatAdapter.notifyDataSetChanged()
            }
            5 -> {
                PhraseBookAdapter.handlePhraseClick(target as PhraseBookAdapter, argument as PhrasebookModel, v)
            }
            6 -> {
                // After this cast, target is smart-cast to PhrasebookAdapter, so host is read
                // without a second cast.
                target as PhrasebookAdapter
val phrasebookModel = argument as PhrasebookModel
// The model goes to the one-argument copy callback.
target.host.invoke(phrasebookModel)
            }
            7 -> {
                (target as TranslationAdapter).onFavoriteClick.invoke(argument as TranslateModel)
            }
            else -> {
                target as LanguageAdapter2
target.callback.invoke(argument as LanguageModel)
            }
        }
    }
}
