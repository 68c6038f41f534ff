/*
 * Each result goes to the head request as lists of accepted, denied and forever-denied
 * permissions. A permit then returns to PermissionManager.semaphore, and the next request is
 * asked; an empty queue removes the fragment.
 */
package ic

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Headless fragment (tag "KotlinPermission") that asks for the permissions of its queued requests
 * one request at a time and reports each outcome to the request.
 */
class PermissionFragment : Fragment() {
    /**
     * The head stays in the list until its result arrives, so it is the request the current dialog
     * answers.
     */
    val requests: MutableList<PendingRequest> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        askNext()
    }

    private fun askNext() {
        val next = requests.firstOrNull()
        if (next == null) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        @Suppress("DEPRECATION")
        requestPermissions(next.permissions.toTypedArray(), 23)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A result that arrives with an empty queue is ignored.
        val request = requests.removeFirstOrNull() ?: return
        val accepted = mutableListOf<String>()
        val denied = mutableListOf<String>()
        val foreverDenied = mutableListOf<String>()
        permissions.forEachIndexed { i, permission ->
            when {
                // A missing grant entry counts as not granted.
                grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED -> accepted.add(permission)
                // No rationale after a refusal means the user chose not to be asked again.
                @Suppress("DEPRECATION") shouldShowRequestPermissionRationale(permission) -> denied.add(permission)
                else -> foreverDenied.add(permission)
            }
        }
        request.listener.deliverResult(accepted, denied, foreverDenied)
        PermissionManager.semaphore.release()
        askNext()
    }
}
