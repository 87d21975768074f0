package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyAuthResult
import com.talsano.vpn.liberty.LibertyMobileApi

/**
 * Always requests the "full_vpn" mode, sending only the auth token.
 */
private suspend fun connectWithToken(auth: LibertyAuthResult) =
    LibertyMobileApi.connect(auth.token, "full_vpn")
