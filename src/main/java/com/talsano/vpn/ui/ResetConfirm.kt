package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi

/**
 * Sends the code and new password with the activity's current email.
 */
private suspend fun LibertyEmailAuthActivity.resetConfirm(code: String, newPassword: String) =
    LibertyMobileApi.accountResetConfirm(email, code, newPassword)
