package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySessionManager

/**
 * routeMode goes to connect unchanged, alongside the token from callWithAccessToken.
 */
private suspend fun LibertyDashboardActivity.connectRoute(routeMode: String) =
    LibertySessionManager.callWithAccessToken(this) { LibertyMobileApi.connect(it, routeMode) }
