/*
 * Handles clicks on the translation history screen. actionId 0 goes back; every other id asks for
 * confirmation before clearing. The confirm dialog's wording depends on whether the screen is
 * showing favourites or the full history.
 */
package app.translate2

import android.view.View
import app.core.CardBitmapPool
import app.dialogs.ConfirmDialogBuilder
import app.view.ViewUtils
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity

/**
 * Delegate object for handling click listeners in TranslationHistoryActivity.
 */
class TranslationHistoryClickListener(private val activity: TranslationHistoryActivity, val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> activity.onBackPressed()
            else -> {
                ViewUtils.onViewClicked(view)
                val title: String
                val message: String
                // The same screen serves both lists, so isFromFavourite decides which clear title
                // and description are shown.
                if (activity.isFromFavourite) {
                    title = activity.getString(R.string.txt_clear_favourite)
                    message = activity.getString(R.string.txt_clear_favourite_desc)
                } else {
                    title = activity.getString(R.string.txt_clear_history)
                    message = activity.getString(R.string.txt_clear_history_desc)
                }

                ConfirmDialogBuilder(activity).apply {
                    titleText = title
                    messageText = message
                    positiveText = activity.getString(R.string.clear)
                    negativeText = activity.getString(R.string.tt_cancel)
                    // The callback slots are filled on the builder inside apply, so they are in
                    // place before show is called.
                    buttonCallbacks[0] = ClearHistoryCallback(activity)
                    buttonCallbacks[1] = CardBitmapPool()
                }.also {
                    // The dialog is stored on the activity before it is shown, so the activity
                    // keeps a reference to the open dialog.
                    activity.loadingDialog = it
                    it.show()
                }
            }
        }
    }
}
