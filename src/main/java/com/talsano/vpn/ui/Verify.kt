package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi

/**
 * Checks the code against the activity's current email, not a passed one.
 */
private suspend fun LibertyEmailAuthActivity.verify(code: String) =
    LibertyMobileApi.accountVerify(email, code)
