/*
 * One lambda type serves several phrasebook callbacks. It picks its behaviour by the actionId
 * fixed at construction and casts the argument to the type that id expects: a phrase String for 0,
 * 2 and any id outside 0 to 5, a PhrasebookModel for 1, and an Activity for 3 to 5. A mismatched
 * argument fails with ClassCastException. The private helpers switch on the same actionId again,
 * so each one only sees the ids invoke routes to it.
 */
package app.translate2

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.util.MiscUtils
import dorrilor.livelocations.streetview.livcams.model.PhrasebookModel
import dorrilor.livelocations.streetview.livcams.view.activity.PhraseDetailActivity
import dorrilor.livelocations.streetview.livcams.view.activity.PhrasebookActivity
import ads.hideView

/**
 * Delegate object for handling lambda expressions in PhrasebookActivity.
 */
class PhrasebookLambda(private val activity: PhrasebookActivity, private val actionId: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (actionId) {
            0->{onTextSelected(it as String)}
            1->{
                val model = it as PhrasebookModel
                activity.startActivity(
                    Intent(activity, PhraseDetailActivity::class.java).apply {
                        putExtra("title", model.name)
                        putExtra("id", model.id)
                        // The phrasebook's current languageId goes along as "model", so the detail
                        // screen opens in the same language.
                        putExtra("model", activity.languageId)
                    }
                )
            }
            2->{onTextSelected(it as String)}
            // Ids 3, 4 and 5 all finish the phrasebook screen itself.
            3->{finishActivity(it  as Activity)}
            4->{finishActivity(it as Activity)}
            5->{finishActivity(it as Activity)}
            else->{onTextSelected(it as String)}
        }

    }
    private fun finishActivity(it: Activity) {
        when (actionId) {
            3 -> { activity.finish() }
            4->{activity.finish() }
            else->{activity.finish() }
        }
    }
    private fun onTextSelected(it: String) {
            when (actionId) {
                0 -> {
                    // The text is spoken with the speech code of the phrasebook language.
                    activity.viewModel.speak(
                        activity.viewModel.repository.getSpeechRecognitionCodeById(
                            activity.languageId
                        ), it, AdEventLogger.defaultAdEvent1, AdEventLogger.defaultAdEvent2
                    )
                }
                2 -> {
                    MiscUtils.copyToClipboard(activity, it)
                    Toast.makeText(activity.applicationContext, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                }
                else->{
                    // Any routed id other than 0 and 2 lands here and hides the native ad view.
                    activity.binding.phrasebookNative.hideView()
                }
            }
        }
    }
