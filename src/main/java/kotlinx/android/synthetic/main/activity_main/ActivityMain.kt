// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_main.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_main

import dorrilor.livelocations.streetview.livcams.R

inline val android.app.Activity.drawer_layout: androidx.drawerlayout.widget.DrawerLayout get() = findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
inline val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
inline val android.app.Activity.rvMainActions: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvMainActions)
inline val android.app.Activity.rlRatingBar: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(R.id.rlRatingBar)
inline val android.app.Activity.ibCancelRatingBar: android.widget.ImageButton get() = findViewById<android.widget.ImageButton>(R.id.ibCancelRatingBar)
inline val android.app.Activity.nav_view: com.google.android.material.navigation.NavigationView get() = findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view)
