/*
 * Runs the VPN. onCreate registers a receiver for the screens' messages. Each start command stops
 * the core and starts it again from the selected server, with a JSON config built from that server
 * and the enabled rulesets. onDestroy unregisters the receiver and stops the core. The delay is
 * measured on its own thread so that onReceive returns at once.
 */
package com.talsano.vpn.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import androidx.core.content.ContextCompat
import com.talsano.vpn.dto.ProfileItem
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.stub.ProxyCoreStandIn
import com.talsano.vpn.util.MessageUtil
import com.talsano.vpn.util.Utils
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's VPN service: each start runs the proxy core on the selected server, routed by the
 * stored routing rulesets, and reports 31, or 32 when no server is selected. It answers the
 * screens' messages: 1 (register) with 11 while the core runs or 12, 4 (stop) with 41, 6 (measure)
 * with 61 and the delay as "(N мс)"; 2 (unregister) needs no answer.
 */
class TalsaNoVpnService : VpnService() {
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any other key, or a missing one read as 0, is ignored.
            when (intent?.getIntExtra("key", 0)) {
                1 -> MessageUtil.sendMsg2UI(this@TalsaNoVpnService, if (ProxyCoreStandIn.isRunning) 11 else 12, "")
                4 -> stopVpn()
                6 -> measure()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        ContextCompat.registerReceiver(this, messageReceiver, IntentFilter("com.talsano.action.service"), Utils.receiverFlags())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The core is stopped before every start, so each start command runs it on the current
        // selection and rules.
        ProxyCoreStandIn.stop()
        val profile = MmkvManager.getSelectServer()?.let(MmkvManager::decodeServerConfig)
        if (profile == null) {
            MessageUtil.sendMsg2UI(this, 32, "")
            // Nothing to connect to: the service stops itself, and START_NOT_STICKY keeps the
            // system from recreating it.
            stopSelf()
            return START_NOT_STICKY
        }
        ProxyCoreStandIn.start(config(profile))
        MessageUtil.sendMsg2UI(this, 31, "")
        // START_STICKY asks the system to recreate the service if it is killed; onStartCommand
        // then runs again with a null intent.
        return START_STICKY
    }

    override fun onDestroy() {
        unregisterReceiver(messageReceiver)
        ProxyCoreStandIn.stop()
        super.onDestroy()
    }

    /**
     * The server's address, port and id, with the enabled routing rulesets as the core's rules.
     */
    private fun config(profile: ProfileItem) = JSONObject()
        .put("address", profile.server).put("port", profile.serverPort).put("id", profile.password)
        .put("rules", JSONArray(MmkvManager.decodeRoutingRulesets().orEmpty().filter { it.enabled }.map {
            // An enabled ruleset sending geoip:ru direct becomes {outboundTag: direct, domain:
            // [...], ip: [geoip:ru], port: ""}; remarks, locked and disabled rulesets are left
            // out.
            JSONObject().put("outboundTag", it.outboundTag).put("domain", JSONArray(it.domain)).put("ip", JSONArray(it.ip))
                .put("port", it.port)
        })).toString()

    private fun stopVpn() {
        ProxyCoreStandIn.stop()
        MessageUtil.sendMsg2UI(this, 41, "")
        stopSelf()
    }

    private fun measure() = thread {
        val delay = ProxyCoreStandIn.measureDelay()
        // A negative delay is reported with the no-answer text.
        MessageUtil.sendMsg2UI(this, 61, if (delay >= 0) "($delay мс)" else "(нет ответа)")
    }
}
