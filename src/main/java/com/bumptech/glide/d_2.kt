package com.bumptech.glide

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Permission check helper.
 */
object d_2 {
    /**
     * True when permission is granted to context.
     */
    @JvmStatic
    fun q(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
