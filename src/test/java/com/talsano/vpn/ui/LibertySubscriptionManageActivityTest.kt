/*
 * Drives the subscription-management screen through `AppDriver` against `standIn`, after an
 * account has been set up with `signUp`. One test reads a referral code on one account, starts a
 * trial on a second device, and checks that the code lowers the prices. The next checks that
 * paying only opens an external payment link and leaves the account unpaid. The last checks that
 * logout removes the stored token, so that a fresh start stays on email sign-in. Each test waits
 * on screen text with `idleUntil`, because the data arrives asynchronously.
 */
package com.talsano.vpn.ui

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.talsano.vpn.R
import com.talsano.vpn.liberty.LibertySecurePrefs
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LibertySubscriptionManageActivityTest {

    /**
     * Every test opens the screen through here, so no price is read before the tariffs have
     * loaded.
     */
    private fun openScreen(): LibertySubscriptionManageActivity {
        val screen = launch(LibertySubscriptionManageActivity::class.java)
        // "—" is what tvPrice30 shows until the tariff answer arrives, so any other text means the
        // prices are filled in.
        idleUntil("tariffs") { screen.text(R.id.tvPrice30) != "—" }
        return screen
    }

    @Test
    fun promoCodeLowersTheShownPricesByItsDiscount() {
        signUp(newEmail())
        val friend = openScreen()
        // The code counts as ready only when it is neither empty nor the "—" shown before it
        // loads.
        idleUntil("referral code") { friend.text(R.id.tvReferralCode).let { it.isNotEmpty() && it != "—" } }
        val promo = friend.text(R.id.tvReferralCode)

        // The user, on a device of their own, starts a trial.
        LibertySecurePrefs.get(app).edit().remove("token").remove("refresh_token").commit()
        // A device id built from nanoTime has not been used before, so the trial starts as if on a
        // new device rather than on the one that signed up.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-${System.nanoTime()}")
        val auth = launch(LibertyAuthActivity::class.java)
        auth.tap(R.id.btnStartTrial)
        // The auth screen finishing is the signal that the trial call has completed.
        idleUntil("trial") { auth.isFinishing }
        val screen = openScreen()
        assertEquals("199 ₽", screen.text(R.id.tvPrice30))
        screen.type(R.id.etPromoCode, promo)
        screen.tap(R.id.btnApplyPromo)
        // Waiting on the 365-day price, not the 30-day one, confirms that the whole price list has
        // been redrawn. The 30-day price then follows the same 20% cut: 199 × 0.8 = 159.2, shown
        // as 159.
        idleUntil("discounted prices") { screen.text(R.id.tvPrice365) == "1272 ₽" }

        assertEquals("159 ₽", screen.text(R.id.tvPrice30))
        assertTrue(screen.text(R.id.tvDiff30).endsWith("выгода 20%"))
    }

    @Test
    fun payOpensTheStandInsPaymentLinkAndLeavesTheAccountUnpaid() {
        signUp(newEmail())
        val screen = openScreen()

        // Drains every activity start queued so far, so the next one read can only come from the
        // pay button.
        while (shadowOf(app).nextStartedActivity != null) continue
        screen.tap(R.id.btnPay30)
        var opened: Intent? = null
        // The lambda stores the intent it reads, because nextStartedActivity removes it from the
        // queue.
        idleUntil("payment link") { opened = shadowOf(app).nextStartedActivity; opened != null }

        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertTrue(opened!!.dataString!!.startsWith(standIn.baseUrl() + "/pay?invoice="))
        // A fresh launch reloads the summary, showing what the backend now holds rather than the
        // old screen's state.
        val again = launch(LibertySubscriptionManageActivity::class.java)
        idleUntil("summary") { again.text(R.id.tvPremiumStatus).isNotEmpty() }
        // The status is still the unpaid-subscription text, because opening the link does not pay.
        assertEquals("Подписка закончилась", again.text(R.id.tvPremiumStatus))
    }

    @Test
    fun logoutClearsTheSessionAndARestartLandsOnEmailSignIn() {
        signUp(newEmail())
        val screen = openScreen()

        screen.tap(R.id.btnLogout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog's positive button starts logout, and the screen finishes once it is done.
        idleUntil("logout") { screen.isFinishing }

        assertNull(LibertySecurePrefs.get(app).getString("token", null))
        startedIntent(LibertyEmailAuthActivity::class.java)
        // With the token gone, a new email-auth screen has no session to hand over, so it must
        // stay open and show its own primary button.
        val restart = launch(LibertyEmailAuthActivity::class.java)
        assertFalse(restart.isFinishing)
        assertEquals("Продолжить", restart.text(R.id.btnPrimary))
    }
}
