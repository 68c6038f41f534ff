// Stands in for androidx.sqlite's framework open helper (internal in the library), built only by
// CardBitmapPool's library part: it keeps the configuration it is given.
package app.database

import android.content.Context
import app.sqlite.OpenHelper

class PlatformOpenHelper(
    val context: Context,
    val name: String?,
    val callback: Any?,
    val useNoBackupDirectory: Boolean,
    val allowDataLossOnRecovery: Boolean
) : OpenHelper
