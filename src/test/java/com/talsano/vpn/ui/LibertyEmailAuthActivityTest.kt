/*
 * These tests cover the e-mail flows of LibertyEmailAuthActivity. They check that consent is kept,
 * registration with the mailed code, password login, password reset, the local address check and
 * key import for a paid account. Each case works against ApiStandIn with a fresh address from
 * newEmail. settle runs after each case so late answers do not spill into the next test.
 */
package com.talsano.vpn.ui

import com.talsano.vpn.R
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.liberty.LibertySecurePrefs
import com.talsano.vpn.ui.AppDriver.acceptConsent
import com.talsano.vpn.ui.AppDriver.app
import com.talsano.vpn.ui.AppDriver.idleUntil
import com.talsano.vpn.ui.AppDriver.launch
import com.talsano.vpn.ui.AppDriver.logIn
import com.talsano.vpn.ui.AppDriver.newEmail
import com.talsano.vpn.ui.AppDriver.signUp
import com.talsano.vpn.ui.AppDriver.standIn
import com.talsano.vpn.ui.AppDriver.startedIntent
import com.talsano.vpn.ui.AppDriver.tap
import com.talsano.vpn.ui.AppDriver.text
import com.talsano.vpn.ui.AppDriver.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibertyEmailAuthActivityTest {

    @After
    fun settle() = AppDriver.settle()

    @Test
    fun acceptedConsentIsKeptForTheNextStart() {
        acceptConsent()

        val next = launch(LibertyEmailAuthActivity::class.java)

        assertFalse(next.isFinishing)
        // With consent kept, the screen stays open on its first step instead of sending the user
        // to consent again.
        assertEquals("Продолжить", next.text(R.id.btnPrimary))
    }

    @Test
    fun newEmailRegistersWithTheMailedCodeAndReachesTheDashboard() {
        val dashboard = signUp(newEmail())

        assertFalse(dashboard.isFinishing)
        // Registration stores a non-blank session token.
        assertTrue(LibertySecurePrefs.get(app).getString("token", null)!!.isNotBlank())
    }

    @Test
    fun knownEmailLogsInWithItsPasswordOnly() {
        val email = newEmail()
        signUp(email)

        // A wrong password shows an error and keeps the screen open. The right password on a fresh
        // start then finishes it.
        assertEquals("Неверный email или пароль.", logIn(email, "wrong-pass").text(R.id.tvError))
        assertTrue(logIn(email).isFinishing)
        startedIntent(LibertyDashboardActivity::class.java)
    }

    @Test
    fun resetWithTheMailedCodeSetsANewPasswordThatLogsIn() {
        val email = newEmail()
        signUp(email)
        val auth = launch(LibertyEmailAuthActivity::class.java)
        auth.type(R.id.etEmail, email)
        auth.tap(R.id.btnPrimary)
        idleUntil("password step") { auth.text(R.id.btnPrimary) == "Войти" }

        auth.tap(R.id.tvForgot)
        idleUntil("reset step") { auth.text(R.id.btnPrimary) == "Сменить пароль" }
        // The reset code is taken from the latest "reset" mail to this address and is sent
        // together with the new password.
        auth.type(R.id.etCode, standIn.mails().last { it.to() == email && it.kind() == "reset" }.code())
        auth.type(R.id.etPassword, "new-secret")
        auth.tap(R.id.btnPrimary)
        idleUntil("new password") { auth.isFinishing }

        // Logging in with the new password proves the reset took effect.
        assertTrue(logIn(email, "new-secret").isFinishing)
    }

    @Test
    fun addressThatIsNotAnEmailIsRefusedWithoutARequest() {
        acceptConsent()
        val auth = launch(LibertyEmailAuthActivity::class.java)
        // The request count is taken before typing. An unchanged count afterwards shows the
        // address was refused locally.
        val asked = standIn.requests().size

        auth.type(R.id.etEmail, "not-an-email")
        auth.tap(R.id.btnPrimary)
        idleUntil("error") { auth.text(R.id.tvError).isNotEmpty() }

        assertEquals("Введите корректный email", auth.text(R.id.tvError))
        assertEquals(asked, standIn.requests().size)
    }

    @Test
    fun paidAccountSignInImportsTheVlessKey() {
        val email = newEmail()
        signUp(email)
        // An unpaid sign-up imports no server.
        assertTrue(MmkvManager.decodeServerList("__default_subscription__").isEmpty())
        standIn.markPaid(email, 30)

        assertTrue(logIn(email).isFinishing)

        // After the account is paid, logging in imports exactly one server into the default
        // subscription.
        assertEquals(1, MmkvManager.decodeServerList("__default_subscription__").size)
        // With a session and a server stored, the next start goes straight to the dashboard.
        assertTrue(launch(LibertyEmailAuthActivity::class.java).isFinishing)
        startedIntent(LibertyDashboardActivity::class.java)
    }
}
