// Hand-written stand-in for the accessors the Kotlin Android Extensions plugin generated for layout
// activity_famous_places.xml (the plugin is gone from Kotlin 2); one property per view id of the layout.

package kotlinx.android.synthetic.main.activity_famous_places

import dorrilor.livelocations.streetview.livcams.R

inline val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
inline val android.app.Activity.llSearchView: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.llSearchView)
inline val android.app.Activity.labelSearch: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.labelSearch)
inline val android.app.Activity.searchView: androidx.appcompat.widget.SearchView get() = findViewById<androidx.appcompat.widget.SearchView>(R.id.searchView)
inline val android.app.Activity.tvNoPlaceFound: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvNoPlaceFound)
inline val android.app.Activity.progressBar7: android.widget.ProgressBar get() = findViewById<android.widget.ProgressBar>(R.id.progressBar7)
inline val android.app.Activity.rvFamouPlaces: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvFamouPlaces)
