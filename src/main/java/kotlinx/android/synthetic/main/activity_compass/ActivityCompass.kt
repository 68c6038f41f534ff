// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_compass.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_compass

import dorrilor.livelocations.streetview.livcams.R

/**
 * The root is typed LinearLayout; reading it as another container class fails at use with
 * ClassCastException.
 */
inline val android.app.Activity.rootCompass: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.rootCompass)
/**
 * Same name as the toolbar accessor of other layout packages; a file importing two of them needs
 * an alias.
 */
inline val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
/**
 * The property name follows the id's spelling; renaming the property does not rename
 * R.id.cvStandarCompass in the layout.
 */
inline val android.app.Activity.cvStandarCompass: androidx.cardview.widget.CardView get() = findViewById<androidx.cardview.widget.CardView>(R.id.cvStandarCompass)
inline val android.app.Activity.cvMapViewCompass: androidx.cardview.widget.CardView get() = findViewById<androidx.cardview.widget.CardView>(R.id.cvMapViewCompass)
/**
 * The ad views below are found from the activity root, so each id must occur once in
 * activity_compass for the right view to come back.
 */
inline val android.app.Activity.nativeAdview: com.google.android.gms.ads.formats.UnifiedNativeAdView get() = findViewById<com.google.android.gms.ads.formats.UnifiedNativeAdView>(R.id.nativeAdview)
inline val android.app.Activity.adTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adTitle)
inline val android.app.Activity.ad_media: com.google.android.gms.ads.formats.MediaView get() = findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
inline val android.app.Activity.adDescription: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adDescription)
inline val android.app.Activity.adAppIcon: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.adAppIcon)
/**
 * Typed Button, so setOnClickListener and setText work without a cast.
 */
inline val android.app.Activity.btnAdCallToAction: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnAdCallToAction)
