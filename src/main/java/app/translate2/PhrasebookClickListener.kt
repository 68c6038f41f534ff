/*
 * Handles phrasebook screen clicks: actionId 0 goes back, and every other id opens language
 * selection with isPhrase set. The chosen language is returned through the activity's
 * activityResultContract.
 */
package app.translate2

import android.content.Intent
import android.view.View
import dorrilor.livelocations.streetview.livcams.view.activity.LanguageSelectionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.PhrasebookActivity

/**
 * Delegate object for handling click listeners in PhrasebookActivity.
 */
class PhrasebookClickListener(private val activity : PhrasebookActivity, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> activity.onBackPressed()
           else -> {
                activity.activityResultContract.launch(Intent(activity, LanguageSelectionActivity::class.java).apply {
                    putExtra("isPhrase",true)
                })
            }
        }
    }
}
