/*
 * Inflates the exit-with-later rating dialog layout and looks up its later button, exit button and
 * rating view once, keeping them as fields for the code that runs the dialog.
 */
package me

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.customviews.CustomRatingView

/**
 * View binding of layout dialog_exit_with_later (the rating dialog shown on back from the home
 * screen).
 */
class FirebaseAppHolder(val root: CardView) {
    val bttnLater: AppCompatButton = root.findViewById(R.id.bttnLater)
    val btnExit: AppCompatButton = root.findViewById(R.id.btnExit)
    val customRatingBar: CustomRatingView = root.findViewById(R.id.customRatingBar)

    companion object {
        // The layout is inflated with no parent and is not attached, so the caller must place root
        // in its dialog itself; a root other than a CardView makes the cast throw.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FirebaseAppHolder =
            FirebaseAppHolder(inflater.inflate(R.layout.dialog_exit_with_later, null, false) as CardView)
    }
}
