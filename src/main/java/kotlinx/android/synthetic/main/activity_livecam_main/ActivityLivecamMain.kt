// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_livecam_main.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_livecam_main

import dorrilor.livelocations.streetview.livcams.R

inline val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
/**
 * Two native ad blocks sit on this screen, so each view has an id prefixed top or bottom; with a
 * shared id, findViewById would return only the first match.
 */
inline val android.app.Activity.topNativeAdview: com.google.android.gms.ads.formats.UnifiedNativeAdView get() = findViewById<com.google.android.gms.ads.formats.UnifiedNativeAdView>(R.id.topNativeAdview)
inline val android.app.Activity.topAdTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.topAdTitle)
/**
 * Typed as com.google.android.gms.ads.formats.MediaView, the class paired with the formats
 * UnifiedNativeAdView above.
 */
inline val android.app.Activity.top_ad_media: com.google.android.gms.ads.formats.MediaView get() = findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.top_ad_media)
inline val android.app.Activity.topAdAppIcon: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.topAdAppIcon)
inline val android.app.Activity.topBtnAdCallToAction: android.widget.Button get() = findViewById<android.widget.Button>(R.id.topBtnAdCallToAction)
/**
 * The search ids match those of activity_famous_places, so R.id.searchView is one shared constant;
 * the lookup only finds the view on the screen it is called on.
 */
inline val android.app.Activity.llSearchView: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.llSearchView)
inline val android.app.Activity.labelSearch: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.labelSearch)
inline val android.app.Activity.searchView: androidx.appcompat.widget.SearchView get() = findViewById<androidx.appcompat.widget.SearchView>(R.id.searchView)
/**
 * Typed android.widget.Spinner, so item selection comes through AdapterView listeners on the
 * returned view.
 */
inline val android.app.Activity.spinnerCountry: android.widget.Spinner get() = findViewById<android.widget.Spinner>(R.id.spinnerCountry)
/**
 * These getters do not link the tabs to vpLiveCam; tabs follow pages only if the caller connects
 * them, for example with TabLayout.setupWithViewPager.
 */
inline val android.app.Activity.tabLayout: com.google.android.material.tabs.TabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
/**
 * vpLiveCam is the androidx.viewpager ViewPager, not ViewPager2, so it takes a PagerAdapter.
 */
inline val android.app.Activity.vpLiveCam: androidx.viewpager.widget.ViewPager get() = findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpLiveCam)
inline val android.app.Activity.bottomNativeAdview: com.google.android.gms.ads.formats.UnifiedNativeAdView get() = findViewById<com.google.android.gms.ads.formats.UnifiedNativeAdView>(R.id.bottomNativeAdview)
inline val android.app.Activity.bottomAdTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.bottomAdTitle)
inline val android.app.Activity.bottom_ad_media: com.google.android.gms.ads.formats.MediaView get() = findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.bottom_ad_media)
inline val android.app.Activity.bottomAdAppIcon: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.bottomAdAppIcon)
/**
 * Neither ad block exposes a description view, unlike the single ad block of the other layouts.
 */
inline val android.app.Activity.bottomBtnAdCallToAction: android.widget.Button get() = findViewById<android.widget.Button>(R.id.bottomBtnAdCallToAction)
