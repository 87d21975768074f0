/*
 * Counts down a resend cooldown in one-second ticks, showing the remaining seconds on the
 * activity's secondary button and re-enabling that button when time runs out.
 */
package com.talsano.vpn.ui

import android.os.CountDownTimer

private class ResendCooldownTimer(
    millisInFuture: Long,
    private val activity: LibertyEmailAuthActivity,
) : CountDownTimer(millisInFuture, 1_000L) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59,400 ms remaining displays as 59 seconds.
        activity.binding.btnSecondary.text = "Отправить код повторно (${millisUntilFinished / 1000} с)"
    }

    override fun onFinish() {
        activity.binding.btnSecondary.isEnabled = true
        activity.binding.btnSecondary.text = "Отправить код повторно"
    }
}
