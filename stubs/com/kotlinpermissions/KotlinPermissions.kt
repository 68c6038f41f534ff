// Stand-in for KotlinPermissions (com.kotlinpermissions, served only from JitPack): asks for runtime
// permissions through a headless fragment and reports accepted, denied or denied for good.
package com.kotlinpermissions

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface ResponsePermissionCallback {
    fun onResult(permissionResult: List<String>)
}

object KotlinPermissions {
    fun with(activity: FragmentActivity): PermissionCore = PermissionCore(activity)
}

class PermissionCore(private val activity: FragmentActivity) {
    private var permissions = listOf<String>()
    private var accepted: ((List<String>) -> Unit)? = null
    private var denied: ((List<String>) -> Unit)? = null
    private var foreverDenied: ((List<String>) -> Unit)? = null

    fun permissions(vararg permission: String): PermissionCore = apply { permissions = permission.toList() }

    fun onAccepted(callback: (List<String>) -> Unit): PermissionCore = apply { accepted = callback }

    fun onAccepted(callback: ResponsePermissionCallback): PermissionCore = apply { accepted = callback::onResult }

    fun onDenied(callback: (List<String>) -> Unit): PermissionCore = apply { denied = callback }

    fun onForeverDenied(callback: (List<String>) -> Unit): PermissionCore = apply { foreverDenied = callback }

    fun ask() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            accepted?.invoke(permissions)
            return
        }
        val fragment = PermissionFragment()
        fragment.core = this
        fragment.asked = missing
        activity.supportFragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG).commitNowAllowingStateLoss()
    }

    internal fun onResult(fragment: Fragment, asked: List<String>, grants: IntArray) {
        val refused = asked.filterIndexed { i, _ -> grants.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        when {
            refused.isEmpty() -> accepted?.invoke(permissions)
            refused.any { !fragment.shouldShowRequestPermissionRationale(it) } && foreverDenied != null -> foreverDenied?.invoke(refused)
            else -> denied?.invoke(refused)
        }
    }
}

class PermissionFragment : Fragment() {
    internal var core: PermissionCore? = null
    internal var asked = listOf<String>()

    override fun onStart() {
        super.onStart()
        if (asked.isNotEmpty()) @Suppress("DEPRECATION") requestPermissions(asked.toTypedArray(), REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val done = asked
        asked = listOf()
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        core?.onResult(this, done, grantResults)
    }

    companion object {
        const val TAG = "KotlinPermissionsFragment"
        private const val REQUEST_CODE = 23
    }
}
