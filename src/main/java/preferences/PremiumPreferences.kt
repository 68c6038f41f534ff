package preferences

import android.content.Context
import prefs.PreferencesStore

/** The subscription screen's view of the one premium store, plus its last chosen plan. */
class PremiumPreferences(context: Context) {
    val prefs = PreferencesStore(context)

    fun isPremium(): Boolean = prefs.isPremium

    fun setPremium(value: Boolean) {
        prefs.isPremium = value
    }

    fun putFirstSelectionPosition(position: Int) {
        prefs.sharedPreferences.edit().putInt("first_selection_position", position).apply()
    }

    fun getFirstSelectionPosition(): Int = prefs.sharedPreferences.getInt("first_selection_position", 2)
}
