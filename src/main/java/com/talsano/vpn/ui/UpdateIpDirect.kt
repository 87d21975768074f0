package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the IO dispatcher and returns the measurement result unchanged.
 */
internal suspend fun LibertyDashboardActivity.updateIpDirect(): Any? = withContext(Dispatchers.IO) {
        LibertyMobileApi.measurePingAndIp()
}
