package i

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's name for AppCompatActivity: n() is its onSupportNavigateUp, so screens that override
 * n() get the up-navigation taps.
 */
open class k_2 : AppCompatActivity() {
    override fun onSupportNavigateUp(): Boolean = n()

    open fun n(): Boolean = super.onSupportNavigateUp()
}
