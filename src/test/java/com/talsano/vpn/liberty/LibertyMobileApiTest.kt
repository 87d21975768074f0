/*
 * Exercises LibertyMobileApi end to end against two local ApiStandIn nodes, covering account,
 * session, payment, referral, device-bind, support, probe and failover calls. The tests drive
 * mailed codes, the node clock and payments through the nodes' control methods. The companion
 * object picks two free ports and sets the base-URL property while LibertyMobileApiKt loads, then
 * restores it. startNodes then gives every test fresh nodes and steers the client so that A is
 * tried first. So tests read mails, reports and requests from A, except where failover is the
 * subject.
 */
package com.talsano.vpn.liberty

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talsano.vpn.stub.AndroidKeyStoreStandIn
import com.talsano.vpn.stub.ApiStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket

/**
 * LibertyMobileApi against two API stand-ins, nodes A and B of talsano.api.base.urls. Each test
 * starts both afresh on the same two ports; before it, B answers 503 once, so that A is the node
 * the client ranks first.
 *
 * The base URLs are read once, when LibertyMobileApiKt loads. The instrumentedPackages entry gives
 * this class a Robolectric sandbox (and so a LibertyMobileApiKt) of its own, which loads while
 * the setting names these two nodes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talsano.vpn.liberty"])
class LibertyMobileApiTest {
    /**
     * Recreated for every test by startNodes and stopped by stopNodes.
     */
    private lateinit var a: ApiStandIn
    private lateinit var b: ApiStandIn

    @Before
    fun startNodes() {
        a = ApiStandIn().also { it.start(ports[0]) }
        b = ApiStandIn().also { it.start(ports[1]) }
        // B fails only during this one warm-up call, whose result is ignored; answerAllWith(0)
        // afterwards lets B answer normally, as the failover tests rely on.
        b.answerAllWith(503)
        LibertyMobileApi.accountCheck("steer@example.org")
        b.answerAllWith(0)
    }

    @After
    fun stopNodes() {
        a.stop()
        b.stop()
    }

    /**
     * Reads the last code A mailed to that address for that purpose, so callers depend on A having
     * handled the request.
     */
    private fun code(email: String, kind: String) = a.mails().last { it.to == email && it.kind == kind }.code

    /**
     * Registers and verifies in one step; the verify result supplies the token and refresh token
     * most tests start from.
     */
    private fun account(email: String): LibertyAuthResult {
        LibertyMobileApi.accountRegister(email, "secret1")
        return LibertyMobileApi.accountVerify(email, code(email, "verify"))
    }

    /**
     * The asserted messages are either an error code from the node or "HTTP" plus the status; a
     * call that succeeds fails the test.
     */
    private fun failure(block: () -> Unit): String =
        runCatching(block).exceptionOrNull()?.message ?: throw AssertionError("the call did not fail")

    // Account

    @Test
    fun registersWithMailedCodeAndLogsIn() {
        assertFalse(LibertyMobileApi.accountCheck("ann@example.org").exists)
        val registered = LibertyMobileApi.accountRegister("ann@example.org", "secret1")
        assertTrue(registered.verificationRequired)
        assertEquals(60, registered.resendInSeconds)
        val verified = LibertyMobileApi.accountVerify("ann@example.org", code("ann@example.org", "verify"))
        assertTrue(LibertyMobileApi.accountCheck("ann@example.org").exists)
        val login = LibertyMobileApi.accountLogin("ann@example.org", "secret1")
        // A login issues a token different from the one verify returned.
        assertTrue(login.token.isNotBlank() && login.token != verified.token)
        assertEquals("expired", login.subscription!!.status)
        assertEquals(2, login.subscription!!.devicesConnected)
    }

    @Test
    fun accountErrorsCarryTheServerMessage() {
        LibertyMobileApi.accountRegister("bob@example.org", "secret1")
        assertEquals("invalid_code", failure { LibertyMobileApi.accountVerify("bob@example.org", "x") })
        account("cid@example.org")
        assertEquals("account_exists", failure { LibertyMobileApi.accountRegister("cid@example.org", "secret2") })
        assertEquals("invalid_credentials", failure { LibertyMobileApi.accountLogin("cid@example.org", "wrong1") })
    }

    @Test
    fun passwordResetWithMailedCodeRevokesOldSessions() {
        val old = account("eve@example.org")
        assertTrue(LibertyMobileApi.accountResetRequest("eve@example.org").verificationRequired)
        val reset = LibertyMobileApi.accountResetConfirm("eve@example.org", code("eve@example.org", "reset"), "newpass1")
        // After the reset, the token from before it is refused with 401 while the reset's own
        // token still works.
        assertEquals("HTTP 401", failure { LibertyMobileApi.me(old.token) })
        assertEquals("expired", LibertyMobileApi.me(reset.token).subscription!!.status)
        assertEquals("invalid_credentials", failure { LibertyMobileApi.accountLogin("eve@example.org", "secret1") })
        assertTrue(LibertyMobileApi.accountLogin("eve@example.org", "newpass1").token.isNotBlank())
    }

    // Session

    @Test
    fun expiredAccessTokenIsRenewedBySessionManager() {
        // Robolectric provides no Android key store, so AndroidKeyStoreStandIn.install runs before
        // LibertySecurePrefs is opened.
        AndroidKeyStoreStandIn.install()
        val auth = account("fay@example.org")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = LibertySecurePrefs.get(context)
        // commit writes synchronously, so the session manager finds both tokens on its first read.
        prefs.edit().putString("token", auth.token).putString("refresh_token", auth.refreshToken).commit()
        // Moving A's clock one step past ACCESS_TTL expires the stored access token, forcing
        // callWithAccessToken to renew it; both stored tokens changing shows the refresh token is
        // replaced too.
        a.advanceClock(ApiStandIn.ACCESS_TTL + 1L)
        val me = runBlocking { LibertySessionManager.callWithAccessToken(context) { LibertyMobileApi.me(it) } }
        assertEquals("expired", me.subscription!!.status)
        assertTrue(prefs.getString("token", null) != auth.token)
        assertTrue(prefs.getString("refresh_token", null) != auth.refreshToken)
    }

    @Test
    fun logoutRevokesBothTokens() {
        val auth = account("gus@example.org")
        LibertyMobileApi.logout(auth.token, auth.refreshToken)
        assertEquals("HTTP 401", failure { LibertyMobileApi.me(auth.token) })
        assertEquals("invalid_refresh_token", failure { LibertyMobileApi.refreshSession(auth.refreshToken!!) })
    }

    // Subscription and payment

    @Test
    fun purchaseLinkPaysNothingUntilTheTestMarksTheAccountPaid() {
        val token = account("hal@example.org").token
        assertEquals(listOf(30, 90, 180, 365), LibertyMobileApi.tariffs(token).map { it.days })
        // The payment link points at A's own /pay path, and creating it changes nothing until
        // markPaid runs.
        assertTrue(LibertyMobileApi.createPurchaseLink(token, 90, "").paymentUrl!!.startsWith(a.baseUrl() + "/pay"))
        assertEquals("expired", LibertyMobileApi.me(token).subscription!!.status)
        // Connecting without an active subscription is refused with 409.
        assertEquals("HTTP 409", failure { LibertyMobileApi.connect(token, "full_vpn") })
        a.markPaid("hal@example.org", 30)
        val sub = LibertyMobileApi.me(token).subscription!!
        assertEquals("active", sub.status)
        // 30 days is 30 × 86400 = 2592000 seconds.
        assertEquals(30 * 86_400.0, sub.remainingSeconds!!.toDouble(), 2.0) // a second may pass on the clock
        assertFalse(sub.isTrial)
    }

    @Test
    fun connectAnswersKeyForTheChosenServerWhichAcceptsTcp() {
        // A trial token is enough to list servers and connect.
        val token = LibertyMobileApi.startTrial("device-connect").token
        val servers = LibertyMobileApi.servers(token)
        assertEquals(3, servers.size)
        val ping = LibertyMobileApi.serverPing(token, servers[1].serverKey)
        val key = LibertyMobileApi.connect(token, servers[1].serverKey).vlessUrl!!
        // The key must name the same host and port that serverPing reported; the assertion message
        // shows the key when it does not.
        assertTrue(key, key.startsWith("vless://") && key.contains("@${ping.host}:${ping.port}?"))
        // A non-null TCP ping shows that the reported port accepts connections.
        assertNotNull(LibertyMobileApi.measureTcpPing(ping.host!!, ping.port!!))
    }

    @Test
    fun trialIsGrantedOncePerDeviceAndExpiresByTheClock() {
        val trial = LibertyMobileApi.startTrial("device-1")
        assertEquals("active", trial.subscription!!.status)
        assertTrue(trial.subscription!!.isTrial)
        assertEquals("trial_already_used", failure { LibertyMobileApi.startTrial("device-1") })
        // Advancing exactly TRIAL_MINUTES × 60 seconds ends the trial; the refreshed token's me
        // call then sees the expired state.
        a.advanceClock(ApiStandIn.TRIAL_MINUTES * 60L)
        val renewed = LibertyMobileApi.refreshSession(trial.refreshToken!!)
        assertEquals("expired", LibertyMobileApi.me(renewed.token).subscription!!.status)
    }

    // Referral

    @Test
    fun referralCodeGivesDiscountAndThePaymentRewardsTheReferrer() {
        val referrer = account("ivy@example.org").token
        val friend = account("jon@example.org").token
        assertEquals("promo_not_found", LibertyMobileApi.applyPromoCode(friend, "NOPE").message)
        // The code is lower-cased before being applied, and it is still accepted.
        val applied = LibertyMobileApi.applyPromoCode(friend, LibertyMobileApi.referralShare(referrer).promoCode.lowercase())
        assertTrue(applied.ok)
        assertEquals(20, applied.discountPercent)
        // Tariffs keep their list prices: the subscription screen takes the discount off itself.
        assertEquals("199", LibertyMobileApi.tariffs(friend).first { it.days == 30 }.priceRub)
        // The referral stays pending until the friend pays. markPaid then marks it rewarded and
        // leaves the referrer, who had no paid time, with 7 × 86400 = 604800 seconds.
        assertEquals("pending", LibertyMobileApi.referralHistory(referrer).history.single().status)
        a.markPaid("jon@example.org", 30)
        val history = LibertyMobileApi.referralHistory(referrer)
        assertEquals("rewarded", history.history.single().status)
        assertEquals(1, history.stats.paidCount)
        assertEquals(7 * 86_400.0, LibertyMobileApi.me(referrer).subscription!!.remainingSeconds!!.toDouble(), 2.0)
    }

    // Device bind

    @Test
    fun deviceBindPinSignsInOnce() {
        val token = account("kim@example.org").token
        val pin = LibertyMobileApi.createDeviceBindCode(token)
        // The PIN has 6 characters and lasts 600 seconds.
        assertEquals(6, pin.pinCode.length)
        assertEquals(600, pin.expiresInSeconds)
        // Redeeming the PIN with user id 42 signs in a second session whose me text carries that
        // id; a second redeem fails, so the PIN works once.
        val second = LibertyMobileApi.auth(42L, pin.pinCode)
        assertTrue(LibertyMobileApi.me(second.token).toString().contains("tgUserId=42"))
        assertEquals("invalid_code", failure { LibertyMobileApi.auth(null, pin.pinCode) })
    }

    // Support

    @Test
    fun supportReportIsKeptWithItsAccount() {
        val token = account("lea@example.org").token
        LibertyMobileApi.supportReport(token, "email", "log lines", "dev-7")
        // The node stores the report under the account's email, found from the token alone.
        assertEquals(ApiStandIn.Report("lea@example.org", "email", "log lines", "dev-7"), a.reports().single())
    }

    // Probes (read at each call)

    @Test
    fun pingAndIpComeFromTheProbes() {
        // setProperty returns the previous value, which the finally block restores, or clears when
        // there was none, so later tests see the old setting.
        val before = System.setProperty("talsano.probe.urls", a.probeUrls())
        try {
            val result = LibertyMobileApi.measurePingAndIp().toString()
            assertTrue(result, result.contains("ip=127.0.0.1, countryCode=ZZ"))
        } finally {
            if (before == null) System.clearProperty("talsano.probe.urls") else System.setProperty("talsano.probe.urls", before)
        }
    }

    // Failover

    @Test
    fun refusedNodeFailsOverToTheNext() {
        // With A stopped its port refuses connections, so the call has to go on to B, which then
        // sends the mail.
        a.stop()
        LibertyMobileApi.accountRegister("max@example.org", "secret1")
        assertEquals("max@example.org", b.mails().single().to)
    }

    @Test
    fun serverErrorMovesOnToTheNextNode() {
        // A 500 from A sends the request on to B, and A records no mail.
        a.answerAllWith(500)
        LibertyMobileApi.accountRegister("ned@example.org", "secret1")
        assertTrue(a.mails().isEmpty())
        assertEquals("ned@example.org", b.mails().single().to)
    }

    @Test
    fun clientErrorEndsTheCall() {
        // A 401 ends the call at A; B never receives /mobile/me.
        assertEquals("HTTP 401", failure { LibertyMobileApi.me("no-such-token") })
        assertTrue(a.requests().contains("/mobile/me"))
        assertFalse(b.requests().contains("/mobile/me"))
    }

    companion object {
        /** Two free ports for nodes A and B. */
        val ports: List<Int> = List(2) { ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort } }

        init {
            // Reading API_BASE_URLS forces LibertyMobileApiKt to load while the property names
            // both nodes, A first; check fails early if the list holds anything other than two
            // entries.
            val before = System.setProperty("talsano.api.base.urls", ports.joinToString(",") { "http://127.0.0.1:$it" })
            check(LibertyMobileApiKt.API_BASE_URLS.size == 2)
            if (before == null) System.clearProperty("talsano.api.base.urls") else System.setProperty("talsano.api.base.urls", before)
        }
    }
}
