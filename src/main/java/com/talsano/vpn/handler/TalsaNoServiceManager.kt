/*
 * Controls the VPN service: it starts it through startService, stops it with a broadcast message
 * and reads the running state from ProxyCoreStandIn.
 */
package com.talsano.vpn.handler

import android.content.Context
import android.content.Intent
import com.talsano.vpn.service.TalsaNoVpnService
import com.talsano.vpn.stub.ProxyCoreStandIn
import com.talsano.vpn.util.MessageUtil

object TalsaNoServiceManager {
    /**
     * Starts the VPN service on the selected server; a running service restarts its core on the
     * current settings.
     */
    fun startVService(context: Context) {
        // On a service that is already running, this reaches onStartCommand again, which restarts
        // the core.
        context.startService(Intent(context, TalsaNoVpnService::class.java))
    }

    /**
     * Asks the running service to stop; it answers 41 and ends.
     */
    fun stopVService(context: Context) = MessageUtil.sendMsg2Service(context, 4, "")

    fun isRunning() = ProxyCoreStandIn.isRunning
}
