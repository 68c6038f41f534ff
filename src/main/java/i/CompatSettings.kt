package i

import androidx.appcompat.app.AppCompatDelegate

/** The screens are drawn in day mode only. */
object CompatSettings {
    fun apply() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
}
