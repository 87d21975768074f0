package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi

/**
 * Checks the activity's current email field, not a passed value.
 */
private suspend fun LibertyEmailAuthActivity.checkEmail() =
    LibertyMobileApi.accountCheck(email)
