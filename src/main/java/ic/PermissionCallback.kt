package ic

/**
 * Hands a permission outcome (the list of permissions) to callback; kind tells accepted (0),
 * denied (1) and forever denied (2) apart.
 */
class PermissionCallback(val kind: Int, private val callback: Function1<Nothing, Any?>) {
    @Suppress("UNCHECKED_CAST")
    fun onResult(permissions: List<String>) {
        (callback as (Any?) -> Any?).invoke(permissions)
    }
}
