// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_earth_map.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_earth_map

import dorrilor.livelocations.streetview.livcams.R

inline val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
/**
 * btnNormal, btnNight, btnTerrain and btnSatelite are four separate lookups; btnSatelite keeps its
 * id's spelling.
 */
inline val android.app.Activity.btnNormal: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnNormal)
inline val android.app.Activity.btnNight: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnNight)
inline val android.app.Activity.btnTerrain: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnTerrain)
inline val android.app.Activity.btnSatelite: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnSatelite)
/**
 * Typed ImageView, unlike the ImageButtons below; setOnClickListener still works since any View
 * takes it.
 */
inline val android.app.Activity.ivTraffic: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.ivTraffic)
inline val android.app.Activity.ivThreeD: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.ivThreeD)
/**
 * Despite the iv prefix this one is an ImageButton; since ImageButton extends ImageView, it may
 * also be held as an ImageView.
 */
inline val android.app.Activity.ivCurrentLocation: android.widget.ImageButton get() = findViewById<android.widget.ImageButton>(R.id.ivCurrentLocation)
/**
 * ibZoomin and ibZoomOut differ in letter case, matching their ids; the R.id reference must spell
 * the id exactly.
 */
inline val android.app.Activity.ibZoomin: android.widget.ImageButton get() = findViewById<android.widget.ImageButton>(R.id.ibZoomin)
inline val android.app.Activity.ibZoomOut: android.widget.ImageButton get() = findViewById<android.widget.ImageButton>(R.id.ibZoomOut)
/**
 * Every getter here repeats the lookup on each read, so a caller touching it often should keep it
 * in a local.
 */
inline val android.app.Activity.ibShareLocation: android.widget.ImageButton get() = findViewById<android.widget.ImageButton>(R.id.ibShareLocation)
