// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_address_finder.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_address_finder.view

import dorrilor.livelocations.streetview.livcams.R

/**
 * These View versions search only the receiver and its descendants, so they work on an inflated or
 * included part of activity_address_finder as well as on its root.
 */
inline val android.view.View.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
inline val android.view.View.dote_marker: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.dote_marker)
/**
 * Called on a view outside that subtree, the search finds nothing even if the activity shows the
 * id.
 */
inline val android.view.View.tvAddress: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvAddress)
inline val android.view.View.btnCurrentLocation: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnCurrentLocation)
inline val android.view.View.btnCopyAddress: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnCopyAddress)
inline val android.view.View.btnShareAddress: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnShareAddress)
/**
 * When one hierarchy holds the id twice, findViewById returns the first match in traversal, so
 * call it on the nearest parent that contains just one.
 */
inline val android.view.View.nativeAdview: com.google.android.gms.ads.formats.UnifiedNativeAdView get() = findViewById<com.google.android.gms.ads.formats.UnifiedNativeAdView>(R.id.nativeAdview)
inline val android.view.View.adTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adTitle)
inline val android.view.View.ad_media: com.google.android.gms.ads.formats.MediaView get() = findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
inline val android.view.View.adDescription: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adDescription)
inline val android.view.View.adAppIcon: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.adAppIcon)
/**
 * Being inline, each property's lookup is copied into the calling code instead of being a call.
 */
inline val android.view.View.btnAdCallToAction: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnAdCallToAction)
