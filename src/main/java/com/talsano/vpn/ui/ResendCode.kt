package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi

/**
 * Resending repeats registration with pendingPassword rather than using a separate call.
 */
private suspend fun LibertyEmailAuthActivity.resendCode() =
    LibertyMobileApi.accountRegister(email, pendingPassword)
