package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySessionManager

/**
 * Does not switch dispatcher here. The token comes from callWithAccessToken for each call.
 */
internal suspend fun LibertyDashboardActivity.pingResponse(): Any? =
            LibertySessionManager.callWithAccessToken(this) { token ->
                LibertyMobileApi.serverPing(token, selectedServerKey)
            }
