package com.talsano.vpn.dto

import android.graphics.drawable.Drawable

/**
 * An installed app as the per-app list shows it; isSelected marks it as in the per-app set.
 */
data class AppInfo(
    val appName: String,
    val packageName: String,
    val appIcon: Drawable?,
    var isSelected: Boolean = false,
)
