/*
 * Inflates the camera scan layout and resolves its views once into fields: the preview, the
 * capture and navigation buttons, the language pair, and two native ad slots, each with its own
 * shimmer placeholder and ad text views. The root must be a ConstraintLayout.
 */
package me

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout scan_camera (the camera scan screen).
 */
class ScanCameraBinding(val root: ConstraintLayout) {
    /**
     * This is the same object as root, under a second name.
     */
    val rootLayout: ConstraintLayout = root
    /**
     * The CameraX PreviewView that the camera preview is drawn into.
     */
    val viewFinder: PreviewView = root.findViewById(R.id.viewFinder)
    val btnBack: ImageView = root.findViewById(R.id.btnBack)
    val btnFlash: ImageView = root.findViewById(R.id.btnFlash)
    val btnGallery: ImageView = root.findViewById(R.id.btnGallery)
    val btnShotPic: ImageView = root.findViewById(R.id.btnShotPic)
    val imgSwap: ImageView = root.findViewById(R.id.imgSwap)
    val txtCameraFrom: TextView = root.findViewById(R.id.txtCameraFrom)
    val txtCameraTo: TextView = root.findViewById(R.id.txtCameraTo)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val cardView: CardView = root.findViewById(R.id.cardView)
    /**
     * The ad views come in Top and Bottom pairs with matching names, so code filling one slot
     * needs the same set of ids for the other.
     */
    val cardViewAdBottom: CardView = root.findViewById(R.id.cardViewAdBottom)
    val shimmerHomeNative: View = root.findViewById(R.id.shimmerHomeNative)
    val shimmerTop: ShimmerFrameLayout = root.findViewById(R.id.shimmerTop)
    val shimmerBottom: ShimmerFrameLayout = root.findViewById(R.id.shimmerBottom)
    /**
     * Both ad containers are typed only as View, so native-ad-specific calls on them need a cast.
     */
    val nativeAdViewTop: View = root.findViewById(R.id.nativeAdViewTop)
    val nativeAdViewBottom: View = root.findViewById(R.id.nativeAdViewBottom)
    val adHeadlineTop: TextView = root.findViewById(R.id.adHeadlineTop)
    val adHeadlineBottom: TextView = root.findViewById(R.id.adHeadlineBottom)
    val adBodyTop: TextView = root.findViewById(R.id.adBodyTop)
    val adBodyBottom: TextView = root.findViewById(R.id.adBodyBottom)
    val adIconTop: View = root.findViewById(R.id.adIconTop)
    val adIconBottom: View = root.findViewById(R.id.adIconBottom)
    val adCallToActionTop: TextView = root.findViewById(R.id.adCallToActionTop)
    val adCallToActionBottom: TextView = root.findViewById(R.id.adCallToActionBottom)

    companion object {
        // The view is inflated without a parent, so the activity must set root as its content.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ScanCameraBinding =
            ScanCameraBinding(inflater.inflate(R.layout.scan_camera, null, false) as ConstraintLayout)
    }
}
