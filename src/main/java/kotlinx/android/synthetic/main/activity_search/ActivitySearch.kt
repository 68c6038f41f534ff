// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_search.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_search

import dorrilor.livelocations.streetview.livcams.R

/**
 * Each access runs findViewById again, with no caching. The activity's current content must hold
 * this id: a missing view makes the non-null getter fail with a NullPointerException, and a view
 * of another class makes it fail with a ClassCastException.
 */
inline val android.app.Activity.rootSearchActivity: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.rootSearchActivity)
inline val android.app.Activity.cvSearch: androidx.cardview.widget.CardView get() = findViewById<androidx.cardview.widget.CardView>(R.id.cvSearch)
inline val android.app.Activity.rlSearchView: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(R.id.rlSearchView)
inline val android.app.Activity.labelSearchView: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.labelSearchView)
/**
 * This returns the AppCompat SearchView, not the platform one, so the layout must use the androidx
 * widget.
 */
inline val android.app.Activity.searchView: androidx.appcompat.widget.SearchView get() = findViewById<androidx.appcompat.widget.SearchView>(R.id.searchView)
/**
 * The same lookup works on any Activity, but it only finds a view where that activity's content
 * includes this layout.
 */
inline val android.app.Activity.btnSpeakNow: android.widget.ImageButton get() = findViewById<android.widget.ImageButton>(R.id.btnSpeakNow)
inline val android.app.Activity.pBSugesstedPlaces: android.widget.ProgressBar get() = findViewById<android.widget.ProgressBar>(R.id.pBSugesstedPlaces)
inline val android.app.Activity.rvSuggestion: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvSuggestion)
/**
 * The ad properties of this package repeat names found in the voice search result package, so one
 * file cannot import both packages unqualified.
 */
inline val android.app.Activity.nativeAdview: com.google.android.gms.ads.formats.UnifiedNativeAdView get() = findViewById<com.google.android.gms.ads.formats.UnifiedNativeAdView>(R.id.nativeAdview)
inline val android.app.Activity.adTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adTitle)
inline val android.app.Activity.ad_media: com.google.android.gms.ads.formats.MediaView get() = findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
inline val android.app.Activity.adDescription: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adDescription)
/**
 * The icon is a plain ImageView here, while the voice search result package types its adAppIcon as
 * CircleImageView.
 */
inline val android.app.Activity.adAppIcon: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.adAppIcon)
inline val android.app.Activity.btnAdCallToAction: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnAdCallToAction)
