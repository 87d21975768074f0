/*
 * Sends a log report from the support screen to `standIn` and checks what arrives. The test counts
 * reports before the tap, so only this test's report is examined. It waits for the send button to
 * become enabled again, which marks the end of the request. It then checks the channel, the
 * account and two lines of the attached log.
 */
package com.talsano.vpn.ui

import android.view.View
import com.talsano.vpn.R
import com.talsano.vpn.ui.AppDriver.idleUntil
import com.talsano.vpn.ui.AppDriver.launch
import com.talsano.vpn.ui.AppDriver.newEmail
import com.talsano.vpn.ui.AppDriver.signUp
import com.talsano.vpn.ui.AppDriver.standIn
import com.talsano.vpn.ui.AppDriver.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LibertySupportActivityTest {

    @Test
    fun reportReachesTheStandInWithTheLogAndAToastSaysWhere() {
        val email = newEmail()
        signUp(email)
        val support = launch(LibertySupportActivity::class.java)
        // `standIn` keeps reports from earlier tests, so only those added after this count belong
        // to this tap.
        val before = standIn.reports().size

        support.tap(R.id.btnSendLogEmail)
        // The button stays disabled while the request runs; once it is enabled again, the answer
        // has been handled.
        idleUntil("answer") { support.findViewById<View>(R.id.btnSendLogEmail).isEnabled }

        assertEquals("Лог отправлен администратору на почту", ShadowToast.getTextOfLatestToast())
        // single() fails if the tap produced no report or more than one.
        val report = standIn.reports().drop(before).single()
        assertEquals("email", report.channel())
        assertEquals(email, report.account())
        assertTrue(report.log().contains("Аккаунт: $email"))
        // This line comes from the sign-up above, so the log carries earlier session events and
        // not only the moment of sending.
        assertTrue(report.log().contains("EmailAuth: успешный вход/регистрация ($email)"))
    }
}
