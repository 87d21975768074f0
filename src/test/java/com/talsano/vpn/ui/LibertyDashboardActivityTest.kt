/*
 * These are end-to-end dashboard tests. They cover drawing and caching the server list, picking a
 * server, choosing routing, connecting and disconnecting a paid account, the expired-subscription
 * path and the ping button. pick launches the picker the dashboard started, lets the test act on
 * it, and feeds the picker's result back as Android would. runServiceStart drives the VPN service
 * by hand, creating it once and keeping its controller in service so later starts reuse it.
 * ProxyCoreStandIn.config shows which configuration reached the core. settle runs after each test
 * so pending requests land before the next one.
 */
package com.talsano.vpn.ui

import android.app.Activity
import android.app.Service
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talsano.vpn.R
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.liberty.LibertySecurePrefs
import com.talsano.vpn.liberty.LibertyServerCache
import com.talsano.vpn.stub.ProxyCoreStandIn
import com.talsano.vpn.ui.AppDriver.app
import com.talsano.vpn.ui.AppDriver.idleUntil
import com.talsano.vpn.ui.AppDriver.launch
import com.talsano.vpn.ui.AppDriver.newEmail
import com.talsano.vpn.ui.AppDriver.signUp
import com.talsano.vpn.ui.AppDriver.standIn
import com.talsano.vpn.ui.AppDriver.startedIntent
import com.talsano.vpn.ui.AppDriver.tap
import com.talsano.vpn.ui.AppDriver.text
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LibertyDashboardActivityTest {

    @After
    fun settle() = AppDriver.settle()

    /**
     * These are the rows the picker must draw for ApiStandIn's three servers, in order.
     */
    private val standInRows = listOf("Германия 🇩🇪", "Node 2", "Node 3")

    private fun rows(picker: Activity): List<String> {
        val container = picker.findViewById<ViewGroup>(R.id.serversContainer)
        // The name of each row is read from its tvServerName, one child view per server.
        return (0 until container.childCount).map { container.getChildAt(it).findViewById<TextView>(R.id.tvServerName).text.toString() }
    }

    /** Taps the dashboard button that opens a picker, runs the picker with the tap, hands its result back. */
    private fun <T : Activity> pick(dashboard: Activity, button: Int, cls: Class<T>, choose: (T) -> Unit) {
        dashboard.tap(button)
        val request = startedIntent(cls)
        val picker = launch(cls, request)
        choose(picker)
        assertTrue(picker.isFinishing)
        // The picker's result code and intent are delivered to the dashboard's onActivityResult
        // with the original request.
        shadowOf(dashboard).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun serverButton(dashboard: Activity) = dashboard.text(R.id.btnServerSwitch)

    /** The connect tap on a first run: Android asks for the VPN permission, the user allows it. */
    private fun tapConnectAndAllowVpn(dashboard: Activity) {
        dashboard.tap(R.id.btnToggleVpn)
        // The first activity started by the connect tap is taken as the VPN permission request and
        // answered with RESULT_OK.
        val permission = shadowOf(app).nextStartedActivity
        shadowOf(dashboard).receiveResult(permission, Activity.RESULT_OK, null)
    }

    private var service: ServiceController<Service>? = null

    /** Runs the app's next start of its VPN service as Android would: the first start creates it. */
    private fun runServiceStart() {
        idleUntil("service start") { shadowOf(app).peekNextStartedService() != null }
        val start = shadowOf(app).nextStartedService
        @Suppress("UNCHECKED_CAST")
        val created = service ?: Robolectric.buildService(Class.forName(start.component!!.className) as Class<Service>, start).create()
        // Each start calls onStartCommand with flags 0 and start id 1.
        service = created.startCommand(0, 1)
    }

    /** A paid account's dashboard with the VPN on. */
    private fun connectedPaidDashboard(): LibertyDashboardActivity {
        val email = newEmail()
        val dashboard = signUp(email)
        standIn.markPaid(email, 30)
        tapConnectAndAllowVpn(dashboard)
        runServiceStart()
        idleUntil("connected") { dashboard.text(R.id.tvVpnStatus) == "Подключено" }
        return dashboard
    }

    /** The reconnect that a new choice makes while the VPN is on: the stop, then the start 1.1 s later. */
    private fun reconnect(dashboard: Activity) {
        // Advancing the main looper's clock by 1100 ms runs the start that is delayed after the
        // stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        runServiceStart()
        idleUntil("reconnected") { dashboard.text(R.id.tvVpnStatus) == "Подключено" }
    }

    @Test
    fun serverListFromTheApiIsDrawnAndCachedAndTheCacheServesWhenTheApiIsDown() {
        val dashboard = signUp(newEmail())
        idleUntil("server name") { serverButton(dashboard) == "Германия 🇩🇪" }

        pick(dashboard, R.id.btnServerSwitch, LibertyServerPickerActivity::class.java) { picker ->
            idleUntil("rows") { rows(picker) == standInRows }
            picker.finish()
        }
        // The cache keeps the servers' keys in the order the API listed them.
        assertEquals(listOf("primary", "node2", "node3"), LibertyServerCache.load(app).map { it.serverKey })

        // With every request answered 503, the picker must draw the same rows from the cache.
        // answerAllWith(0) in finally restores normal answers for later tests.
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
            // Clicking the second row picks the server named "Node 2".
            assertTrue(container.getChildAt(1).performClick())
        }

        assertEquals("Node 2", serverButton(dashboard))
        val restarted = launch(LibertyDashboardActivity::class.java)
        idleUntil("kept server") { serverButton(restarted) == "Node 2" }
        // The choice is kept in the secure prefs under "server_key", which is why a restarted
        // dashboard shows it.
        assertEquals("node2", LibertySecurePrefs.get(app).getString("server_key", null))
    }

    @Test
    fun routingChoiceIsShownAndWithTheVpnOnReachesTheCore() {
        val dashboard = connectedPaidDashboard()

        pick(dashboard, R.id.btnRoutingMode, LibertyRoutingPickerActivity::class.java) { it.tap(R.id.cardForeignVpn) }
        assertTrue(dashboard.text(R.id.btnRoutingMode).startsWith("Маршрутизация: Раздельный VPN"))
        // Split routing stores two rulesets, the first going direct and the second through the
        // proxy.
        assertEquals(listOf("direct", "proxy"), MmkvManager.decodeRoutingRulesets()!!.map { it.outboundTag })
        reconnect(dashboard)
        // After the reconnect, the first rule of the core's config sends geosite:category-ru
        // domains direct.
        val russianSitesDirect = JSONObject(ProxyCoreStandIn.config).getJSONArray("rules").getJSONObject(0)
        assertEquals("direct", russianSitesDirect.getString("outboundTag"))
        assertEquals("geosite:category-ru", russianSitesDirect.getJSONArray("domain").getString(0))

        pick(dashboard, R.id.btnRoutingMode, LibertyRoutingPickerActivity::class.java) { it.tap(R.id.cardAllVpn) }
        reconnect(dashboard)
        // With all traffic through the VPN, the config has no "direct" anywhere.
        assertFalse(ProxyCoreStandIn.config.contains("direct"))
    }

    @Test
    fun paidAccountConnectsThroughTheAppsServiceAndDisconnects() {
        val dashboard = connectedPaidDashboard()
        val servers = MmkvManager.decodeServerList("__default_subscription__")
        // The paid sign-in imported exactly one server, and it is the selected one.
        assertEquals(1, servers.size)
        assertEquals(servers.first(), MmkvManager.getSelectServer())

        // Tapping the toggle while connected disconnects.
        dashboard.tap(R.id.btnToggleVpn)
        idleUntil("disconnected") { dashboard.text(R.id.tvVpnStatus) == "Не подключено" }
    }

    @Test
    fun expiredSubscriptionOpensSubscriptionManagement() {
        // A fresh account is not paid, so connecting must open subscription management and leave
        // the VPN off.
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
        // Ping requests are counted before the tap, so only the request made by the tap can
        // satisfy the wait.
        val asked = standIn.requests().count { it == "/mobile/server-ping" }

        dashboard.tap(R.id.btnTest)

        idleUntil("ping") {
            standIn.requests().count { it == "/mobile/server-ping" } > asked &&
                dashboard.findViewById<View>(R.id.progress).visibility == View.GONE
        }
        // The shown text doubles as the failure message, so a mismatch reports what was displayed.
        assertTrue(dashboard.text(R.id.tvPingMs), Regex("Пинг: \\d+ мс").matches(dashboard.text(R.id.tvPingMs)))
    }
}
