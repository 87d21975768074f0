package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi

/**
 * Makes the same call as resendCode, but with the typed password.
 */
private suspend fun LibertyEmailAuthActivity.register(password: String) =
    LibertyMobileApi.accountRegister(email, password)
