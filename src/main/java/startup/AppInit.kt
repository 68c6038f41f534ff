package startup

import androidx.appcompat.app.AppCompatDelegate

/** Process-wide set-up done once the application starts: vector drawables load from resources. */
object AppInit {
    fun setup() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }
}
