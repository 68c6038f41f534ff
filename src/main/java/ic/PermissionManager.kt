package ic

import java.util.concurrent.Semaphore

/**
 * Lets one permission request run at a time.
 */
object PermissionManager {
    @JvmField
    val semaphore = Semaphore(1)
}
