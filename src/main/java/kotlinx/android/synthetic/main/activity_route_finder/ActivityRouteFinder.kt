// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_route_finder.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_route_finder

import dorrilor.livelocations.streetview.livcams.R

/**
 * Typed LinearLayout and looked up by its own id, so the root is reachable without going through
 * the content frame.
 */
inline val android.app.Activity.rootRouteFinder: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.rootRouteFinder)
inline val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
/**
 * The starting point and ending point blocks each have a RelativeLayout container and four text
 * views with mirrored names: source for the start, destination for the end.
 */
inline val android.app.Activity.rlStartingPoint: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(R.id.rlStartingPoint)
/**
 * tv_empty_source and tv_source_name are separate views; which of them shows is up to the caller,
 * since these getters only look views up.
 */
inline val android.app.Activity.tv_empty_source: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_empty_source)
inline val android.app.Activity.tv_source_name: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_source_name)
inline val android.app.Activity.tv_source_address: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_source_address)
inline val android.app.Activity.tv_source_latlng: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_source_latlng)
inline val android.app.Activity.rlEndingPoint: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(R.id.rlEndingPoint)
inline val android.app.Activity.tv_empty_destination: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_empty_destination)
inline val android.app.Activity.tv_destination_name: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_destination_name)
inline val android.app.Activity.tv_destination_address: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_destination_address)
inline val android.app.Activity.tv_destination_latlng: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_destination_latlng)
/**
 * The underscore names match the snake_case ids, unlike the camelCase ids of the ad views below,
 * and must keep matching R.id exactly.
 */
inline val android.app.Activity.btn_find_route: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btn_find_route)
/**
 * The ad block reuses the ids of activity_address_finder and activity_compass, so the same R.id
 * constants serve all three screens.
 */
inline val android.app.Activity.nativeAdview: com.google.android.gms.ads.formats.UnifiedNativeAdView get() = findViewById<com.google.android.gms.ads.formats.UnifiedNativeAdView>(R.id.nativeAdview)
inline val android.app.Activity.adTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adTitle)
inline val android.app.Activity.ad_media: com.google.android.gms.ads.formats.MediaView get() = findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
inline val android.app.Activity.adDescription: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adDescription)
inline val android.app.Activity.adAppIcon: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.adAppIcon)
/**
 * Reads made before setContentView find no view, since the lookup runs against whatever content
 * the activity holds at that moment.
 */
inline val android.app.Activity.btnAdCallToAction: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnAdCallToAction)
