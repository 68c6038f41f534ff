package ic

import o.PermissionRequest

/**
 * A request queued on the permission fragment.
 */
class PendingRequest(val listener: PermissionRequest, val permissions: List<String>)
