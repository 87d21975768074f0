package com.talsano.vpn.dto

/**
 * One stored server, made from a vless:// key: password is the key's user id, params its query
 * and remarks its name.
 */
data class ProfileItem(
    val subscriptionId: String,
    val remarks: String,
    val server: String,
    val serverPort: Int,
    val password: String,
    val params: String = "",
)
