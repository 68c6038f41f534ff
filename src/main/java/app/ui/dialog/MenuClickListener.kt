/*
 * Handles clicks from the settings bottom sheet, choosing one of several menu behaviours from the
 * integer action fixed when the listener is built, so a single class serves every menu row. Most
 * branches dismiss the sheet first and then leave it: they open a web page, start the subscription
 * or history screen, or show a share chooser. Action 0 instead launches the language screen
 * through the sheet's own result launcher and leaves the sheet open. Action 5 builds the exit
 * dialog on the hosting MainActivity, wires its buttons and rating view to listeners bound to that
 * activity, and stores the dialog in its exitDialog field.
 */
package app.ui.dialog

import ads.isNetworkConnected
import ads.openUrl
import i.DialogParams
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.r0_2
import app.util.MiscUtils
import app.translate2.DialogCancelListener
import app.translate2.DialogKeyListener
import app.translate2.MainActivityResultCallback
import app.translate2.MainClickListener
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.AppLanguageActivity
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.SubscriptionActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TranslationHistoryActivity
import dorrilor.livelocations.streetview.livcams.view.customviews.CustomRatingView
import app.view.ViewUtils

/**
 * action is read on every click; any value other than 0 to 6 falls through to the else branch.
 */
class MenuClickListener(private val menuDialog: SettingsBottomSheetDialog, private val action: Int) :
    View.OnClickListener {
    /**
     * v is dereferenced only by action 0, which asserts it is non-null; the other branches ignore
     * it.
     */
    override fun onClick(v: View?) {
        when (action) {
            6 -> {
                menuDialog.dismiss()
                // The safe call skips opening the page when the sheet is no longer attached to an
                // activity.
                menuDialog.activity?.openUrl("https://publisher.example/privacy-policy.html")
            }
            5 -> {
                menuDialog.dismiss()
                // This cast throws if the sheet's activity is null or is not a MainActivity, so
                // action 5 only works from the main screen.
                val mainActivity = menuDialog.activity as MainActivity
                val builder = r0_2(mainActivity)
                // Inflates the exit dialog layout and checks every required child view
                val dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_exit_with_later, null, false)
                // missingId always holds the ID of the view about to be checked, so a failed
                // lookup falls through to the throw below with that view's ID; for example, if
                // btnExit is found but bttnLater is not, the message names bttnLater.
                var missingId = R.id.btnExit
                val btnExit = MiscUtils.findViewByIdRecursive(R.id.btnExit, dialogView) as AppCompatButton?
                if (btnExit != null) {
                    missingId = R.id.bttnLater
                    val btnLater = MiscUtils.findViewByIdRecursive(R.id.bttnLater, dialogView) as AppCompatButton?
                    if (btnLater != null) {
                        missingId = R.id.constraintLayout9
                        if ((MiscUtils.findViewByIdRecursive(R.id.constraintLayout9, dialogView) as ConstraintLayout?) != null) {
                            missingId = R.id.customRatingBar
                            val ratingView = MiscUtils.findViewByIdRecursive(R.id.customRatingBar, dialogView) as CustomRatingView?
                            if (ratingView != null) {
                                missingId = R.id.cvMain
                                if ((MiscUtils.findViewByIdRecursive(R.id.cvMain, dialogView) as FrameLayout?) != null) {
                                    missingId = R.id.ratingBarContainer
                                    if ((MiscUtils.findViewByIdRecursive(R.id.ratingBarContainer, dialogView) as FrameLayout?) != null) {
                                        // The inflated root itself must be a CardView, or this
                                        // cast throws before the remaining checks run.
                                        val rootCard = dialogView as CardView
                                        missingId = R.id.textView53
                                        if ((MiscUtils.findViewByIdRecursive(R.id.textView53, dialogView) as TextView?) != null) {
                                            missingId = R.id.tvDialogDesc
                                            if ((MiscUtils.findViewByIdRecursive(R.id.tvDialogDesc, dialogView) as TextView?) != null) {
                                                builder.g(rootCard)
                                                val params = builder.c as DialogParams
                                                params.cancelable = true
                                                params.onCancelListener = DialogCancelListener(mainActivity, 2)
                                                // exitDialog still holds the dialog from any earlier
                                                // call here, so the key listener goes to that
                                                // dialog; on the first call the field is null and
                                                // the safe call does nothing.
                                                mainActivity.exitDialog?.setOnKeyListener(DialogKeyListener(2))
                                                btnLater.setOnClickListener(MainClickListener(mainActivity, 17))
                                                btnExit.setOnClickListener(MainClickListener(mainActivity, 18))
                                                ratingView.onStarChangeListener = MainActivityResultCallback(mainActivity, 2)
                                                mainActivity.exitDialog = builder.d()
                                                // The dialog is shown only while the activity is not
                                                // finishing, and exitDialog is reassigned to the
                                                // shown instance so the sizing below applies to it.
                                                if (!mainActivity.isFinishing) {
                                                    val dialog = builder.d()
                                                    mainActivity.exitDialog = dialog
                                                    dialog.show()
                                                }
                                                val displayMetrics = mainActivity.resources.displayMetrics
                                                val widthPixels = displayMetrics.widthPixels
                                                val attributes = mainActivity.exitDialog?.window?.attributes
                                                // Sets the width to 90% of the screen, for example
                                                // 972 px on a 1080 px wide display; the assertion
                                                // throws if exitDialog or its window is null.
                                                attributes!!.width = (widthPixels * 0.9).toInt()
                                                mainActivity.exitDialog?.setCanceledOnTouchOutside(true)
                                                mainActivity.exitDialog?.window?.setAttributes(attributes)
                                                val window = mainActivity.exitDialog?.window
                                                // A colour of 0 is fully transparent, so only the
                                                // CardView's own background shows behind the
                                                // content.
                                                window!!.setBackgroundDrawable(ColorDrawable(0))
                                                window.setGravity(Gravity.CENTER)
                                                // Returning here is the only way past the
                                                // missing-view throw, so it is reached only when
                                                // every lookup succeeded.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName returns the full package:type/entry name, which makes the error
                // message identify the absent view.
                val resourceName = dialogView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

              // This branch does not dismiss the sheet, and the result comes back through the
              // sheet's launcher; if that launcher is null, nothing is launched.
              0 -> {
                ViewUtils.onViewClicked(v!!)
                val i1 = Intent(menuDialog.context, AppLanguageActivity::class.java)
                i1.putExtra("isFromMainActivity", true)
                menuDialog.activityResultLauncher?.launch(i1)
            }

            // Action 1 only closes the sheet.
            1 -> {
                menuDialog.dismiss()
            }

            2 -> {
                menuDialog.dismiss()

                // Connectivity is checked after dismissal; when offline, a short toast is shown
                // instead of the subscription screen.
                if ((menuDialog.activity as MainActivity).isNetworkConnected()) {
                    val i2 = Intent(menuDialog.context, SubscriptionActivity::class.java)
                    // The isFromHome extra marks that the subscription screen was opened from this
                    // menu.
                    i2.putExtra("isFromHome", true)
                    menuDialog.startActivity(i2)
                } else {

                    Toast.makeText(
                        menuDialog.context?.applicationContext,
                        menuDialog.getString(R.string.please_connect_to_the_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

            3 -> {
                menuDialog.dismiss()
                // Action 3 closes the sheet and opens the translation history screen.
                val intent = Intent(menuDialog.activity, TranslationHistoryActivity::class.java)
                menuDialog.startActivity(intent)

            }


            4 -> {
                // Dismissal and the chooser launch share one try block, so an exception from
                // either shows the fallback toast instead of crashing.
                try {
                    menuDialog.dismiss()
                    val i1 = Intent(Intent.ACTION_SEND)
                    i1.type = "text/plain"
                    i1.putExtra(
                        Intent.EXTRA_TEXT,
                        "For Remove Language Barrier, Follow the link below. \n https://publisher.example/app"
                    )
                    menuDialog.startActivity(Intent.createChooser(i1, "Share via"))
                } catch (e: Exception) {
                    Toast.makeText(
                        menuDialog.context?.applicationContext,
                        "No App found to share",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                // Every unmatched action dismisses the sheet and opens the terms page, again
                // skipped if no activity is attached.
                menuDialog.dismiss()
                menuDialog.activity?.openUrl("https://publisher.example/terms-conditions.html")
            }
        }
    }
}
