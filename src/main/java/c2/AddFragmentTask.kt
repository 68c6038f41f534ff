package c2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Adds fragment to activity under the permission fragment's tag.
 */
class AddFragmentTask(val kind: Int, private val activity: FragmentActivity, private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        activity.supportFragmentManager.beginTransaction()
            .add(fragment, "KotlinPermission")
            .commitNowAllowingStateLoss()
    }
}
