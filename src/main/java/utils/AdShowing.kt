package utils

import androidx.appcompat.app.AppCompatActivity
import app.ads2.AdPreferences

/** Marks whether a full-screen ad runs over this activity. */
fun AppCompatActivity.setAdShowing(showing: Boolean) {
    AdPreferences.setAdRunning(this, showing)
}
