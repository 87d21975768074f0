/*
 * These tests cover the PIN and trial sign-in paths. A signed-in device shows a PIN on
 * LibertyDeviceBindActivity. A second device signs in with it through LibertyAuthActivity or
 * through the bind screen. The trial starts only once per device. secondDevice imitates another
 * device in the same process by removing the stored tokens, the default-subscription servers and
 * all scheduled work. It leaves ANDROID_ID untouched, which the trial test relies on.
 */
package com.talsano.vpn.ui

import android.provider.Settings
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.talsano.vpn.R
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.liberty.LibertySecurePrefs
import com.talsano.vpn.ui.AppDriver.acceptConsent
import com.talsano.vpn.ui.AppDriver.app
import com.talsano.vpn.ui.AppDriver.idleUntil
import com.talsano.vpn.ui.AppDriver.launch
import com.talsano.vpn.ui.AppDriver.newEmail
import com.talsano.vpn.ui.AppDriver.signUp
import com.talsano.vpn.ui.AppDriver.standIn
import com.talsano.vpn.ui.AppDriver.startedIntent
import com.talsano.vpn.ui.AppDriver.tap
import com.talsano.vpn.ui.AppDriver.text
import com.talsano.vpn.ui.AppDriver.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibertyAuthActivityTest {

    /** Another device: the app there holds no session, key or reminder yet. */
    private fun secondDevice() {
        // commit writes synchronously, so the removed tokens are gone before the next screen reads
        // the prefs.
        LibertySecurePrefs.get(app).edit().remove("token").remove("refresh_token").commit()
        MmkvManager.removeServerViaSubid("__default_subscription__")
        WorkManager.getInstance(app).cancelAllWork()
    }

    /** The PIN that the device-bind screen of a signed-in device shows. */
    private fun pinOfASignedInDevice(): String {
        val bind = launch(LibertyDeviceBindActivity::class.java)
        bind.tap(R.id.btnGetCode)
        idleUntil("PIN") { bind.text(R.id.tvCode).isNotEmpty() }
        // The hint text is checked as well, confirming the PIN step is the one shown.
        assertEquals("Введите этот PIN на новом устройстве. Код действует 10 мин.", bind.text(R.id.tvCodeHint))
        return bind.text(R.id.tvCode)
    }

    private fun signInWithPin(pin: String): LibertyAuthActivity {
        val auth = launch(LibertyAuthActivity::class.java)
        auth.type(R.id.etCode, pin)
        auth.tap(R.id.btnContinue)
        // The wait ends on either finishing or an error, and the caller asserts which one
        // happened.
        idleUntil("answer") { auth.isFinishing || auth.text(R.id.tvError).isNotEmpty() }
        return auth
    }

    @Test
    fun pinFromASignedInDeviceSignsInASecondOneOnce() {
        signUp(newEmail())
        val firstToken = LibertySecurePrefs.get(app).getString("token", null)
        val pin = pinOfASignedInDevice()

        secondDevice()
        assertTrue(signInWithPin(pin).isFinishing)
        startedIntent(LibertyDashboardActivity::class.java)
        // The second device gets its own session, so the stored token differs from the first
        // device's.
        assertNotEquals(firstToken, LibertySecurePrefs.get(app).getString("token", null))

        secondDevice()
        // Reusing the same PIN is refused. The server's "invalid_code" answer is shown as is.
        assertEquals("invalid_code", signInWithPin(pin).text(R.id.tvError))
    }

    @Test
    fun paidAccountsPinOnTheBindScreenImportsTheKeyAndTheNextStartOpensTheDashboard() {
        val email = newEmail()
        signUp(email)
        // The account is paid before the PIN is taken, so the device that binds with it receives a
        // key.
        standIn.markPaid(email, 30)
        val pin = pinOfASignedInDevice()

        secondDevice()
        val bind = launch(LibertyDeviceBindActivity::class.java)
        bind.type(R.id.etPinCode, pin)
        bind.tap(R.id.btnBindByCode)
        idleUntil("sign-in") { bind.isFinishing }
        startedIntent(LibertyDashboardActivity::class.java)
        // The single imported server becomes the selected one.
        assertEquals(MmkvManager.decodeServerList("__default_subscription__").single(), MmkvManager.getSelectServer())
        val reminders = WorkManager.getInstance(app).getWorkInfosForUniqueWork("liberty_subscription_reminder").get()
        // Binding a paid account schedules the subscription reminder.
        assertTrue(reminders.any { it.state == WorkInfo.State.ENQUEUED })

        // With a session and a server stored, the next start skips the auth screen and opens the
        // dashboard.
        launch(LibertyEmailAuthActivity::class.java)
        startedIntent(LibertyDashboardActivity::class.java)
    }

    @Test
    fun trialStartsOncePerDevice() {
        // A fresh ANDROID_ID keeps trials started by earlier tests on the shared ApiStandIn from
        // blocking this one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-${System.nanoTime()}")
        acceptConsent()
        val auth = launch(LibertyAuthActivity::class.java)
        auth.tap(R.id.btnStartTrial)
        idleUntil("trial") { auth.isFinishing || auth.text(R.id.tvError).isNotEmpty() }
        assertEquals("Тест активирован на 3 дня.", auth.text(R.id.tvStatus))
        startedIntent(LibertyDashboardActivity::class.java)

        // ANDROID_ID is unchanged here, so the server sees the same device and refuses a second
        // trial.
        secondDevice()
        val again = launch(LibertyAuthActivity::class.java)
        again.tap(R.id.btnStartTrial)
        idleUntil("answer") { again.text(R.id.tvError).isNotEmpty() }

        assertEquals("Тестовый период уже использован. Оформите подписку.", again.text(R.id.tvError))
        // The refusal also sends the user to subscription management.
        startedIntent(LibertySubscriptionManageActivity::class.java)
    }
}
