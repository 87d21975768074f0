package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi

/**
 * Sends only the activity's email, with no password or code.
 */
private suspend fun LibertyEmailAuthActivity.resetRequest() =
    LibertyMobileApi.accountResetRequest(email)
