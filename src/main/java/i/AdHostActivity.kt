package i

import androidx.appcompat.app.ActionBar

/**
 * Base of the screens that host ads. Up navigation lands in handleBackNavigation, which screens
 * override to run their own back rules.
 */
open class AdHostActivity : k_2() {
    fun getAppBar(): ActionBar? = supportActionBar

    override fun n(): Boolean = handleBackNavigation()

    open fun handleBackNavigation(): Boolean = super.n()
}
