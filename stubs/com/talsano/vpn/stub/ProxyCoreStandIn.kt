/*
 * Stand-in for the proxy core and the device's tunnel (the native libraries that carry the VPN's
 * traffic), which are not rebuilt here. It takes the JSON config that TalsaNoVpnService builds
 * for the selected server ("address", "port", "id", and the routing "rules") and keeps it as
 * config, reports whether it runs, and measures delay as the time of a TCP connect to that
 * server. It carries no traffic.
 */
package com.talsano.vpn.stub

import java.net.InetSocketAddress
import java.net.Socket
import org.json.JSONObject

object ProxyCoreStandIn {
    @Volatile
    var isRunning = false
        private set

    @Volatile
    var config = ""
        private set

    @Volatile
    private var address = ""

    @Volatile
    private var port = 0

    fun start(config: String) {
        this.config = config
        val json = JSONObject(config)
        address = json.getString("address")
        port = json.getInt("port")
        // Marks the core running as soon as address and port parse, though no core or tunnel
        // starts; a config lacking either throws before this line.
        isRunning = true
    }

    fun stop() {
        isRunning = false
    }

    /**
     * Milliseconds of a TCP connect to the server, or -1 when the core is stopped or the connect
     * fails.
     */
    fun measureDelay(timeoutMs: Int = 5000): Long {
        if (!isRunning) return -1
        val started = System.nanoTime()
        return runCatching {
            Socket().use { it.connect(InetSocketAddress(address, port), timeoutMs) }
            (System.nanoTime() - started) / 1_000_000
        }.getOrDefault(-1)
    }
}
