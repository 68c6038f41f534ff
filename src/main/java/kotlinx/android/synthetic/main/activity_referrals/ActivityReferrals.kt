// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_referrals.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_referrals

import dorrilor.livelocations.streetview.livcams.R

inline val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
inline val android.app.Activity.tvNumberOfInstalls: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvNumberOfInstalls)
inline val android.app.Activity.btnShareApp: android.widget.Button get() = findViewById<android.widget.Button>(R.id.btnShareApp)
