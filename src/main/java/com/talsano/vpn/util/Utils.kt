/*
 * Holds one helper that picks the export flag for receivers registered through ContextCompat,
 * chosen from the running API level, for callers to pass when they register.
 */
package com.talsano.vpn.util

import android.os.Build
import androidx.core.content.ContextCompat

object Utils {
    /**
     * The flag for ContextCompat.registerReceiver: from API 33 on a receiver takes only the app's
     * own broadcasts; below it ContextCompat would want a permission for that, so it registers as
     * receivers always did there.
     */
    fun receiverFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ContextCompat.RECEIVER_NOT_EXPORTED else ContextCompat.RECEIVER_EXPORTED
}
