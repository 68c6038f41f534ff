package n3

import android.view.View
import app.ads2.AdViewHolder
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout dialog_with_ad_exit (the exit dialog with its native ad slot).
 */
class TranslateItemBinding(val root: View) {
    val btnExit: View = root.findViewById(R.id.btnExit)
    val btnCancel: View = root.findViewById(R.id.btnCancel)
    val includedLayoutAd: AdViewHolder = AdViewHolder.bind(root.findViewById(R.id.includedLayoutAd))

    companion object {
        @JvmStatic
        fun bind(view: View): TranslateItemBinding = TranslateItemBinding(view)
    }
}
