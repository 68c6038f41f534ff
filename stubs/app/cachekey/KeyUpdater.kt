// Stands in for Glide's option cache-key updater, implemented by CardBitmapPool's library part.
package app.cachekey

import java.security.MessageDigest

interface KeyUpdater {
    fun updateKey(bytes: ByteArray?, value: Any?, digest: MessageDigest?)
}
