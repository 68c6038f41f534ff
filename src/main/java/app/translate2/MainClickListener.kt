/*
 * Handles each home screen click by the actionId fixed at construction, so every view gets its own
 * listener instance. Most branches either start another screen or pass a numbered step to
 * MainActivityHandler through runIfActive. The language branches share state with the activity:
 * they read and write fromLanguage, toLanguage and dialogShown, and save the pair to preferences
 * under convertF and convertT. The language-picker and speech branches launch through
 * activity.activityResultContract, so their answers arrive later in the activity's result
 * callback, not here.
 */
package app.translate2

import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import android.view.View
import android.widget.Toast
import app.ads.AdManager2
import app.ads.AdPlacement
import app.ui.dialog.SettingsBottomSheetDialog
import app.ui.snackbar.snackbar
import app.translate2.AdEventLogger
import app.view.ViewUtils
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity
import ads.animateHalfRotation
import ads.isNetworkConnected
import ads.runIfActive

/**
 * Delegate object for handling click listeners in MainActivity.
 */
class MainClickListener(val activity: MainActivity, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                ViewUtils.onViewClicked(view)
                val settingsDialog = SettingsBottomSheetDialog()
                if (!settingsDialog.isAdded || !settingsDialog.isVisible) {
                    settingsDialog.show(activity.supportFragmentManager, "")
                }
                return
            }
            // Camera translation shows an interstitial on every adCount-th click. The stored
            // counter starts at 1. With adCount 3, clicks raise it 1→2 and 2→3 with no ad, then
            // 3→4, which passes adCount, so it resets to 1 and the ad runs. With adCount 0, the
            // check at 141 is true on every click.
            1->{
                val adPlacement = AdPlacement.Translate_Camera_Interstitial
                val remoteConfig = adPlacement.adConfig.fetchAdConfigFromRemote("Translate_Camera_Interstitial")
                activity.displayMode = activity.preferences.prefs.getInt("CAMERA_TRANSLATION_COUNT", 1)
                Log.e("MonetizationPlanTag","CAMERA_TRANSLATION_COUNT  "+activity.displayMode)
                // Without a remote ad config, no ad is tried and the flow goes straight to step 3.
                if(remoteConfig!=null){
                    if (activity.displayMode <= remoteConfig.adCount) {
                        activity.displayMode ++
                        activity.preferences.putInt("CAMERA_TRANSLATION_COUNT", activity.displayMode)
                    }
                    if ( activity.displayMode > remoteConfig.adCount) {
                        activity.displayMode = 1
                        activity.preferences.putInt("CAMERA_TRANSLATION_COUNT", activity.displayMode)
                        Log.e("MonetizationPlanTag","isInterAdLoaded1  "+AdManager2.isInterstitialReady(adPlacement))
                        // Premium users skip the ad but still reach the same step 3 as the no-ad
                        // paths.
                        if(!activity.appRepository.repository.getPremium()){
                            // The two HomeAdAction objects, ids 1 and 2, are the callbacks handed
                            // to the ad manager for this placement.
                            AdManager2.showAdForActivity(activity,adPlacement,HomeAdAction(activity,1), HomeAdAction(activity, 2))
                        } else {
                            activity.runIfActive(MainActivityHandler(activity,3))
                        }
                    } else {
                        activity.runIfActive(MainActivityHandler(activity,3))
                    }
                }else {
                    activity.runIfActive(MainActivityHandler(activity,3))
                }
            }
            2-> {
                activity.runIfActive(MainActivityHandler(activity,5))
            }
            3-> {
                activity.runIfActive(MainActivityHandler(activity,6))
            }
            4 -> {
                activity.runIfActive(MainActivityHandler(activity,7))
            }
            // Swaps the pair in the repository and in the activity, then saves and relabels both
            // sides. For example, from 3 and to 7 becomes from 7 and to 3, so convertF is 7 and
            // convertT is 3.
            5 -> {
                activity.animateHalfRotation(activity, activity.binding?.imgSwap, AdEventLogger.defaultAdEvent1)
                activity.appRepository.swapLanguages()
                // The old target is held in a temporary because the next line overwrites
                // toLanguage before fromLanguage takes its value.
                val oldTo = activity.toLanguage
                activity.toLanguage = activity.fromLanguage
                activity.fromLanguage = oldTo
                activity.preferences.putInt("convertT", activity.toLanguage)
                activity.preferences.putInt("convertF", activity.fromLanguage)
                activity.updateFromLanguageLabel()
                activity.updateToLanguageLabel()
            }
            6-> {
                // The subscription screen opens only with a network connection; otherwise a toast
                // asks the user to connect.
                if(activity.isNetworkConnected()){
                activity.startActivity(Intent(activity, SubscriptionActivity::class.java).apply {
                    putExtra("isFromHome",true)
                    putExtra("isFromMainActivity",true)
                })
                }else{
                    Toast.makeText(activity.applicationContext, activity.getString(R.string.please_connect_to_the_internet), Toast.LENGTH_SHORT).show()
                }
            }
            7 -> {
                activity.startActivity(Intent(activity, TranslationHistoryActivity::class.java).apply {
                    putExtra("isFromFavourite",true)
                })
            }

            8 ->{
                // Starts free-form speech recognition in the source language. The recognized text
                // comes back through the result contract.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    putExtra(RecognizerIntent.EXTRA_LANGUAGE, activity.appRepository.repository.getSpeechRecognitionCodeById(activity.fromLanguage))
                }
                // launch throws ActivityNotFoundException when no activity can handle the intent.
                // Any such exception is shown as a snackbar instead of crashing the click.
                try {
                    activity.activityResultContract.launch(intent)
                } catch (aNFE: Exception) {
                    activity.binding?.root!!.snackbar(aNFE.message!!).show()
                }
            }

            9-> {
                ViewUtils.prepareNavigation(activity)
                activity.startActivity(Intent(activity, TextTranslateActivity::class.java))
            }
            10 -> {
                System.out.println(("sendingData:  fromLanguageId: " + activity.fromLanguage))
                // dialogShown must be set before the launch, because it marks the returned pick as
                // the source language. Branch 11 sets it false for the target.
                activity.dialogShown = true
                activity.activityResultContract.launch(Intent(activity, LanguageSelectionActivity::class.java).apply {
                    putExtra("model",(activity.fromLanguage))
                })
            }

            11 -> {
                activity.dialogShown = false
                System.out.println(("sendingData:  toLanguageId: " +  activity.toLanguage))
                activity.activityResultContract.launch(Intent(activity, LanguageSelectionActivity::class.java).apply {
                    putExtra("model",(activity.toLanguage))
                })

            }

            12-> { activity.runIfActive(MainActivityHandler(activity,4)) }
            13-> {
                Log.e("MonetizationPlanTag","btnExit")
                activity.runIfActive(MainActivityHandler(activity,13)) }
            14-> { activity.runIfActive(MainActivityHandler(activity,14)) }
            // Ids 15 and 17 only close the activity's current dialog, if there is one.
            15-> { activity.dialog?.dismiss() }
            16-> {
                Log.e("MonetizationPlanTag","btnExit showRatingDialog ")
                activity.runIfActive(MainActivityHandler(activity,15)) }
            17-> { activity.dialog?.dismiss() }
            18-> {
                Log.e("MonetizationPlanTag","btnExit showRatingDialogSettings ")
                activity.runIfActive(MainActivityHandler(activity,16)) }

            else -> {
                // Any id not listed opens the text translation screen with fromPasteClick set.
                ViewUtils.prepareNavigation(activity)
                activity.startActivity(Intent(activity, TextTranslateActivity::class.java).apply {
                    putExtra("fromPasteClick",true)
                })
            }
        }
    }
}
