/*
 * Watches a view group for added children and makes each added ImageView keep its aspect ratio and
 * center-crop to fill its bounds; any error is only logged, and removals are ignored.
 */
package app.translate2

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class ImageScaleListener : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        try {
            if (child is ImageView) {
                child.adjustViewBounds = true
                child.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        } catch (e: Exception) {
            Log.e("MonetizationPlanTag", "populateNativeAd app lang exception:$e")
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
    }
}
