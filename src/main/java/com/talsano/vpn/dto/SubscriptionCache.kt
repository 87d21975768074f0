package com.talsano.vpn.dto

/**
 * A stored subscription with the id it is kept under.
 */
data class SubscriptionCache(val guid: String, val item: SubscriptionItem)
