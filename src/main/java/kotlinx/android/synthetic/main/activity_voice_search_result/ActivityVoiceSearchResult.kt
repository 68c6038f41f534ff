// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_voice_search_result.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_voice_search_result

import dorrilor.livelocations.streetview.livcams.R

/**
 * As with every property here, the view is looked up by id on each access, and its declared type
 * must match the layout's view.
 */
inline val android.app.Activity.rootVoiceSearchResult: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.rootVoiceSearchResult)
/**
 * This is the AppCompat Toolbar, as setSupportActionBar expects.
 */
inline val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
inline val android.app.Activity.rvVoiceText: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvVoiceText)
/**
 * These ad names clash with the activity_search package's, so a file importing both packages must
 * qualify them.
 */
inline val android.app.Activity.nativeAdview: com.google.android.gms.ads.formats.UnifiedNativeAdView get() = findViewById<com.google.android.gms.ads.formats.UnifiedNativeAdView>(R.id.nativeAdview)
inline val android.app.Activity.adTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adTitle)
inline val android.app.Activity.ad_media: com.google.android.gms.ads.formats.MediaView get() = findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
inline val android.app.Activity.adDescription: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adDescription)
/**
 * The icon must be a CircleImageView in this layout, or the cast fails at access.
 */
inline val android.app.Activity.adAppIcon: de.hdodenhof.circleimageview.CircleImageView get() = findViewById<de.hdodenhof.circleimageview.CircleImageView>(R.id.adAppIcon)
inline val android.app.Activity.btnAdCallToAction: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnAdCallToAction)
