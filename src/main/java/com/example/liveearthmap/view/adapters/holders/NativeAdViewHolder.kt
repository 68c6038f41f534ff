/*
 * Fills a native ad layout from either a Google UnifiedNativeAd or a StartApp NativeAdDetails.
 * bindData uses the ad it is given; when that is null it asks the hosting Activity for one through
 * getNativeAdObject, passes the result to onNewAdLoaded with the bound position so the adapter can
 * cache it, and then populates. Both populate methods fill the same views (title, description,
 * icon, call-to-action). Each shows media in its own view and hides the other's, so a recycled
 * holder can switch between ad types. Objects of any other type are ignored and leave the layout
 * as it was.
 */
package com.example.liveearthmap.view.adapters.holders

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.librarieshub.utils.getNativeAdObject
import com.example.liveearthmap.R
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.startapp.sdk.ads.nativead.NativeAdDetails

import de.hdodenhof.circleimageview.CircleImageView

open class NativeAdViewHolder(
    itemView: View, var adId: String,
    var onNewAdLoaded: ((nativeAd: Any, position: Int) -> Unit)
) :
    RecyclerView.ViewHolder(itemView) {

    fun bindData(nativeAd: Any?, position: Int) {

        if (nativeAd == null) {
            // The cast requires the item view's context to be an Activity; any other context
            // throws ClassCastException.
            val activity = itemView.context as Activity
            activity.getNativeAdObject(adId) {
                // A null result leaves the ad views untouched.
                if (it != null) {
                    // The cache callback runs before the views are filled, keyed by the position
                    // passed to this bind.
                    this.onNewAdLoaded(it, position)
                    if (it is UnifiedNativeAd)
                        populateUnifiedNativeAdView(
                            it,
                            itemView.findViewById(R.id.nativeAdview)
                        )

                    else
                        if (it is NativeAdDetails)
                            populateStartAppNative(
                                it,
                                itemView.findViewById(R.id.nativeAdview)
                            )

                }
            }
        } else {
            if (nativeAd is UnifiedNativeAd)
                populateUnifiedNativeAdView(
                    nativeAd,
                    itemView.findViewById(R.id.nativeAdview)
                )
            else
                if (nativeAd is NativeAdDetails)
                    populateStartAppNative(nativeAd, itemView.findViewById(R.id.nativeAdview))
        }
    }


    /**
     * Although nativeAd is nullable, the !! on the first use makes a null argument throw
     * NullPointerException.
     */
    fun populateStartAppNative(
        nativeAd: NativeAdDetails?,
        nativeAdView: UnifiedNativeAdView
    ) {

        nativeAdView.findViewById<TextView>(R.id.adTitle).text = nativeAd!!.title
        // Hides the Google MediaView and shows the plain ImageView, which Glide loads from
        // imageUrl; the unified path does the reverse.
        nativeAdView.findViewById<MediaView>(R.id.ad_media).visibility = View.GONE
        nativeAdView.findViewById<ImageView>(R.id.startAppNativeMedia).visibility = View.VISIBLE
        Glide.with(nativeAdView.context).load(nativeAd.imageUrl)
            .into(nativeAdView.findViewById<ImageView>(R.id.startAppNativeMedia))


        // Each optional field follows the same rule: if it is null the view is hidden, otherwise
        // it is shown and filled. Setting VISIBLE explicitly brings back views that an earlier ad
        // hid in a recycled holder.
        if (nativeAd.description == null) {
            nativeAdView.findViewById<TextView>(R.id.adDescription).visibility =
                View.GONE
        } else {
            nativeAdView.findViewById<TextView>(R.id.adDescription).visibility =
                View.VISIBLE
            nativeAdView.findViewById<TextView>(R.id.adDescription).text =
                "${nativeAd.description}"
        }


        if (nativeAd.secondaryImageUrl == null) {
            nativeAdView.findViewById<CircleImageView>(R.id.adAppIcon).visibility = View.GONE
        } else {
            nativeAdView.findViewById<CircleImageView>(R.id.adAppIcon).visibility =
                View.VISIBLE
            Glide.with(nativeAdView.context).load("${nativeAd.secondaryImageUrl}")
                .into(nativeAdView.findViewById<CircleImageView>(R.id.adAppIcon))
        }

        if (nativeAd.campaignAction == null) {
            nativeAdView.findViewById<Button>(R.id.btnAdCallToAction).visibility = View.GONE
        } else {
            nativeAdView.findViewById<Button>(R.id.btnAdCallToAction).visibility = View.VISIBLE
            // The button label depends only on isApp ("Install" for app ads, "Open" otherwise);
            // the campaignAction value itself is never displayed.
            if (nativeAd.isApp) {
                nativeAdView.findViewById<Button>(R.id.btnAdCallToAction).text = "Install"
            } else {
                nativeAdView.findViewById<Button>(R.id.btnAdCallToAction).text = "Open"
            }
        }

        // Only the button, icon and image are registered as clickable with the root view; the
        // title and description are not in the list.
        var clickableViews =
            ArrayList<View>()
        clickableViews.add(nativeAdView.findViewById<Button>(R.id.btnAdCallToAction))
        clickableViews.add(nativeAdView.findViewById<CircleImageView>(R.id.adAppIcon))
        clickableViews.add(nativeAdView.findViewById<ImageView>(R.id.startAppNativeMedia))

        nativeAd.registerViewForInteraction(nativeAdView, clickableViews)

        // The root and the inner container become visible only after every field has been filled.
        nativeAdView.visibility = View.VISIBLE
        nativeAdView.findViewById<ConstraintLayout>(R.id.nativeAdviewMain).visibility =
            View.VISIBLE
    }


    fun populateUnifiedNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {

        adView.findViewById<TextView>(R.id.adTitle).text = nativeAd.headline
        // Registers the media view with the ad view; the asset views assigned here and at the
        // call-to-action step are all in place before setNativeAd runs at the end.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.mediaView.visibility = View.VISIBLE
        adView.findViewById<ImageView>(R.id.startAppNativeMedia).visibility = View.GONE

        // Images the SDK adds inside the media view get CENTER_INSIDE, so the whole image fits
        // without cropping; the listener is replaced on every bind.
        adView.mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child is ImageView) {
                    child.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {

            }
        })


        if (nativeAd.body == null) {
            adView.findViewById<TextView>(R.id.adDescription).visibility = View.GONE
        } else {
            adView.findViewById<TextView>(R.id.adDescription).visibility = View.VISIBLE
            adView.findViewById<TextView>(R.id.adDescription).text = "${nativeAd.body}"
        }



        if (nativeAd.icon == null) {
            adView.findViewById<CircleImageView>(R.id.adAppIcon).visibility = View.GONE
        } else {
            adView.findViewById<CircleImageView>(R.id.adAppIcon).visibility = View.VISIBLE
            // Uses the icon's drawable directly, with no Glide load.
            adView.findViewById<CircleImageView>(R.id.adAppIcon)
                .setImageDrawable(nativeAd.icon.drawable)
        }

        if (nativeAd.callToAction == null) {
            adView.findViewById<Button>(R.id.btnAdCallToAction).visibility = View.GONE
        } else {
            adView.findViewById<Button>(R.id.btnAdCallToAction).visibility = View.VISIBLE
            adView.findViewById<Button>(R.id.btnAdCallToAction).text = "${nativeAd.callToAction}"
            adView.callToActionView = adView.findViewById<Button>(R.id.btnAdCallToAction)
        }


        // setNativeAd comes last, after the asset views have been assigned and filled.
        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE
        adView.findViewById<ConstraintLayout>(R.id.nativeAdviewMain).visibility =
            View.VISIBLE
    }

}
