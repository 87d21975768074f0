package com.talsano.vpn.ui

import com.talsano.vpn.liberty.LibertyMobileApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Host and port may be null and are passed through unchanged on the IO dispatcher.
 */
internal suspend fun LibertyDashboardActivity.devicePing(host: String?, port: Int?): Any? = withContext(Dispatchers.IO) {
                LibertyMobileApi.measureTcpPing(host, port)
            }
