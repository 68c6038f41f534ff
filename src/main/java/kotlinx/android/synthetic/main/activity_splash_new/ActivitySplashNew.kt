// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_splash_new.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_splash_new

import dorrilor.livelocations.streetview.livcams.R

inline val android.app.Activity.btnLetsStart: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnLetsStart)
inline val android.app.Activity.tvPolicy: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvPolicy)
inline val android.app.Activity.dotProgressBar: android.widget.ProgressBar get() = findViewById<android.widget.ProgressBar>(R.id.dotProgressBar)
