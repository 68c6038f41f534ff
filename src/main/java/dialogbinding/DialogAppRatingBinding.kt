package dialogbinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RatingBar
import dorrilor.livelocations.streetview.livcams.R

// View binding of dialog_app_rating (the rating prompt of the text screen)
class DialogAppRatingBinding(val root: LinearLayout) {
    val ratingBar: RatingBar = root.findViewById(R.id.ratingBar)

    companion object {
        fun inflate(inflater: LayoutInflater): DialogAppRatingBinding =
            DialogAppRatingBinding(inflater.inflate(R.layout.dialog_app_rating, null, false) as LinearLayout)
    }
}
