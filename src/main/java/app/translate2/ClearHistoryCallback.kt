/*
 * Runs when the user confirms clearing the history or favourites screen. It deletes stored
 * translations through the view model and empties the shown list. It then sets the empty text, the
 * list and the native ad frame to match what is left, and finally dismisses the dialog.
 */
package app.translate2

import ads.hideView
import ads.showView
import android.view.View
import app.ads.AdManager2
import app.ads.AdPlacement
import app.dialogs.ConfirmDialogBuilder
import app.dialogs.DialogButton
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity

class ClearHistoryCallback(private val activity: TranslationHistoryActivity) : DialogButton {
    override fun onDialogAction(dialog: ConfirmDialogBuilder) {
        if (activity.isFromFavourite) {
            activity.viewModel.deleteFavTranslations()
            activity.translationList?.clear()
        } else {
            with(activity.translationAdapter) {
                // A null adapter list compares false here, so it takes the branch that keeps
                // favourites. With no favourites in the list, everything is deleted in one call.
                if (translationList?.filter { (it as TranslateModel).isFavorite }?.isEmpty() == true) {
                    activity.viewModel.deleteAllTranslations()
                } else {
                    activity.viewModel.deleteHistoryTranslations()
                    activity.viewModel.resetHistory()
                }
                translationList?.clear()
                notifyDataSetChanged()
                activity.binding.emptyText.visibility = View.VISIBLE
                activity.binding.adFrame.hideView()
            }
        }

        // A null activity list compares false and leads to the non-empty state. The native ad
        // frame is shown only when the ad for the current screen's placement has loaded.
        if (activity.translationList?.isEmpty() == true) {
            activity.binding.emptyText.visibility = View.VISIBLE
            activity.binding.adFrame.hideView()
            with(activity.translationAdapter) {
                translationList?.clear()
            }
            activity.binding.recyclerView.visibility = View.GONE
            activity.translationAdapter.notifyDataSetChanged()
        } else {
            activity.binding.emptyText.visibility = View.GONE
            if (!activity.isFromFavourite) {
                if (AdManager2.isNativeAdLoaded(AdPlacement.TRANSLATION_HISTORY_NATIVE_AD)) activity.binding.adFrame.showView()
            } else {
                if (AdManager2.isNativeAdLoaded(AdPlacement.FAVOURITE_NATIVE_AD)) activity.binding.adFrame.showView()
            }
        }

        dialog.dismiss()
    }
}
