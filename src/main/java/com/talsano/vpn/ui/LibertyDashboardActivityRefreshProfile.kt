package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySessionManager

/**
 * The profile request receives the token that callWithAccessToken passes in.
 */
private suspend fun LibertyDashboardActivity.refreshProfile() =
    LibertySessionManager.callWithAccessToken(this) { LibertyMobileApi.me(it) }
