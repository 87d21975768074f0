package com.talsano.vpn.ui

import android.app.Activity
import android.app.Service
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talsano.vpn.R
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.liberty.LibertySecurePrefs
import com.talsano.vpn.liberty.LibertyServerCache
import com.talsano.vpn.ui.AppDriver.app
import com.talsano.vpn.ui.AppDriver.idleUntil
import com.talsano.vpn.ui.AppDriver.launch
import com.talsano.vpn.ui.AppDriver.newEmail
import com.talsano.vpn.ui.AppDriver.signUp
import com.talsano.vpn.ui.AppDriver.standIn
import com.talsano.vpn.ui.AppDriver.startedIntent
import com.talsano.vpn.ui.AppDriver.tap
import com.talsano.vpn.ui.AppDriver.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibertyDashboardActivityTest {

    @After
    fun settle() = AppDriver.settle()

    private val standInRows = listOf("Германия 🇩🇪", "Node 2", "Node 3")

    private fun rows(picker: Activity): List<String> {
        val container = picker.findViewById<ViewGroup>(R.id.serversContainer)
        return (0 until container.childCount).map { container.getChildAt(it).findViewById<TextView>(R.id.tvServerName).text.toString() }
    }

    /** Taps the dashboard button that opens a picker, runs the picker with the tap, hands its result back. */
    private fun <T : Activity> pick(dashboard: Activity, button: Int, cls: Class<T>, choose: (T) -> Unit) {
        dashboard.tap(button)
        val request = startedIntent(cls)
        val picker = launch(cls, request)
        choose(picker)
        assertTrue(picker.isFinishing)
        shadowOf(dashboard).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun serverButton(dashboard: Activity) = dashboard.text(R.id.btnServerSwitch)

    /** The connect tap on a first run: Android asks for the VPN permission, the user allows it. */
    private fun tapConnectAndAllowVpn(dashboard: Activity) {
        dashboard.tap(R.id.btnToggleVpn)
        val permission = shadowOf(app).nextStartedActivity
        shadowOf(dashboard).receiveResult(permission, Activity.RESULT_OK, null)
    }

    @Test
    fun serverListFromTheApiIsDrawnAndCachedAndTheCacheServesWhenTheApiIsDown() {
        val dashboard = signUp(newEmail())
        idleUntil("server name") { serverButton(dashboard) == "Германия 🇩🇪" }

        pick(dashboard, R.id.btnServerSwitch, LibertyServerPickerActivity::class.java) { picker ->
            idleUntil("rows") { rows(picker) == standInRows }
            picker.finish()
        }
        assertEquals(listOf("primary", "node2", "node3"), LibertyServerCache.load(app).map { it.serverKey })

        standIn.answerAllWith(503)
        try {
            val offline = launch(LibertyServerPickerActivity::class.java)
            idleUntil("rows from the cache") { rows(offline) == standInRows }
        } finally {
            standIn.answerAllWith(0)
        }
    }

    @Test
    fun pickedServerIsShownOnTheDashboardAndKept() {
        val dashboard = signUp(newEmail())
        idleUntil("server name") { serverButton(dashboard) == "Германия 🇩🇪" }

        pick(dashboard, R.id.btnServerSwitch, LibertyServerPickerActivity::class.java) { picker ->
            idleUntil("rows") { rows(picker) == standInRows }
            val container = picker.findViewById<ViewGroup>(R.id.serversContainer)
            assertTrue(container.getChildAt(1).performClick())
        }

        assertEquals("Node 2", serverButton(dashboard))
        val restarted = launch(LibertyDashboardActivity::class.java)
        idleUntil("kept server") { serverButton(restarted) == "Node 2" }
        assertEquals("node2", LibertySecurePrefs.get(app).getString("server_key", null))
    }

    @Test
    fun foreignRoutingIsAppliedAsPresetFourAndShown() {
        val dashboard = signUp(newEmail())

        pick(dashboard, R.id.btnRoutingMode, LibertyRoutingPickerActivity::class.java) { it.tap(R.id.cardForeignVpn) }

        assertTrue(dashboard.text(R.id.btnRoutingMode).startsWith("Маршрутизация: Раздельный VPN"))
        assertEquals(listOf("direct", "proxy"), MmkvManager.decodeRoutingRulesets()!!.map { it.outboundTag })
    }

    @Test
    fun paidAccountConnectsThroughTheAppsServiceAndDisconnects() {
        val email = newEmail()
        val dashboard = signUp(email)
        standIn.markPaid(email, 30)

        tapConnectAndAllowVpn(dashboard)
        idleUntil("service start") { shadowOf(app).peekNextStartedService() != null }
        val start = shadowOf(app).nextStartedService
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(start.component!!.className) as Class<Service>
        Robolectric.buildService(service, start).create().startCommand(0, 1)
        idleUntil("connected") { dashboard.text(R.id.tvVpnStatus) == "Подключено" }
        val servers = MmkvManager.decodeServerList("__default_subscription__")
        assertEquals(1, servers.size)
        assertEquals(servers.first(), MmkvManager.getSelectServer())

        dashboard.tap(R.id.btnToggleVpn)
        idleUntil("disconnected") { dashboard.text(R.id.tvVpnStatus) == "Не подключено" }
    }

    @Test
    fun expiredSubscriptionOpensSubscriptionManagement() {
        val dashboard = signUp(newEmail())

        tapConnectAndAllowVpn(dashboard)

        idleUntil("subscription screen") { shadowOf(app).peekNextStartedActivity() != null }
        startedIntent(LibertySubscriptionManageActivity::class.java)
        assertEquals("Не подключено", dashboard.text(R.id.tvVpnStatus))
    }

    @Test
    fun testButtonShowsThePingOfTheStandInsServer() {
        val dashboard = signUp(newEmail())
        idleUntil("first measurement") { dashboard.findViewById<View>(R.id.progress).visibility == View.GONE }
        val asked = standIn.requests().count { it == "/mobile/server-ping" }

        dashboard.tap(R.id.btnTest)

        idleUntil("ping") {
            standIn.requests().count { it == "/mobile/server-ping" } > asked &&
                dashboard.findViewById<View>(R.id.progress).visibility == View.GONE
        }
        assertTrue(dashboard.text(R.id.tvPingMs), Regex("Пинг: \\d+ мс").matches(dashboard.text(R.id.tvPingMs)))
    }
}
