/*
 * Rotates a compass dial image to follow heading values from a CompassListner, shows each heading
 * as degree text, and fills a native ad layout when an ad arrives. onViewCreated sets up the host
 * activity's toolbar and then calls setupCompass to build the listener. The lifecycle callbacks
 * start and stop that listener. Each reading animates the dial from the previous heading to the
 * new one. onUnifiedNativeAdLoaded binds the headline, media, icon and call-to-action into the ad
 * view and then shows it. The host activity must be a CompassActivity, because onViewCreated casts
 * to it.
 */
package com.example.liveearthmap.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.liveearthmap.R
import com.example.liveearthmap.utils.compass.CompassListner
import com.example.liveearthmap.view.activity.CompassActivity
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.example.librarieshub.viewModels.CompassViewModel
import timber.log.Timber

class StandardCompassFragment : Fragment(), UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * Set in onAttach; setupCompass dereferences it with !!, so it must run after attach.
     */
    var mContext:Context?=null
    var compassListner: CompassListner? = null
    private val compassViewModel by sharedViewModel<CompassViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_standard_compass, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as CompassActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
        (activity as CompassActivity).supportActionBar!!.title = getString(R.string.standard_compass)
        (activity as CompassActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        // If building the listener throws, the error is only logged and compassListner stays null,
        // so the lifecycle calls below do nothing and the dial never moves.
        try {
            setupCompass()
        } catch (e : Exception) {
            Timber.e(e)
        }

    }

    fun setupCompass() {
        // Captured by the lambda and kept between readings, so each animation starts at the angle
        // where the previous one ended.
        var currentAzimuth = 0f
        compassListner = CompassListner(mContext!!) { azimuth ->
            Timber.d("will set rotation from $currentAzimuth to $azimuth")

            // Both angles are negated so the dial turns against the heading, pivoting on its
            // centre. For example, going from 30 to 90 rotates the image from -30° to -90°.
            val ra = RotateAnimation(
                -currentAzimuth,
                -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )

            currentAzimuth = azimuth

            ra.duration = 500
            ra.repeatCount = 0
            // Keeps the image at the end angle after the 500 ms animation; without it the dial
            // would snap back to 0° between readings.
            ra.fillAfter = true

            requireView().findViewById<ImageView>(R.id.ivCompass).startAnimation(ra)
            // toInt truncates, so a heading of 359.7 is shown as 359.
            requireView().findViewById<TextView>(R.id.tvCompassValue).text =
                getString(R.string.s_degree, azimuth.toInt().toString())
        }
    }

    /**
     * onStart runs after onViewCreated, so the listener already exists here unless setupCompass
     * failed.
     */
    override fun onStart() {
        compassListner?.start()
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Start is called both here and in onStart, and stop in both onPause and onStop. Readings
        // therefore stop while the fragment is paused and restart when it resumes.
        compassListner?.start()
    }

    override fun onPause() {
        compassListner?.stop()
        super.onPause()
    }

    override fun onStop() {
        compassListner?.stop()
        super.onStop()
    }

    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd?) {
        when (unifiedNativeAd) {
            // A null ad is ignored and leaves the layout unchanged.
            null -> return
            else -> {
                // If the layout has no ad container, nothing is bound.
                if (requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview) == null)
                    return
                else
                    requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview)
                        .findViewById<TextView>(R.id.adTitle).text =
                    unifiedNativeAd.headline

                // Points the ad view at the ad_media child, so the ad's media is rendered there.
                requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview).mediaView =
                    requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview)
                        .findViewById(R.id.ad_media)

                requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview).mediaView.setOnHierarchyChangeListener(
                    object : ViewGroup.OnHierarchyChangeListener {
                        // Image views that are added inside the media view are centre-cropped to
                        // fill it.
                        override fun onChildViewAdded(parent: View?, child: View?) {
                            if (child is ImageView) {
                                child.scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                        }

                        override fun onChildViewRemoved(parent: View?, child: View?) {}
                    })

                // An ad without an icon hides the icon view instead of leaving it empty.
                if (unifiedNativeAd.icon == null)
                    requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview)
                        .findViewById<CircleImageView>(R.id.adAppIcon).visibility = View.GONE
                else {
                    requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview)
                        .findViewById<CircleImageView>(R.id.adAppIcon).visibility = View.VISIBLE
                    requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview)
                        .findViewById<CircleImageView>(R.id.adAppIcon)
                        .setImageDrawable(unifiedNativeAd.icon.drawable)
                }

                // Without call-to-action text the button is hidden. Otherwise the button is
                // labelled and registered, so taps on it count as ad clicks.
                if (unifiedNativeAd.callToAction == null)
                    requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview)
                        .findViewById<Button>(R.id.btnAdCallToAction).visibility = View.GONE
                else {
                    requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<Button>(
                        R.id.btnAdCallToAction
                    )
                        .visibility = View.VISIBLE
                    requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview)
                        .findViewById<Button>(R.id.btnAdCallToAction)
                        .text = unifiedNativeAd.callToAction
                    requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview)
                        .setCallToActionView(requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview).findViewById<Button>(R.id.btnAdCallToAction))
                }

                // The ad is attached only after all its asset views are assigned, and the
                // container is then made visible.
                requireView().findViewById<UnifiedNativeAdView>(R.id.nativeAdview)
                    .setNativeAd(unifiedNativeAd)
                requireView().findViewById<FrameLayout>(R.id.nativeAdview).visibility = View.VISIBLE
            }

        }
    }
}
