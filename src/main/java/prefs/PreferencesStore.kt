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

    fun setPremiumShownTime(shown: Boolean) {
        sharedPreferences.edit().putLong("premium_shown_time", if (shown) System.currentTimeMillis() else 0L).apply()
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
