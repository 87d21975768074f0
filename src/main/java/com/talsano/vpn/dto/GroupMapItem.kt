package com.talsano.vpn.dto

/**
 * A server group tab: the id of a subscription and its name.
 */
data class GroupMapItem(val id: String, val remarks: String)
