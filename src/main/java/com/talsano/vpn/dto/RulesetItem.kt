package com.talsano.vpn.dto

/**
 * One routing rule: traffic to the domains, addresses or ports goes to outboundTag ("proxy" or
 * "direct").
 */
data class RulesetItem(
    val remarks: String = "",
    val outboundTag: String = "proxy",
    val domain: List<String> = emptyList(),
    val ip: List<String> = emptyList(),
    val port: String = "",
    val enabled: Boolean = true,
    val locked: Boolean = false,
)
