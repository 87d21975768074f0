package com.talsano.vpn.liberty

/**
 * One server of the /mobile/servers list. pingMs is null when it was not measured.
 */
data class LibertyServerItem(val serverKey: String, val serverName: String, val pingMs: Int?)
