/*
 * A subscription's name, source link and enabled flag, stored as JSON.
 */
package com.talsano.vpn.dto

data class SubscriptionItem(
    val remarks: String = "",
    val url: String = "",
    val enabled: Boolean = true,
)
