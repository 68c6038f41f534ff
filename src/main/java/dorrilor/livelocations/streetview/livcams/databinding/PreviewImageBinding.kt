/*
 * Binds the image preview screen: back button, the image, the translate button with its label, and
 * a progress bar shown while text is being recognised.
 */
package dorrilor.livelocations.streetview.livcams.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout activity_preview_image.
 */
class PreviewImageBinding(val root: LinearLayout) {
    val btnBack: ImageView = root.findViewById(R.id.btnBack)
    val imgPreview: ImageView = root.findViewById(R.id.imgPreview)
    /**
     * A LinearLayout acting as the button; its text lives in translateLabel.
     */
    val btnTranslate: LinearLayout = root.findViewById(R.id.btnTranslate)
    val translateLabel: TextView = root.findViewById(R.id.translateLabel)
    /**
     * PreviewImageActivity reads this bar's visibility as its "recognition running" flag, so its
     * visibility also controls whether taps are accepted.
     */
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PreviewImageBinding =
            PreviewImageBinding(inflater.inflate(R.layout.activity_preview_image, null, false) as LinearLayout)
    }
}
