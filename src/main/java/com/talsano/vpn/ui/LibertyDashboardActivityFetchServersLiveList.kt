package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySessionManager

/**
 * servers receives the access token that callWithAccessToken passes in.
 */
private suspend fun LibertyDashboardActivity.fetchServersLiveList() =
    LibertySessionManager.callWithAccessToken(this) { LibertyMobileApi.servers(it) }
