package cc

import android.content.Context

/** The app-open frequency flag: set after the first foreground, read on the next ones. */
class AppPreferences(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("userData", Context.MODE_PRIVATE)

    fun showOpenAd(): Boolean = prefs.getBoolean("show_open_ad", false)

    fun setShowOpenAd() {
        prefs.edit().putBoolean("show_open_ad", true).apply()
    }
}
