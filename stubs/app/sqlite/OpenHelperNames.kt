// Stands in for androidx.sqlite's open-helper factory, configuration and helper under the names
// CardBitmapPool's library part uses (the real ones have other member names).
package app.sqlite

import android.content.Context

interface OpenHelper

class OpenHelperConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: Any?,
    @JvmField val useNoBackupDirectory: Boolean,
    @JvmField val allowDataLossOnRecovery: Boolean
)

interface OpenHelperFactory {
    fun createOpenHelper(cacheStrategyFactory: OpenHelperConfig?): OpenHelper
}
