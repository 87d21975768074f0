package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi

/**
 * Sends the activity's current email with the given password.
 */
private suspend fun LibertyEmailAuthActivity.login(password: String) =
    LibertyMobileApi.accountLogin(email, password)
