/*
 * Drives the VPN service through start, a status query, a measurement and stop, checking at each
 * step the message keys it broadcasts to the screens. The selected server points at a local
 * listening socket so the measurement has something to connect to. Robolectric only records the
 * start intent and runs no service on its own, so the test builds and starts TalsaNoVpnService
 * from that intent by hand and destroys it at the end.
 */
package com.talsano.vpn.handler

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.talsano.vpn.service.TalsaNoVpnService
import com.talsano.vpn.ui.AppDriver.idleUntil
import com.talsano.vpn.util.MessageUtil
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TalsaNoServiceManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The screens' messages from the service so far, as key to content. */
    private fun uiMessages(): List<Pair<Int, String>> {
        // Idling the main looper first lets work already posted there send its broadcasts before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).broadcastIntents.filter { it.action == "com.talsano.action.activity" }
            .map { it.getIntExtra("key", 0) to it.getSerializableExtra("content").toString() }
    }

    @Test
    fun serviceRunsOnTheSelectedServerMeasuresItAndStops() {
        // Port 0 lets the system pick a free port; the socket stays open for the whole test inside
        // use.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            AngConfigManager.importBatchConfig("vless://id@127.0.0.1:${server.localPort}#Node", "", true)
            MmkvManager.setSelectServer(MmkvManager.decodeServerList("__default_subscription__").first())

            TalsaNoServiceManager.startVService(app)
            val started: Intent = shadowOf(app).nextStartedService
            val service = Robolectric.buildService(TalsaNoVpnService::class.java, started).create().startCommand(0, 1)
            assertEquals(31, uiMessages().last().first)
            assertTrue(TalsaNoServiceManager.isRunning())

            MessageUtil.sendMsg2Service(app, 1, "")
            assertEquals(11, uiMessages().last().first)
            MessageUtil.sendMsg2Service(app, 6, "")
            // The measurement reply arrives later, so the test idles until a 61 message appears
            // instead of reading at once.
            idleUntil("measurement") { uiMessages().any { it.first == 61 } }
            // The reply text must be a run of digits followed by a unit, all in parentheses.
            assertTrue(uiMessages().last { it.first == 61 }.second.matches(Regex("\\(\\d+ мс\\)")))

            TalsaNoServiceManager.stopVService(app)
            assertEquals(41, uiMessages().last().first)
            assertFalse(TalsaNoServiceManager.isRunning())
            service.destroy()
        }
    }
}
