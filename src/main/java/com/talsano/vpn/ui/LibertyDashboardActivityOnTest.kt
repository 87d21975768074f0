package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on Dispatchers.IO, so the caller suspends instead of blocking.
 */
private suspend fun LibertyDashboardActivity.onTestPingAndIp() = withContext(Dispatchers.IO) {
    LibertyMobileApi.measurePingAndIp()
}
