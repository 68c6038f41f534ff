package prefs

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The one store of the premium flag: the "premium" key of the "userData" file, the same file and
 * key ads.NetworkPrefs and AppRepo read, so every screen sees what billing writes.
 */
class PreferencesStore(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("userData", Context.MODE_PRIVATE)

    var isPremium: Boolean
        get() = sharedPreferences.getBoolean("premium", false)
        set(value) = sharedPreferences.edit().putBoolean("premium", value).apply()

    /** "The offer was shown": the "show_time" flag the start path reads (AppRepo.getPremiumShownTime). */
    fun setPremiumShownTime(shown: Boolean) {
        sharedPreferences.edit().putBoolean("show_time", shown).apply()
    }

    /** The premium flag now and after every write to it. */
    fun premiumFlow(): Flow<Boolean> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "premium") trySend(isPremium)
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        send(isPremium)
        awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
